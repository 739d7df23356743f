package com.tellarix.compass.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.tellarix.compass.R
import com.tellarix.compass.utils.Utils

/**
 * A rating of one to five stars: tapping the n-th star sets level to n and lights stars 1..n.
 * Starts at five.
 */
class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var level = 5
        set(value) {
            field = value
            for (i in 0 until childCount) {
                getChildAt(i).isSelected = i < value
            }
        }

    init {
        orientation = HORIZONTAL
        for (n in 1..5) {
            val star = ImageView(context)
            star.setImageResource(R.drawable.sel_star)
            star.setPadding(Utils.dpToPx(4), 0, Utils.dpToPx(4), 0)
            star.setOnClickListener { level = n }
            addView(star, LayoutParams(Utils.dpToPx(32), Utils.dpToPx(24)))
        }
        level = 5
    }
}
