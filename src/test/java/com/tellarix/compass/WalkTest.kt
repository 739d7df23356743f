/*
 * Drives one Robolectric test through the app's screens in a fixed order: launch, registration,
 * compass, AI assessment, a purchase paid by balance, order handling, membership and sign-out, all
 * against the Server that BackendTest starts. Each screen is reached by waiting for the activity
 * the previous step started, building it with Robolectric and acting on its view bindings, dialogs
 * and popups. The test reads server.db for SMS codes, orders and comments, and writes to it
 * directly to play the payment service and the merchant. Every started intent is taken off the
 * application's queue in turn, so each step must consume the starts of the one before.
 */
package com.tellarix.compass

import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.MXPickerTest
import com.tellarix.compass.aiassess.AiAssessFragment
import com.tellarix.compass.compass.CompassFragment
import com.tellarix.compass.compass.GeomanticAnalysisActivity
import com.tellarix.compass.login.LoginActivity
import com.tellarix.compass.login.RegistActivity
import com.tellarix.compass.mall.ConfirmOrderActivity
import com.tellarix.compass.mall.GoodsDetailActivity
import com.tellarix.compass.mall.PayActivity
import com.tellarix.compass.my.AddressEditActivity
import com.tellarix.compass.my.AddressManagerActivity
import com.tellarix.compass.my.AfterSaleActivity
import com.tellarix.compass.my.MyFragment
import com.tellarix.compass.my.MyMemberActivity
import com.tellarix.compass.my.MyOrderActivity
import com.tellarix.compass.my.MyOrderFragment
import com.tellarix.compass.my.OrderCommentActivity
import com.tellarix.compass.my.OrderDetailActivity
import com.tellarix.compass.my.RefundDetailActivity
import com.tellarix.compass.my.SettingActivity
import com.tellarix.compass.my.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.math.BigDecimal
import java.time.Duration

/** A new user's walk through the whole app, from the launcher to signing out, against the back-end replacement. */
@RunWith(RobolectricTestRunner::class)
class WalkTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Waits while the main looper's clock runs on (animations, delayed posts). */
    private fun settle(what: String, condition: () -> Boolean) = waitUntil(what) {
        // Unlike waitUntil's plain idle(), this moves the main looper's clock on by 50 ms on each
        // check, so delayed posts and animations get to run. waitUntil still sleeps 20 ms between
        // checks and gives up after 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** The screen the app starts next, once it does. */
    private fun <A : Activity> open(cls: Class<A>): ActivityController<A> {
        // The application shadow's queue is used for starts made from activities and fragments
        // alike, so the caller does not need to know which context started the screen.
        settle(cls.simpleName) { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // Fails at once if something else was started first, for example a permission request that
        // no allow() call took off the queue.
        assertEquals(cls.name, intent.component!!.className)
        // setup() runs create, start, postCreate, resume and visible. Callers that keep the
        // controller (c, d) later pause and resume it so the screen reloads.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun <A : Activity> next(cls: Class<A>): A = open(cls).get()

    /** The user allows what the screen asked for in the system's permission dialog. */
    private fun allow(screen: Activity) {
        // This records the permissions and request code of the activity's latest
        // requestPermissions call.
        val asked = shadowOf(screen).lastRequestedPermission
        // Robolectric records the system permission dialog as a started activity. Taking it off
        // the queue here keeps the next open() from finding it instead of the expected screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The callback is called by hand with one 0 (PERMISSION_GRANTED) per permission, because
        // this code does not deliver the result by itself.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    }

    /** Taps the view showing text under root (or the clickable view holding it). */
    private fun tap(root: View, text: String) {
        // The search is depth-first and returns the first match in child order. Only shown
        // TextViews whose whole text is equal match, so hidden copies in other tabs are passed
        // over.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root) ?: throw AssertionError("no $text")
        // This climbs to the nearest ancestor with a click listener, for example a row container
        // that handles taps on its label.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * This is the latest dialog shown anywhere in the app, not only on the current screen.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * The popup is tracked for the whole application, so this is the most recently shown one.
     */
    private fun popup() = shadowOf(app).latestPopupWindow.contentView

    private fun RecyclerView.item(i: Int): View {
        // findViewHolderForAdapterPosition stays null until row i is bound, for example while the
        // list is still waiting for the server's reply.
        settle("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Each call looks the user up again by mobile, and topUp writes through the object it returns.
     */
    private fun user(): JsonObject = server.db.find("users", "mobile", "13900000005")

    /** The payment service's part: a top-up of money completed, credited as its notice would. */
    private fun topUp(money: String) {
        // The sum is taken on BigDecimal from yue's string form, so the two decimals are kept:
        // "0.00" plus "368.00" gives "368.00". toPlainString avoids exponent notation.
        user().addProperty("yue", BigDecimal(user().get("yue").asString).add(BigDecimal(money)).toPlainString())
        // A type 1 account record for the user's id goes with the credit, the same as the notice's
        // effect.
        server.db.insert("account_records", JsonObject().apply {
            add("uid", user().get("id")); addProperty("type", 1); addProperty("money", money); addProperty("createtime", "2024-04-01 10:00:00")
        })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun newUserWalk() {
        val sensors = app.getSystemService(SensorManager::class.java)!!
        // The compass listens to the orientation sensor, which Robolectric's SensorManager does
        // not list until one is added.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        // This registers MXPickerTest's provider class under MediaStore's authority, so the
        // picker's album query finds the image inserted next.
        Robolectric.setupContentProvider(MXPickerTest.MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // A 3-byte file in filesDir becomes the album's only image.
            put(MediaStore.MediaColumns.DATA, File(app.filesDir, "room.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path)
            put(MediaStore.MediaColumns.DATE_ADDED, 1L)
        })

        // 1. The launcher, the consent dialog, the splash, the login screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The controller is not kept because only the consent dialog this activity shows is used.
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        tap(dialog(), "同意")
        // Three seconds of looper time let the delayed start after consent run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val login = next(LoginActivity::class.java)

        // 2. Registration.
        login.binding.tvRegist.performClick()
        val regist = next(RegistActivity::class.java)
        regist.binding.etPhone.setText("13900000005")
        regist.binding.tvGetCode.performClick()
        // The code is read back from the row the server stored for the number in sms_codes.
        waitUntil("the SMS") { server.db.find("sms_codes", "mobile", "13900000005") != null }
        regist.binding.etCode.setText(server.db.find("sms_codes", "mobile", "13900000005").get("code").asString)
        regist.binding.etPwd.setText("abc123")
        regist.binding.etPwd2.setText("abc123")
        // tvRead ticks the agreement box. Without it the sign-up does not go on to MainActivity.
        regist.binding.tvRead.performClick()
        regist.binding.tvLogin.performClick()
        // The controller is kept so that step 7 can reload the my tab with pause and resume.
        val c = open(MainActivity::class.java)
        val main = c.get()
        // CApplication's uid must equal the id of the user row that registration created.
        assertEquals(user().get("id").asInt, CApplication.instance.uid)

        // 3. The compass turns with the phone (location allowed after the app's explanation).
        dialog().click(R.id.confirm_btn)
        allow(main)
        val compass = main.supportFragmentManager.findFragmentByTag("tab1") as CompassFragment
        // An azimuth of 90° is sent, and the compass shows it as 东90° with the branch 卯.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)!!).setValues(floatArrayOf(90f, 0f, 0f)).build())
        assertEquals(listOf("东90°", "卯"), listOf(compass.binding.tvHint1.text, compass.binding.tvHint2.text).map { it.toString() })

        // 4. An AI assessment with a photo from the album.
        main.binding.tvHome2.performClick()
        val ai = main.supportFragmentManager.findFragmentByTag("tab2") as AiAssessFragment
        ai.binding.etYear.performClick()
        listOf("1990年", "3月", "5日", "完成").forEach { tap(dialog(), it) }
        ai.binding.etFw.performClick()
        listOf("东南方", "确定").forEach { tap(dialog(), it) }
        ai.binding.tvWoman.performClick()
        // Row 0 is the add tile while no photo has been chosen. Tapping it opens the popup, where
        // tv_option2 picks from the album.
        ai.binding.rvImage.item(0).performClick()
        popup().click(R.id.tv_option2)
        // The intent is only peeked at because receiveResult later needs it to route the picker's
        // result back to main.
        val pick = shadowOf(app).peekNextStartedActivity()
        // The picker asks for its own media permission when created, so allow() answers it before
        // the grid loads.
        val picker = next(MXPickerActivity::class.java).also { allow(it) }
        picker.findViewById<RecyclerView>(com.mx.quasatra.R.id.recycleView)!!.item(0).performClick()
        picker.window.decorView.click(com.mx.quasatra.R.id.selectBtn)
        // The picker's result is handed back by hand because Robolectric does not return it to
        // main when the picker finishes.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        ai.binding.tvAssess.performClick()
        val reading = next(GeomanticAnalysisActivity::class.java)
        waitUntil("the reading") { reading.binding.tvFw.text == "东南方" }

        // 5. A goods bought now and paid by balance; the new user adds an address on the way.
        main.binding.tvHome4.performClick()
        // The goods list comes from the server, so the test waits until the grid has at least one
        // item.
        settle("the goods grid") { main.findViewById<RecyclerView>(R.id.rv_goods)?.adapter?.itemCount ?: 0 > 0 }
        main.findViewById<RecyclerView>(R.id.rv_goods)!!.item(0).performClick()
        val goods = next(GoodsDetailActivity::class.java)
        settle("the goods") { goods.goodsDetailInfo != null }
        goods.binding.tvBuy.performClick()
        // The detail's popup holds the buy button that leads to order confirmation.
        popup().click(R.id.tv_buy)
        val confirm = next(ConfirmOrderActivity::class.java)
        confirm.binding.vAddress.performClick()
        // A new user has no addresses yet, so the popup's tv_sel leads to the address manager.
        popup().click(R.id.tv_sel)
        val addresses = next(AddressManagerActivity::class.java)
        addresses.binding.tvAdd.performClick()
        val edit = next(AddressEditActivity::class.java)
        edit.binding.etName.setText("李四")
        edit.binding.etPhone.setText("13900000005")
        edit.binding.tvArea.performClick()
        listOf("上海市", "静安区", "确定").forEach { tap(dialog(), it) }
        edit.binding.etAddress.setText("南京西路1号")
        edit.binding.tvConfirm.performClick()
        // The edit screen finishes only once the address is saved.
        settle("the address added") { edit.isFinishing }
        // Closing the manager returns to the confirmation screen, whose reopened popup now lists
        // the new address at row 0.
        addresses.binding.ivBack.performClick()
        confirm.binding.vAddress.performClick()
        popup().findViewById<RecyclerView>(R.id.rv_address)!!.item(0).performClick()
        popup().click(R.id.tv_confirm)
        // The balance is funded with exactly the order total, so it ends at 0.00.
        topUp("368.00")
        confirm.binding.tvSubmit.performClick()
        val pay = next(PayActivity::class.java)
        settle("the amount") { pay.binding.tvMoney.text == "￥368.00" }
        assertEquals("账户余额：￥368.00", pay.binding.tvBalance.text)
        pay.binding.clBalance.performClick()
        pay.binding.tvConfirm.performClick()
        settle("paid") { pay.isFinishing }
        // single() fails unless the user has exactly one order.
        val order = server.db.where("orders", "uid", user().get("id").asInt).single()
        assertEquals(listOf("2", "0.00"), listOf(order.get("paystatus").asString, user().get("yue").asString))

        // 6. Shipped by the merchant; received, commented and an after-sale request from the my tab.
        order.addProperty("paystatus", 3)
        order.addProperty("wuliu_name", "顺丰速运")
        main.binding.tvHome5.performClick()
        val my = main.supportFragmentManager.findFragmentByTag("tab5") as MyFragment
        my.binding.tvOrder3.performClick()
        val orders = next(MyOrderActivity::class.java)
        // Each order tab is a MyOrderFragment tagged f plus its index. This waits for its view to
        // exist and then returns its list.
        fun tab(i: Int) = settle("tab $i") { orders.supportFragmentManager.findFragmentByTag("f$i")?.view != null }
            .let { (orders.supportFragmentManager.findFragmentByTag("f$i") as MyOrderFragment).binding.rvOrder }
        tap(tab(2).item(0), "确认收货")
        dialog().click(R.id.tv_confirm)
        settle("received") { order.get("paystatus").asInt == 4 }
        orders.binding.tvOrder4.performClick()
        // v_for_click is the part of the order row that opens its detail; the controller is kept
        // for the reloads below.
        tab(3).item(0).click(R.id.v_for_click)
        val d = open(OrderDetailActivity::class.java)
        val detail = d.get()
        tap(detail.binding.rvGoods.item(0), "评价")
        val comment = next(OrderCommentActivity::class.java)
        comment.binding.svGoods.getChildAt(4).performClick()
        comment.binding.etComment.setText("做工精细")
        comment.binding.tvSubmit.performClick()
        settle("commented") { comment.binding.flResult.visibility == View.VISIBLE }
        d.pause().resume() // back on the order, reloaded: commented
        settle("the order completed") { detail.binding.tvStatus.text == "已完成" }
        tap(detail.binding.rvGoods.item(0), "申请退款")
        // On the refund detail, llOnly leads to the after-sale form.
        next(RefundDetailActivity::class.java).binding.llOnly.performClick()
        val apply = next(AfterSaleActivity::class.java)
        apply.binding.tvAfter.performClick()
        // A reason is chosen in the dialog, then confirmed.
        dialog().click(R.id.after_tv1)
        dialog().click(R.id.confirm_btn)
        apply.binding.tvSubmit.performClick()
        settle("applied") { apply.isFinishing }
        d.pause().resume()
        settle("refund shown") { detail.binding.rvGoods.item(0).texts().contains("退款中...") }
        // Exactly one comment row must exist for the user, holding the text entered above.
        assertEquals("做工精细", server.db.where("comments", "uid", user().get("id").asInt).single().get("message").asString)

        // 7. A membership bought by balance shows on the my tab.
        my.binding.tvOpen.performClick()
        val member = next(MyMemberActivity::class.java)
        settle("the plans") { member.memberTypes.isNotEmpty() }
        // The top-up is exactly the first plan's price, so paying by balance is enough for it.
        topUp(member.memberTypes[0].price)
        member.binding.tvBalance.performClick()
        member.binding.tvSubmit.performClick()
        settle("member") { member.isFinishing }
        c.pause().resume() // back on the my tab
        settle("the renewal row") { my.binding.llRenewal.visibility == View.VISIBLE }
        // The expiry line must match the etime the server set on the user when the membership was
        // bought.
        assertEquals(listOf("用户0005", "将于${user().get("etime").asString}到期"), listOf(my.binding.tvName.text, my.binding.tvExpire.text).map { it.toString() })

        // 8. Sign out.
        my.binding.ivSetting.performClick()
        next(SettingActivity::class.java).binding.tvLogout.performClick()
        next(LoginActivity::class.java)
        // Signing out resets uid to 0.
        assertEquals(0, CApplication.instance.uid)
    }
}
