/*
 * Tests the settings screen and the "My" screens next to it against BackendTest's server database:
 * avatar upload, nickname and sex edits, inviter codes, password change, sign-out, account
 * deletion, invitation-card sharing and collects. signIn runs before each test and stores user 1's
 * id and phone, so settings() loads that user's profile. open builds and sets up an activity;
 * started waits until a screen's next started activity has the given class, then takes it; answer
 * runs a screen started for a result and feeds its result back. settle advances the main looper by
 * 50 ms each time it checks, so animations can finish.
 */
package com.tellarix.compass.my

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.MXPickerTest
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.login.LoginActivity
import com.tellarix.compass.net.RequestManager
import com.tellarix.compass.utils.SpUtils
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looks the row up on each read, so assertions see the database as it is at that moment.
     */
    private val user: JsonObject get() = server.db.find("users", "id", 1)

    @Before
    fun signIn() {
        CApplication.instance.uid = 1
        SpUtils.putInt("user_id", 1)
        SpUtils.putString("user_phone", "13800000001")
    }

    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun settings() = open(SettingActivity::class.java).also { s ->
        waitUntil("the profile") { s.binding.tvNickname.text == "张三" }
    }

    private fun started(from: Activity, cls: Class<*>): Intent {
        // Peeking first means a different queued activity is not consumed while waiting.
        waitUntil(cls.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }
        return shadowOf(from).nextStartedActivity
    }

    /** Runs the screen that from started for a result, and hands its result back. */
    private fun <A : Activity> answer(from: Activity, cls: Class<A>, act: (A) -> Unit) {
        waitUntil(cls.simpleName) { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }
        // The for-result intent is kept so receiveResult can match the result to the request.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        val screen = open(cls, intent)
        act(screen)
        shadowOf(from).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Waits while the main looper's clock runs on (the refresh layout's animations). */
    private fun settle(what: String, condition: () -> Boolean) = waitUntil(what) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        condition()
    }

    private fun toast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    private fun popupOption(id: Int) =
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id)!!.performClick()

    @Test
    fun avatarFromTheAlbumIsCroppedUploadedAndSaved() {
        Robolectric.setupContentProvider(MXPickerTest.MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = File(app.filesDir, "photo.png")
        // A 1200 by 800 PNG; the uploaded avatar decodes to 600 by 600, so it was cropped square
        // and scaled.
        photo.outputStream().use { Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, photo.path)
            put(MediaStore.MediaColumns.DATE_ADDED, 1L)
        })
        val setting = settings()
        setting.binding.ivCover.performClick()
        // tv_option2 picks the album in the avatar popup.
        popupOption(R.id.tv_option2)
        answer(setting, MXPickerActivity::class.java) { picker ->
            val grid = picker.findViewById<RecyclerView>(com.mx.quasatra.R.id.recycleView)!!
            // The album loads asynchronously, so the first cell is clicked only once its holder
            // exists.
            waitUntil("the album") { grid.findViewHolderForAdapterPosition(0) != null }
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            picker.findViewById<View>(com.mx.quasatra.R.id.selectBtn)!!.performClick()
        }
        answer(setting, UCropActivity::class.java) { crop ->
            val found = ArrayList<View>()
            // The crop screen's confirm button is found by its text, and single() fails unless
            // exactly one view shows it.
            crop.window.decorView.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT)
            (found.single() as Button).performClick()
        }
        waitUntil("the avatar saved") { user.get("avatar").asString.isNotEmpty() }
        val url = user.get("avatar").asString
        // The url must begin with the server base from the system property compass.server followed
        // by /uploads/.
        assertTrue(url, url.startsWith(System.getProperty("compass.server") + "/uploads/"))
        val image = server.db.files[url.substringAfterLast("/")]!!
        val size = BitmapFactory.decodeByteArray(image, 0, image.size)
        assertEquals(600 to 600, size.width to size.height)
        // The avatar update leaves the name unchanged.
        assertEquals("张三", user.get("name").asString)
    }

    @Test
    fun aNicknameOrSexEditChangesOnlyThatField() {
        val setting = settings()
        setting.binding.tvNickname.performClick()
        answer(setting, InputActivity::class.java) {
            assertEquals("张三", it.binding.etInputname.text.toString())
            // Spaces around the new name are entered on purpose; the refetched profile must show
            // the name without them.
            it.binding.etInputname.setText(" 李四 ")
            it.binding.tvSubmit.performClick()
        }
        waitUntil("the profile refetched") { setting.userInfo?.name == "李四" }
        setting.binding.tvGender.performClick()
        popupOption(R.id.tv_option2)
        waitUntil("the sex saved") { user.get("sex").asInt == 2 }
        // Setting the sex leaves the name and the content field as they were.
        assertEquals("李四" to "", user.get("name").asString to user.get("content").asString)
        assertEquals("女", setting.binding.tvGender.text.toString())
    }

    @Test
    fun anInviterCodeIsBoundOnceAndOnlyIfAUserHasIt() {
        // A second user who owns code TX0002; binding it stores that user's id, 2, as pid.
        server.db.insert("users", JsonObject().apply {
            addProperty("mobile", "13900000002"); addProperty("nickname", "邀请人"); addProperty("mycode", "TX0002")
        })
        val setting = settings()
        fun bind(code: String) {
            setting.binding.tvBindCode.performClick()
            answer(setting, InputActivity::class.java) {
                assertEquals("邀请码", it.binding.tvTitle.text.toString())
                it.binding.etInputname.setText(code)
                it.binding.tvSubmit.performClick()
            }
        }
        bind("TX9999")
        toast("邀请码不存在")
        // An unknown code is refused with a toast and leaves othercode empty.
        assertEquals("", user.get("othercode").asString)
        bind("TX0002")
        waitUntil("the code bound") { setting.binding.tvBindCode.text.toString() == "TX0002" }
        assertEquals("2", user.get("pid").asString)
        // Once a code is bound its row has no click listener, so it cannot be bound again.
        assertFalse(setting.binding.tvBindCode.hasOnClickListeners())
    }

    @Test
    fun changedPasswordSignsIn() {
        val setting = settings()
        setting.binding.tvChangePwd.performClick()
        val modify = open(ModifyPwdActivity::class.java, started(setting, ModifyPwdActivity::class.java))
        modify.binding.etPhone.setText("13800000001")
        modify.binding.tvGetCode.performClick()
        waitUntil("the SMS") { server.db.find("sms_codes", "mobile", "13800000001") != null }
        waitUntil("the reply") { RequestManager.requests.isEmpty() }
        // Idling after the queue empties runs the reply on the main thread, so the assertion below
        // sees the screen after the reply is handled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("the code comes by SMS alone", "", modify.binding.etCode.text.toString())
        // The code is read from the stored sms_codes row.
        modify.binding.etCode.setText(server.db.find("sms_codes", "mobile", "13800000001").get("code").asString)
        modify.binding.etPwd.setText("abc987")
        modify.binding.etPwd2.setText("abc987")
        modify.binding.tvConfirm.performClick()
        toast("已修改")
        val login = open(LoginActivity::class.java, started(modify, LoginActivity::class.java))
        login.binding.tvRead.performClick()
        login.binding.etPhone.setText("13800000001")
        // The new password goes into etCode, the field the login screen's failure toast calls the
        // password.
        login.binding.etCode.setText("abc987")
        login.binding.tvLogin.performClick()
        started(login, MainActivity::class.java)
    }

    @Test
    fun signOutClosesTheScreensAndForgetsTheUser() {
        val setting = settings()
        setting.binding.tvLogout.performClick()
        started(setting, LoginActivity::class.java)
        assertTrue(setting.isFinishing)
        // Sign-out resets both the app's uid and the stored user_id to 0.
        assertEquals(0, CApplication.instance.uid)
        assertEquals(0, SpUtils.getInt("user_id", 0))
    }

    @Test
    fun aDeletedAccountCanNotSignIn() {
        val setting = settings()
        setting.binding.tvZx.performClick()
        // Confirming deletes user 1's row and returns to the login screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_btn)!!.performClick()
        started(setting, LoginActivity::class.java)
        assertNull(server.db.find("users", "mobile", "13800000001"))
        assertEquals(0, CApplication.instance.uid)
        val login = open(LoginActivity::class.java)
        login.binding.tvRead.performClick()
        login.binding.etPhone.setText("13800000001")
        // Sign-in fails because no user row has this phone any more.
        login.binding.etCode.setText("123456")
        login.binding.tvLogin.performClick()
        toast("手机号或密码错误")
    }

    @Test
    fun invitationCodeIsSharedAsAnImageOfItsCard() {
        val screen = open(MyInvitationCodeActivity::class.java, Intent().putExtra("code", "TX0001"))
        assertEquals("TX0001", screen.binding.tvCode.text.toString())
        screen.binding.tvShare.performClick()
        popupOption(R.id.tv_wx)
        // Sharing writes invitation_code_<code>.png to the external cache directory, with the same
        // size as the laid-out llName card.
        val image = File(screen.externalCacheDir, "invitation_code_TX0001.png").readBytes()
        val card = BitmapFactory.decodeByteArray(image, 0, image.size)
        assertEquals(screen.binding.llName.width to screen.binding.llName.height, card.width to card.height)
        val other = open(MyInvitationCodeActivity::class.java, Intent().putExtra("code", "TX0002"))
        other.binding.tvShare.performClick()
        popupOption(R.id.tv_wx)
        // A second code is written under its own file name.
        assertTrue("another code is shared as its own card", File(other.externalCacheDir, "invitation_code_TX0002.png").exists())
    }

    @Test
    fun collectsListTheGoodsTheSwipeMenuRemovesOneARowOpensIt() {
        server.db.insert("collects", JsonObject().apply {
            // Adds a collect of goods 1 for user 1, so the screen lists two collects, goods 1
            // first.
            addProperty("uid", 1); addProperty("goods_id", 1); addProperty("createtime", 1704153600)
        })
        val screen = open(MyCollectActivity::class.java)
        settle("the collects") { screen.collects.size == 2 }
        assertEquals(listOf("三元综合罗盘", "铜葫芦摆件"), screen.collects.map { it.goods.name })
        val list = screen.binding.rvCollects
        settle("the rows") { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_cover)!!.parent as View).performClick()
        assertEquals(3, started(screen, com.tellarix.compass.mall.GoodsDetailActivity::class.java).getIntExtra("goods_id", 0))
        val delete = ArrayList<View>()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT)
        (delete.single().parent as View).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Confirming removes goods 1's collect row, and the screen's list keeps only goods 3.
        waitUntil("goods 1 uncollected") { server.db.where("collects", "goods_id", 1).isEmpty() }
        assertEquals(listOf(3), screen.collects.map { it.goods_id })
    }
}
