/*
 * Draws a row of dots for a ViewPager2. A page callback and an adapter observer both call
 * update(), which reads the page count and the current item. update() asks for a new layout only
 * when the count changes and redraws every time. onMeasure and onDraw share contentWidth(), so the
 * row is sized and centred from the same figure.
 */
package com.tellarix.compass.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tellarix.compass.R
import com.tellarix.compass.utils.Utils

/**
 * Page indicator for a ViewPager2: one dot per page of its adapter, the current page's dot wider
 * and gold. It follows the adapter, so pages that arrive after setup are shown too.
 */
class PagerTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * These dp sizes are converted to pixels once, at construction.
     */
    private val dot = Utils.dpToPxs(6)
    private val currentDot = Utils.dpToPxs(14)
    private val gap = Utils.dpToPxs(5)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val currentColor = ContextCompat.getColor(context, R.color.color_black_gold)
    private val otherColor = Color.rgb(0xCC, 0xCC, 0xCC)

    /**
     * This is the count last measured; comparing against it avoids a layout pass for every page
     * change.
     */
    private var count = 0
    private var current = 0

    private var viewPager: ViewPager2? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            update()
        }
    }

    /**
     * Only the calls that can change the page count are handled here. Moves and item changes keep
     * the count the same.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            update()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            update()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            update()
        }
    }

    /** Follows [vp] and its current adapter; a later call replaces the pager followed before. */
    fun setupWithViewPager(vp: ViewPager2) {
        // The old registrations are removed first, so a pager that was replaced no longer triggers
        // update().
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        adapter?.unregisterAdapterDataObserver(dataObserver)
        viewPager = vp
        // The adapter is taken now, so vp's adapter must be set before this call; an adapter set
        // later is not followed.
        adapter = vp.adapter
        vp.registerOnPageChangeCallback(pageCallback)
        adapter?.registerAdapterDataObserver(dataObserver)
        update()
    }

    private fun update() {
        val newCount = adapter?.itemCount ?: 0
        if (newCount != count) {
            count = newCount
            requestLayout()
        }
        // The current item is clamped to the dots drawn. With a count of 0 the range is 0..0, so
        // current is 0. With 3 pages and currentItem 5, current is 2.
        current = (viewPager?.currentItem ?: 0).coerceIn(0, maxOf(count - 1, 0))
        // This reads, for example, "2/3" for the second of three pages; it is null when there are
        // no pages.
        contentDescription = if (count > 0) "${current + 1}/$count" else null
        invalidate()
    }

    private fun contentWidth(): Float =
        if (count == 0) 0f else currentDot + (count - 1) * (dot + gap)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (contentWidth() + paddingLeft + paddingRight).toInt()
        val h = (dot + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The starting x centres the row inside the padding; if the view is narrower than the row,
        // x starts left of the padding.
        var x = paddingLeft + (width - paddingLeft - paddingRight - contentWidth()) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - dot) / 2
        val radius = dot / 2
        for (i in 0 until count) {
            val w = if (i == current) currentDot else dot
            paint.color = if (i == current) currentColor else otherColor
            canvas.drawRoundRect(x, top, x + w, top + dot, radius, radius, paint)
            // Each dot advances x by its own width, so the wide dot shifts every dot after it.
            x += w + gap
        }
    }
}
