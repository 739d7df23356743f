/*
 * Tests the "My" tab of MainActivity under Robolectric against the backend that MallTestBase
 * provides, checking what the tab shows and which screen each entry starts. myTab starts
 * MainActivity at index 5 and casts the fragment tagged "tab5", so that tab must exist by then.
 * The first test edits the stored user row between two showings of the tab to prove the profile is
 * fetched again, then clicks every entry. The second pays an order from the balance through a
 * request and follows the notice that payment produces.
 */
package com.tellarix.compass.my

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.mall.MallTestBase
import com.tellarix.compass.mall.request.PayWithBalanceRequest
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTabTest : MallTestBase() {

    private fun myTab(): MyFragment {
        // Each call builds a new MainActivity, so a profile read after uid changes comes from the
        // then-current user.
        val main = start(MainActivity::class.java, Intent().putExtra("index", 5))
        return main.supportFragmentManager.findFragmentByTag("tab5") as MyFragment
    }

    @Test
    fun eachShowingReloadsTheProfileAndTheEntriesOpenEveryScreen() {
        val my = myTab()
        settle("profile") { my.binding.tvName.text == "张三" }
        assertEquals("ID：1", my.binding.tvId.text)
        // The seeded user is not a member yet, so only the open-membership row is shown and the
        // customers entry is hidden for this user type.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), with(my.binding) { listOf(llOpen, llRenewal, tvMyCustomer).map { it.visibility } })
        // a membership bought meanwhile shows when the tab is shown again
        row("users", 1).apply { addProperty("name", "张三丰"); addProperty("is_member", 1); addProperty("etime", "2030-01-01") }
        val main = my.requireActivity() as MainActivity
        // Switching to tab 4 and back to tab 5 triggers the reload on the same fragment instance,
        // so my still refers to the shown tab.
        main.binding.tvHome4.performClick()
        main.binding.tvHome5.performClick()
        settle("reloaded") { my.binding.tvName.text == "张三丰" }
        assertEquals("将于2030-01-01到期", my.binding.tvExpire.text)
        assertEquals(View.GONE to View.VISIBLE, my.binding.llOpen.visibility to my.binding.llRenewal.visibility)
        val opens = with(my.binding) {
            // Pairs each clickable view with the activity it must start; the loop compares the
            // class of the most recently started intent after each click.
            listOf(ivCover to SettingActivity::class.java, ivSetting to SettingActivity::class.java, ivAlert to MsgListActivity::class.java,
                tvRenewal to MyMemberActivity::class.java, tvMyAccount to MyAccountActivity::class.java,
                tvMyDistribution to MyDistributionActivity::class.java, tvMyComment to MyCommentsActivity::class.java,
                tvMyCollect to MyCollectActivity::class.java, tvAddress to AddressManagerActivity::class.java,
                tvRecord to AnalysisRecordActivity::class.java, tvConsult to TUIC2CChatActivity::class.java)
        }
        for ((view, screen) in opens) {
            view.performClick()
            assertEquals(screen.name, started().component!!.className)
        }
        val pages = with(my.binding) { listOf(tvMyOrder, tvOrder1, tvOrder2, tvOrder3, tvOrder4, tvOrder5) }.map {
            it.performClick()
            started().getIntExtra("page", -1)
        }
        // tvMyOrder and tvOrder1 both open page 0, and tvOrder2 to tvOrder5 open pages 1 to 4.
        assertEquals(listOf(0, 0, 1, 2, 3, 4), pages)
        // customers are an entry for users of another type than 1
        CApplication.instance.uid = 2
        val master = myTab()
        settle("master's profile") { master.binding.tvName.text == "王大师" }
        assertEquals(View.VISIBLE, master.binding.tvMyCustomer.visibility)
        master.binding.tvMyCustomer.performClick()
        assertEquals(MyCustomerActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun anOrderPaidByBalanceIsNoticedAndTheNoticeOpensTheOrder() {
        server.db.insert("orders", row("orders", 1).deepCopy().apply {
            // The copy gets order number "T1", paystatus 1 and an expiry 600 seconds ahead, so the
            // balance payment finds an unpaid order that has not expired.
            addProperty("orderid", "T1"); addProperty("paystatus", 1); addProperty("expire_at", System.currentTimeMillis() / 1000 + 600)
        })
        assertEquals(200, call(PayWithBalanceRequest("T1")).code)
        val notices = start(MsgListActivity::class.java)
        settle("notices") { notices.msgList.isNotEmpty() }
        val notice = notices.binding.rvMsg.item(0)
        assertEquals(listOf("您的订单已支付成功", "袖珍罗盘", "3寸"),
            listOf(R.id.tv_title, R.id.tv_name, R.id.tv_size).map { notice.find<TextView>(it).text.toString() })
        notice.performClick()
        // The notice's click passes the paid order's id as the int extra "order_id".
        assertEquals(5, started().getIntExtra("order_id", 0))
        // scrolled while a pull reloads it, the list binds no notice that is gone
        repeat(9) { server.db.insert("messages", server.db.table("messages")[0].asJsonObject.deepCopy()) }
        notices.onRefresh(notices.binding.srlRefresh)
        // Binding row 0 gives the list attached item views before the second refresh starts.
        notices.binding.rvMsg.apply { settle("ten notices") { notices.msgList.size == 10 }; item(0) }
        notices.onRefresh(notices.binding.srlRefresh)
        // Scrolling 5000 px while the second refresh is still loading makes the list bind rows
        // while its data is being replaced; the test passes if nothing throws and ten notices come
        // back.
        notices.binding.rvMsg.scrollBy(0, 5000)
        settle("reloaded") { notices.msgList.size == 10 }
    }
}
