/*
 * Makes a hint dialog with two buttons. The Builder gathers the texts, the message size and the
 * listeners, and create() inflates the layout, fills it and wires the buttons. The returned dialog
 * is not shown until the caller calls show().
 */
package com.tellarix.compass.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import com.tellarix.compass.R
import com.tellarix.compass.databinding.DialogHintBinding

/**
 * A hint dialog with a title, a message and two buttons, made through [Builder].
 */
class DialogHint private constructor(context: Context) : Dialog(context, R.style.dialog_hint_style) {

    /**
     * The context is nullable here, but create() needs it: a null context throws there.
     */
    class Builder(private val context: Context?) {
        private var title: String? = null
        private var message: String? = null
        /**
         * A value of 0 means the layout's own text size is kept.
         */
        private var messageSize = 0
        private var negativeText: String? = null
        private var positiveText: String? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var positiveListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        /** @param size the message's text size in sp */
        fun setMessageSize(size: Int): Builder {
            messageSize = size
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        /** The buttons call their listeners, which dismiss the dialog when they mean to. */
        fun create(): Dialog {
            // The constructor is private, so dialogs come only from this builder.
            val dialog = DialogHint(context!!)
            val binding = DialogHintBinding.inflate(LayoutInflater.from(dialog.context))
            dialog.setContentView(binding.root)
            // When no title or message was set, null is assigned and the view shows no text.
            binding.title.text = title
            binding.message.text = message
            if (messageSize > 0) binding.message.textSize = messageSize.toFloat()
            // When a button's text is unset, the text from the layout stays.
            negativeText?.let { binding.cancelBtn.text = it }
            positiveText?.let { binding.confirmBtn.text = it }
            // With no listener, a tap does nothing and the dialog stays open.
            binding.cancelBtn.setOnClickListener {
                // The listener receives this dialog and BUTTON_NEGATIVE, so it can dismiss the
                // dialog itself.
                negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            binding.confirmBtn.setOnClickListener {
                positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            return dialog
        }
    }
}
