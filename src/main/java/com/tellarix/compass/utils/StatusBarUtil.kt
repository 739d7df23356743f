package com.tellarix.compass.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status-bar helpers for BaseActivity's status-bar types and BaseFragment's top padding/margin.
 */
object StatusBarUtil {

    /**
     * Immersive: the content is laid out under a transparent status bar (its height is then added
     * back with setPaddingTop/setMarginTop). false returns the bar to the normal layout.
     */
    fun setImmersiveStatusBar(activity: Activity, immersive: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (immersive) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or layoutFlags
            window.statusBarColor = Color.TRANSPARENT
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and layoutFlags.inv()
        }
    }

    /**
     * @param dark true for dark status-bar text and icons (on a light bar), false for light ones.
     */
    fun setStatusBarTextColor(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The system's status-bar height in pixels (0 if the system declares none). */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
