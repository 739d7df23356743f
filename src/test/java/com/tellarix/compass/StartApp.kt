package com.tellarix.compass

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tellarix.compass.login.LoginActivity
import com.tellarix.compass.net.BaseRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the app as Android does (the launcher intent) under Robolectric against the back-end replacement,
 * and prints what the user sees as they go: consent, sign-in, the main screen. Not a test (surefire's
 * patterns leave it out); run it by name, see README.md "Start the app".
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : BackendTest() {

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is EditText -> listOf("[" + v.text.ifEmpty { v.hint } + "]")
        v is TextView -> listOfNotNull(v.text.toString().takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(what: String, root: View) = println("== $what\n   " + texts(root).joinToString("\n   "))

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { show(cls.simpleName, it.window.decorView) }
    }

    /** The screen the activity went on to. */
    private fun next(from: Activity): Activity {
        waitUntil("the next screen") { shadowOf(from).peekNextStartedActivity() != null }
        return launch(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun start() {
        val app = CApplication.instance
        println("Back-end replacement at " + System.getProperty(BaseRequest.SERVER_SETTING))
        val launcher = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val consent = ShadowDialog.getLatestDialog()
        show("dialog", consent.window!!.decorView)
        println("-> tap 同意, wait 3 s")
        consent.findViewById<View>(R.id.tv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val login = next(launcher) as LoginActivity
        println("-> sign in as 13800000001 / 123456 with the agreement ticked")
        login.binding.etPhone.setText("13800000001")
        login.binding.etCode.setText("123456")
        login.binding.tvRead.performClick()
        login.binding.tvLogin.performClick()
        next(login)
        println("signed in: " + app.userInfo.nickname + " (uid " + app.uid + ")")
    }
}
