/*
 * Runs the sign-in flows end to end against the backend that BackendTest provides. These are the
 * consent dialog and timed launcher, password and SMS-code sign-in, registration, password reset,
 * and WeChat or QQ sign-in. Screens are built with open(), and steps that finish later are awaited
 * with waitUntil on the next started intent, a toast text or a row in server.db. SMS codes are
 * never taken from a reply but read from the server's sms_codes table, as a user would read the
 * message. assertSignedIn checks the end of each flow: MainActivity started, and the app's user
 * and stored user_id agree.
 */
package com.tellarix.compass.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.my.TextviewActivity
import com.tellarix.compass.net.RequestManager
import com.tellarix.compass.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import cn.jiguang.share.android.model.UserInfo as Account

@RunWith(RobolectricTestRunner::class)
class LoginTest : BackendTest() {

    /**
     * Builds the activity through its full setup so each screen is created, started and resumed
     * before the test touches it.
     */
    private inline fun <reified A : Activity> open(intent: Intent? = null): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** Waits until the activity starts the screen cls, and answers the intent it started it with. */
    private fun started(from: Activity, cls: Class<*>): Intent {
        // Peeking leaves the queue alone until the wanted screen is next, so an intent for another
        // screen is not consumed; only then is it taken with nextStartedActivity.
        waitUntil(cls.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Compares only the text of the latest toast, waiting until it matches.
     */
    private fun toast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** The code the server sent to the mobile (the user reads it in the SMS). */
    private fun smsCode(mobile: String): String {
        // The code row appears only once the request has reached the server, hence the wait before
        // reading it.
        waitUntil("SMS to $mobile") { server.db.find("sms_codes", "mobile", mobile) != null }
        return server.db.find("sms_codes", "mobile", mobile).get("code").asString
    }

    /**
     * Opens a fresh LoginActivity on each call. tvRead is clicked first to accept the agreement,
     * and tvLoginType switches to code mode before the fields are filled.
     */
    private fun signIn(mobile: String, passOrCode: String, sms: Boolean = false) = open<LoginActivity>().apply {
        binding.tvRead.performClick()
        if (sms) binding.tvLoginType.performClick()
        binding.etPhone.setText(mobile)
        binding.etCode.setText(passOrCode)
        binding.tvLogin.performClick()
    }

    private fun assertSignedIn(from: Activity, mobile: String) {
        // The uid kept in the app must equal the user_id stored in preferences, read with 0 as the
        // default.
        started(from, MainActivity::class.java)
        assertEquals(mobile, CApplication.instance.userInfo.mobile)
        assertEquals(SpUtils.getInt("user_id", 0), CApplication.instance.uid)
    }

    @Test
    fun firstStartAsksConsentWithItsTwoTextsThenGoesToSignIn() {
        // Started as the launcher with no consent flag stored, the screen opens the consent dialog
        // at once.
        val launcher = open<LauncherActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_title)!!
        // Finds the link text in the dialog, calls the one ClickableSpan covering it and waits for
        // TextviewActivity, returning its intent; single() fails if the link has no span or more
        // than one.
        fun tap(link: String): Intent {
            val at = text.text.indexOf(link)
            (text.text as Spanned).getSpans(at, at + link.length, ClickableSpan::class.java).single().onClick(text)
            return started(launcher, TextviewActivity::class.java)
        }
        // The extra type picks the page TextviewActivity shows: 1 for the privacy text, 2 for the
        // agreement, and 3 for the about page in aboutUsPage.
        assertEquals(1, tap("《隐私政策》").getIntExtra("type", 0))
        val agreement = tap("《用户协议》")
        assertEquals(2, agreement.getIntExtra("type", 0))
        val page = open<TextviewActivity>(agreement)
        waitUntil("the agreement") { page.binding.tvTitle.text == "用户协议" }

        // Confirming stores is_show_privacy as true. vIn then opens sign-in and finishes the
        // launcher.
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertTrue(SpUtils.getBoolean("is_show_privacy", false))
        launcher.binding.vIn.performClick()
        started(launcher, LoginActivity::class.java)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun cancellingConsentClosesTheApp() {
        val launcher = open<LauncherActivity>()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        // Cancelling finishes the launcher without storing consent, so the flag stays false for
        // the next start.
        assertTrue(launcher.isFinishing)
        assertFalse(SpUtils.getBoolean("is_show_privacy", false))
    }

    @Test
    fun leavingTheStartScreenWithinItsThreeSecondsOpensNothingAfterIt() {
        // With consent stored, no dialog is shown and the launcher waits three seconds before
        // moving on. The launcher is finished and destroyed first, so idling past the delay must
        // start nothing.
        SpUtils.putBoolean("is_show_privacy", true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        launcher.get().finish()
        launcher.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertNull(shadowOf(launcher.get()).nextStartedActivity)
    }

    @Test
    fun startSignedInShowsTheStartImageThenOpensMainWithTheUser() {
        // A 64-byte file is served as the start image, and its URL, built from the compass.server
        // property, is put in start_images.
        server.db.files["start.png"] = ByteArray(64)
        server.db.data.add("start_images", com.google.gson.JsonParser.parseString(
            "[\"" + System.getProperty("compass.server") + "/uploads/start.png\"]"))
        SpUtils.putBoolean("is_show_privacy", true)
        CApplication.instance.uid = 1
        val launcher = open<LauncherActivity>()
        // Consent is stored, so no dialog appears. The image must load before the three seconds
        // are run out, after which MainActivity opens for uid 1.
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil("the start image") { launcher.binding.ivBg.drawable != null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertSignedIn(launcher, "13800000001")
    }

    @Test
    fun passwordSignIn() {
        val login = open<LoginActivity>()
        // With empty fields the button is disabled. Filling both enables it, but without tvRead
        // the tap only gives the agreement toast.
        assertFalse(login.binding.tvLogin.isEnabled)
        login.binding.etPhone.setText("13800000001")
        login.binding.etCode.setText("123456")
        login.binding.tvLogin.performClick()
        toast("请先阅读并同意用户协议")
        // A wrong password gives its toast, and the right one then signs in.
        signIn("13800000001", "654321")
        toast("手机号或密码错误")
        assertSignedIn(signIn("13800000001", "123456"), "13800000001")
    }

    @Test
    fun smsCodeSignIn() {
        val login = open<LoginActivity>()
        // tvLoginType switches to code mode, which renames the second field's label.
        login.binding.tvLoginType.performClick()
        assertEquals("验证码：", login.binding.tvPwdTxt.text.toString())
        login.binding.etPhone.setText("13800000001")
        login.binding.tvGetCode.performClick()
        // Switching mode away and back after asking for a code resets the code button to enabled
        // with its first label.
        login.binding.tvLoginType.performClick()
        login.binding.tvLoginType.performClick()
        assertTrue(login.binding.tvGetCode.isEnabled)
        assertEquals("获取验证码", login.binding.tvGetCode.text.toString())
        val code = smsCode("13800000001")
        // The wrong code is chosen so that it can never equal the real one.
        signIn("13800000001", if (code == "111111") "222222" else "111111", sms = true)
        toast("验证码错误")
        assertSignedIn(signIn("13800000001", code, sms = true), "13800000001")
    }

    @Test
    fun anSmsCodeSignsInOnce() {
        val code = open<LoginActivity>().run {
            binding.etPhone.setText("13800000001")
            binding.tvLoginType.performClick()
            binding.tvGetCode.performClick()
            smsCode("13800000001")
        }
        started(signIn("13800000001", code, sms = true), MainActivity::class.java)
        // The same code used a second time is refused and no screen opens, so a code is spent by
        // its first sign-in.
        val again = signIn("13800000001", code, sms = true)
        toast("验证码错误")
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun registerUnderAnInviter() {
        val regist = open<RegistActivity>()
        regist.binding.etPhone.setText("13900000002")
        regist.binding.tvGetCode.performClick()
        regist.binding.etCode.setText(smsCode("13900000002"))
        regist.binding.etPwd.setText("abc123")
        regist.binding.etPwd2.setText("abc123")
        // The invite code TX0001 makes user 1 the new user's parent, stored as pid "1". The user's
        // own invite code comes back in userInfo.mycode.
        regist.binding.etInvite.setText("TX0001")
        regist.binding.tvRead.performClick()
        regist.binding.tvLogin.performClick()
        assertSignedIn(regist, "13900000002")
        val user = server.db.find("users", "mobile", "13900000002")
        assertEquals("1", user.get("pid").asString)
        assertEquals(user.get("mycode").asString, CApplication.instance.userInfo.mycode)
        // The password set at registration also works for a later sign-in.
        started(signIn("13900000002", "abc123"), MainActivity::class.java)
    }

    @Test
    fun forgotPasswordSetsANewOne() {
        val forget = open<ForgetActivity>()
        forget.binding.etPhone.setText("13800000001")
        forget.binding.tvGetCode.performClick()
        val code = smsCode("13800000001")
        // Waits for the code request to finish and runs the main looper, so any reply handling has
        // happened before checking that the field stays empty.
        waitUntil("the reply") { RequestManager.requests.isEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("the code comes by SMS alone", "", forget.binding.etCode.text.toString())
        forget.binding.etCode.setText(code)
        forget.binding.etPwd.setText("654321")
        forget.binding.etPwd2.setText("654321")
        forget.binding.tvConfirm.performClick()
        toast("已修改")
        // After 已修改 the screen returns to sign-in, where the old password fails and the new one
        // works.
        started(forget, LoginActivity::class.java)
        val old = signIn("13800000001", "123456")
        toast("手机号或密码错误")
        assertNull(shadowOf(old).nextStartedActivity)
        assertSignedIn(signIn("13800000001", "654321"), "13800000001")
    }

    @Test
    fun weChatSignInOfABoundUser() {
        // User 1 gets the unionid that the WeChat account carries in its extra JSON, so the WeChat
        // sign-in finds that user and goes straight to MainActivity.
        server.db.find("users", "id", 1).addProperty("unionid", "union-1")
        JShareInterface.setSignedInAccount(Wechat.Name, Account("wx-open-1", "微信用户", "", 1, "{\"unionid\":\"union-1\"}"))
        val login = open<LoginActivity>()
        login.binding.tvRead.performClick()
        login.binding.ivWx.performClick()
        assertSignedIn(login, "13800000001")
    }

    @Test
    fun qqSignInOfANewAccountBindsAMobile() {
        // A QQ account with no matching user goes to PhoneNumberActivity to bind a mobile with an
        // SMS code, and its openid is stored on the new user.
        JShareInterface.setSignedInAccount(QQ.Name, Account("qq-open-9", "QQ用户", "", 1, "{}"))
        val login = open<LoginActivity>()
        login.binding.tvRead.performClick()
        login.binding.ivQq.performClick()
        val bind = open<PhoneNumberActivity>(started(login, PhoneNumberActivity::class.java))
        bind.binding.etPhone.setText("13900000009")
        bind.binding.tvGetCode.performClick()
        bind.binding.etCode.setText(smsCode("13900000009"))
        bind.binding.tvLogin.performClick()
        assertSignedIn(bind, "13900000009")
        assertEquals("qq-open-9", server.db.find("users", "mobile", "13900000009").get("qqopenid").asString)
        // A second QQ sign-in with the same openid now finds the bound user and skips the binding
        // screen.
        val again = open<LoginActivity>()
        again.binding.tvRead.performClick()
        again.binding.ivQq.performClick()
        assertSignedIn(again, "13900000009")
    }

    @Test
    fun aboutUsPage() {
        // Type 3 shows the about page. Its title is awaited, and its body is checked in the HTML
        // handed to the WebView.
        val page = open<TextviewActivity>(Intent().putExtra("type", 3))
        waitUntil("the page") { page.binding.tvTitle.text == "关于我们" }
        assertTrue(shadowOf(page.binding.wvContent).lastLoadDataWithBaseURL.data.contains("风水罗盘提供"))
    }
}
