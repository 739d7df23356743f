/*
 * Shows the calibration text with one button. A tap on the button or outside the dialog closes it,
 * and nothing is reported back.
 */
package com.tellarix.compass.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogCalibrationBinding

/** Tells how to calibrate the compass (the text is in dialog_calibration). */
class CalibrationDialog(context: Context) : Dialog(context, R.style.dialog_sty) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogCalibrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Closing on an outside tap is turned on here.
        setCanceledOnTouchOutside(true)
        binding.tvConfirm.setOnClickListener { dismiss() }
    }
}
