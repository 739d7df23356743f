package com.tellarix.compass.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tellarix.compass.R
import com.tellarix.compass.utils.Utils

/**
 * The timeline mark beside one logistics step: a dot on a vertical line. Show type 2 is the first
 * (newest) step, its dot gold and the line going down only; 1 is the last, the line coming from
 * above only; 0 is a step between, the line running through.
 */
class LogisticsTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var type = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotY = Utils.dpToPxs(10)

    fun setShowType(showType: Int) {
        type = showType
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        paint.color = Color.rgb(0xDD, 0xDD, 0xDD)
        paint.strokeWidth = Utils.dpToPxs(1)
        if (type != 2) {
            canvas.drawLine(x, 0f, x, dotY, paint)
        }
        if (type != 1) {
            canvas.drawLine(x, dotY, x, height.toFloat(), paint)
        }
        paint.color = if (type == 2) ContextCompat.getColor(context, R.color.color_black_gold) else Color.rgb(0xBB, 0xBB, 0xBB)
        canvas.drawCircle(x, dotY, Utils.dpToPxs(if (type == 2) 5 else 4), paint)
    }
}
