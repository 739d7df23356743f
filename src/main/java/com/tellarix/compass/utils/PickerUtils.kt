/*
 * Builds and shows pickers from a third-party pickerview library: a single-column list picker and
 * a year-month-day picker limited to the past hundred years. Each picker is built, shown and
 * handed the caller's listener in a single call.
 */
package com.tellarix.compass.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.tellarix.compass.R
import java.util.Calendar

object PickerUtils {

    var pvTime: TimePickerView? = null


    interface OnSelectedListener {
        fun onSelectd(index: Int)
    }

    interface OnMultilevelSelectedListener {
        fun onSelectd(position1: Int, position2: Int, position3: Int)
    }


    fun showSinglPickers(
        context: Context?,
        items: List<*>?,
        listener: OnSelectedListener?
    ) {
        // A null or empty list returns before anything is built, so no empty picker is shown.
        if (items == null || items.size == 0) {
            return
        }

        // Only the first-column index is passed on, for example 2 when the third item is chosen.
        val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(context){ options1: Int, option2: Int, options3: Int, v: View? ->
            listener?.onSelectd(options1)
        }.setCancelColor(ContextCompat.getColor(context!!, R.color.black))
            .setSubmitColor(ContextCompat.getColor(context, R.color.black))
            .setContentTextSize(16)
            .setTypeface(Typeface.SANS_SERIF)
            .setLineSpacingMultiplier(2.5f)
            .build<Any>()
        // The list is shown as a single level; each element's display text comes from the library.
        pvOptions.setPicker(items as List<Any>)
        pvOptions.show()
    }


    /**
     * 生日选择
     */
    fun showBirthdayPicker(context: Context?, listener: OnTimeSelectListener?) {
        //控制时间范围
        val selectedDate = Calendar.getInstance()
        // Adding 0 years leaves the selected date and end date at today, while the start moves
        // back 100 years; for example, today minus 100 years up to today.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        selectedDate.add(Calendar.YEAR, 0)
        endDate.add(Calendar.YEAR, 0)
        startDate.add(Calendar.YEAR, -100)
        TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setSubmitText("完成")
            .setCancelText("取消")
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .isDialog(true)
            .build()
            .show()
    }


}
