/*
 * Checks the wallet, top-up, withdrawal and membership screens against server.db, signed in as
 * user 1. The top-level helpers texts, row and toast are shared across this package: row binds a
 * list row with the list's own adapter, and texts flattens what it shows, so a row can be compared
 * as a list of strings. The tests change the users row directly before opening a screen, or while
 * it is open, to set up balance, binding and membership cases, then read the row back after each
 * action.
 */
package com.tellarix.compass.my

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.bean.UserInfo
import com.tellarix.compass.net.RequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The texts a view shows, depth first. */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Row i as the list's own adapter makes and binds it. */
internal fun RecyclerView.row(i: Int): View {
    // Binds a fresh holder instead of a laid-out row, so no layout pass is needed and rows beyond
    // the screen can be read.
    val holder = adapter!!.createViewHolder(this, adapter!!.getItemViewType(i))
    adapter!!.bindViewHolder(holder, i)
    return holder.itemView
}

/**
 * The latest toast text comes back as a CharSequence, so it is turned into a String for comparing.
 */
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {
    // The live users row: changes made through it are what the backend serves next.
    private fun user(): JsonObject = server.db.find("users", "id", 1)
    private fun orders(way: String) = server.db.where("pay_orders", "way", way)

    @Before
    fun signIn() {
        CApplication.instance.uid = 1
    }

    @Test
    fun walletShowsBalanceCommissionAndTypedRecords() {
        val a = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        // The balance text is set only once the account reply arrives.
        waitUntil("the account") { a.binding.tvTotalMoney.text == "500.00" }
        assertEquals("15.50", a.binding.tvGetMoney.text)
        // Records are newest first: the commission is row 0 and the top-up is row 2, each shown as
        // type, time and signed amount.
        assertEquals(listOf("佣金", "2024-02-03 15:30:00", "+3.50"), a.binding.rvRecord.row(0).texts())
        assertEquals(listOf("充值", "2024-01-02 09:00:00", "+500.00"), a.binding.rvRecord.row(2).texts())
    }

    @Test
    fun topUpByAlipayStaysUnpaidAndByWechatIsNotSent() {
        val a = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        a.binding.tvConfirm.performClick()
        // An empty amount is rejected on screen before any request.
        assertEquals("请输入提现金额", toast())
        a.binding.etMoney.setText("50")
        a.binding.tvConfirm.performClick()
        // An Alipay top-up leaves one order of 50.00 in pay_orders, and the balance stays at
        // 500.00.
        waitUntil("the Alipay order") { orders("alipay").size == 1 }
        assertEquals("50.00", orders("alipay")[0]["money"].asString)
        a.binding.clWx.performClick()
        a.binding.tvConfirm.performClick()
        // The WeChat order is recorded but the payment fails, so no result is shown and the
        // balance is unchanged.
        waitUntil("WeChat's answer") { toast() == "支付失败" }
        assertEquals(1, orders("wechat").size)
        assertEquals(View.GONE, a.binding.llResult.visibility)
        assertEquals("500.00", user()["yue"].asString)
    }

    @Test
    fun withdrawNeedsAlipayBoundThenLowersTheBalanceAndIsRecorded() {
        // The controller is kept so that the screen can be paused and resumed after the binding.
        val controller = Robolectric.buildActivity(WithdrawActivity::class.java).setup()
        val a = controller.get()
        waitUntil("the account") { a.binding.tvMoney.text == "500.00" }
        a.binding.etMoney.setText("100")
        a.binding.tvWithdraw.performClick()
        waitUntil("the refusal") { toast() == "请先绑定支付宝账号" }

        a.binding.tvGobind.performClick()
        val bind = Robolectric.buildActivity(BindingAlActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        bind.binding.etAccount.setText("zhangsan@example.com")
        bind.binding.etName.setText("张三")
        bind.binding.tvAdd.performClick()
        waitUntil("the binding") { bind.isFinishing }
        // Pausing and resuming makes the screen read the account again, which brings the new
        // binding onto the screen.
        controller.pause().resume()
        waitUntil("the bound account") { a.binding.tvBinded.text == "zhangsan@example.com" }
        assertEquals(View.GONE, a.binding.llGobind.visibility)

        a.binding.tvWithdraw.performClick()
        waitUntil("the withdrawal") { a.isFinishing }
        assertEquals("提现成功", toast())
        val wallet = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        waitUntil("the wallet") { wallet.binding.tvTotalMoney.text == "400.00" }
        // Index 1, the record's time, is dropped; the remaining type and amount show the 100.00
        // taken from 500.00.
        assertEquals(listOf("提现", "-100.00"), wallet.binding.rvRecord.row(0).texts().filterIndexed { i, _ -> i != 1 })
    }

    @Test
    fun withdrawAboveTheBalanceIsRefusedOnScreenAndByTheServer() {
        user().addProperty("zhifubao_code", "zhangsan@example.com")
        val a = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        waitUntil("the account") { a.binding.tvMoney.text == "500.00" }
        // A lone dot is not an amount and gets the same prompt as an empty box.
        a.binding.etMoney.setText(".")
        a.binding.tvWithdraw.performClick()
        assertEquals("请输入提现金额", toast())
        a.binding.etMoney.setText("600")
        a.binding.tvWithdraw.performClick()
        // 600 exceeds the 500.00 the screen shows, so it refuses without asking the server.
        assertEquals("余额不足", toast())
        // Spent elsewhere since the screen loaded: only the server knows.
        user().addProperty("yue", "100.00")
        // Clears the last toast so that the wait below can only pass on a toast shown by the
        // server's reply.
        ShadowToast.reset()
        a.binding.etMoney.setText("200")
        a.binding.tvWithdraw.performClick()
        waitUntil("the server's refusal") { toast() == "余额不足" }
        assertFalse(a.isFinishing)
        assertEquals("100.00", user()["yue"].asString)
        // The refused withdrawal changes neither the balance nor the account records of type 2.
        assertEquals(0, server.db.where("account_records", "type", 2).size)
    }

    private fun memberScreen(): MyMemberActivity {
        // The signed-in user as the app reads my_info.
        val info = RequestManager.fromJson("{\"code\":200,\"content\":${user()}}", UserInfo::class.java, false).content
        val intent = Intent().putExtra("user_info", info as UserInfo)
        val a = Robolectric.buildActivity(MyMemberActivity::class.java, intent).setup().get()
        waitUntil("the plans") { a.binding.rvMemberType.adapter!!.itemCount == 3 }
        return a
    }

    // Chooses a plan, switches to paying by balance, then submits.
    private fun buyByBalance(a: MyMemberActivity, plan: Int) {
        a.binding.rvMemberType.row(plan).performClick()
        a.binding.tvBalance.performClick()
        a.binding.tvSubmit.performClick()
    }

    @Test
    fun membershipPlansAndBuyingByAlipayWechatAndBalance() {
        val a = memberScreen()
        // Plan 0 shows its name and two amounts, and the equity page holds its terms.
        assertEquals(listOf("月度会员", "30.00", "50.00"), a.binding.rvMemberType.row(0).texts())
        assert(shadowOf(a.binding.wvEquity).lastLoadDataWithBaseURL.data.contains("30天内不限次"))
        a.binding.tvSubmit.performClick()
        waitUntil("the Alipay order") { orders("alipay").size == 1 }
        a.binding.tvWx.performClick()
        a.binding.tvSubmit.performClick()
        waitUntil("WeChat's answer") { toast() == "支付失败" }
        assertEquals(0, user()["is_member"].asInt)

        buyByBalance(a, 1)
        waitUntil("the purchase") { a.isFinishing }
        assertEquals("会员订购成功", toast())
        // Plan 1 takes 80.00 from 500.00, sets member id 2, ends 90 days from today and leaves one
        // message for the user.
        assertEquals("420.00", user()["yue"].asString)
        assertEquals(1, user()["is_member"].asInt)
        assertEquals(2, user()["member_id"].asInt)
        assertEquals(LocalDate.now().plusDays(90).toString(), user()["etime"].asString)
        assertEquals(1, server.db.where("messages", "uid", 1).size)
    }

    @Test
    fun membershipIsExtendedFromAnUnexpiredEndDate() {
        user().addProperty("is_member", 1)
        user().addProperty("etime", LocalDate.now().plusDays(10).toString())
        val a = memberScreen()
        buyByBalance(a, 0)
        waitUntil("the purchase") { a.isFinishing }
        // An end date 10 days ahead plus plan 0's 30 days gives 40, so a purchase extends an
        // unexpired end date instead of counting from today.
        assertEquals(LocalDate.now().plusDays(40).toString(), user()["etime"].asString)
    }

    @Test
    fun membershipWithTooLittleBalanceIsRefused() {
        user().addProperty("yue", "10.00")
        val a = memberScreen()
        buyByBalance(a, 0)
        waitUntil("the refusal") { toast() == "余额不足" }
        assertFalse(a.isFinishing)
        // Refused for lack of balance, the purchase leaves the balance and the membership as they
        // were.
        assertEquals("10.00", user()["yue"].asString)
        assertEquals(0, user()["is_member"].asInt)
    }
}
