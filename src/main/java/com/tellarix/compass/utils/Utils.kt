package com.tellarix.compass.utils

import android.content.res.Resources
import android.os.SystemClock
import com.tellarix.compass.CApplication
import kotlin.math.abs
import kotlin.math.roundToLong

object Utils {

    /** Taps closer together than this count as one (a double tap). */
    private const val FAST_CLICK_MS = 1000L

    // Starts one interval back so that the very first tap is never taken as too fast.
    private var lastClickTime = -FAST_CLICK_MS

    fun dpToPx(dp: Int): Int {
        return (dpToPxs(dp) + 0.5f).toInt()
    }

    fun dpToPxs(dp: Int): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }

    fun getVersionName(): String {
        val app = CApplication.instance
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }

    /**
     * @return true when this tap follows the last accepted one too soon and is to be ignored;
     * false when it is accepted (the interval is then counted from it).
     */
    fun checkFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A clock that reads no later than the last accepted tap (restarted, as a test host does
        // for each test) starts afresh.
        if (now > lastClickTime && now - lastClickTime < FAST_CLICK_MS) {
            return true
        }
        lastClickTime = now
        return false
    }

    /**
     * Decimal degrees to degrees, minutes and whole seconds, e.g. 116.4075 -> "116°24′27″". The
     * sign is dropped: callers name the hemisphere (东/西, 北/南).
     */
    fun D2Dms(degrees: Double): String {
        val seconds = (abs(degrees) * 3600).roundToLong()
        return "${seconds / 3600}°${seconds % 3600 / 60}′${seconds % 60}″"
    }
}
