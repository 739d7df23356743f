/*
 * Drives the distribution tree, a master's customer list, and the consult screens, each signed in
 * as the user the case needs. Screens are opened from the intent the previous screen started, read
 * from the application's or the activity's shadow, so each step checks the navigation as well as
 * the content. Dial intents resolve only after the shadowed package manager is given a dialer. The
 * gateway test points BaseRequest at a local HTTP server that answers every path with 502, and
 * checks that the profile keeps its fields.
 */
package com.tellarix.compass.my

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.master.MasterActivity
import com.tellarix.compass.net.BaseRequest
import com.tencent.qcloud.tuikit.tuichat.classicui.page.MastersActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** Distribution, a master's customers and the consult screens. */
@RunWith(RobolectricTestRunner::class)
class ConsultTest : BackendTest() {
    /**
     * The next intent any screen started, read from the application.
     */
    private fun chatStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun distributionShowsTheTwoLevelTreeWithCommissions() {
        CApplication.instance.uid = 1
        val a = Robolectric.buildActivity(MyDistributionActivity::class.java).setup().get()
        // The performance total appears once the tree reply has arrived.
        waitUntil("the tree") { a.binding.tvPerformance.text == "15.50" }
        assertEquals("2", a.binding.tvMember.text)
        val first = a.binding.rvRecord.row(0)
        // A first-level row shows name, id, team size and commission.
        assertEquals(listOf("李四", "ID：3", "团队：1", "+15.50"), first.texts())
        assertEquals(listOf("王五", "ID：4", "团队：0", "+0.00"), a.binding.rvRecord.row(1).texts())
        val second = first.findViewById<RecyclerView>(R.id.rv_record)!!
        // Tapping a first-level row expands its second level in a nested list.
        first.performClick()
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals(listOf("赵六", "ID：5", "+3.50"), second.row(0).texts())
        // the expanded row used again for 王五 shows none of 李四's records
        val rows = a.binding.rvRecord.adapter!!
        // The holder is bound to the first row and expanded, then rebound to the second, which
        // must come back collapsed and with no nested adapter.
        val used = rows.createViewHolder(a.binding.rvRecord, 0).apply { rows.bindViewHolder(this, 0); itemView.performClick() }
        rows.bindViewHolder(used, 1)
        val nested = used.itemView.findViewById<RecyclerView>(R.id.rv_record)!!
        assertEquals(listOf(View.GONE, null), listOf(nested.visibility, nested.adapter))
    }

    @Test
    fun customersAreListedFilteredShownAndChattedWith() {
        // User 2 is the master whose customers are listed.
        CApplication.instance.uid = 2
        val a = Robolectric.buildActivity(MyCustomerActivity::class.java).setup().get()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fl_content) is TUIConversationFragment)
        a.binding.tvCustomerList.performClick()
        // The list's first load is started by its pull-down animation, so the looper has to run
        // for a second before customers appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the list's pull-down animation starts its first load
        val f = a.supportFragmentManager.findFragmentById(R.id.fl_content) as MyCustomerFragment
        waitUntil("the customers") { f.binding.rvCustomer.adapter!!.itemCount == 2 }
        f.binding.etSearch.setText("李")
        f.binding.tvSearch.performClick()
        // The keyword matches only one of the two customers.
        waitUntil("the filtered list") { f.binding.rvCustomer.adapter!!.itemCount == 1 }
        f.binding.rvCustomer.row(0).performClick()

        val detail = Robolectric.buildActivity(CustomerDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals("李四", detail.binding.tvNickname.text)
        assertEquals("女", detail.binding.tvGender.text)
        assertEquals("想看看新房的风水。", detail.binding.tvIntroduce.text)
        detail.binding.flOnline.performClick()
        val chat = chatStarted()
        assertEquals(TUIC2CChatActivity::class.java.name, chat.component!!.className)
        // The chat is opened by the customer's user id as a string.
        assertEquals("3", chat.getStringExtra("chatId"))
    }

    @Test
    fun consultTabDialsAndChatsAndTheMastersProfileLoads() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tvHome3.performClick()
        val m = Robolectric.buildActivity(MasterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val dialer = ComponentName("phone", "phone.Dialer")
        shadowOf(m.packageManager).addActivityIfNotPresent(dialer)
        // Registers an activity whose filter takes ACTION_DIAL on tel data in the default
        // category, so the dial intent resolves.
        shadowOf(m.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        m.binding.flPhone.performClick()
        assertEquals(Uri.parse("tel:1001000100"), shadowOf(m).nextStartedActivity.data)
        m.binding.flOnline.performClick()

        val chat = Robolectric.buildActivity(TUIC2CChatActivity::class.java, chatStarted()).setup().get()
        // The profile button is found by its text in the chat window's views.
        val buttons = ArrayList<View>().apply { chat.window.decorView.findViewsWithText(this, "查看资料", View.FIND_VIEWS_WITH_TEXT) }
        buttons[0].performClick()
        val p = Robolectric.buildActivity(MastersActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        fun shown(id: Int) = p.findViewById<TextView>(id)!!.text.toString()
        waitUntil("the profile") { shown(R.id.tv_name) == "王大师" }
        assertEquals("性别：男", shown(R.id.tv_gender))
        assertEquals("从事风水研究二十年，擅长住宅与办公布局。", shown(R.id.tv_des))
        p.findViewById<View>(R.id.fl_phone)!!.performClick()
        assertEquals(Uri.parse("tel:13800000002"), shadowOf(p).nextStartedActivity.data)
    }

    @Test
    fun aGatewayPageForTheMastersProfileLeavesItsFieldsAsTheyAre() {
        var served = false
        // Port 0 lets the system pick a free loopback port.
        val gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        gateway.createContext("/") { e ->
            e.sendResponseHeaders(502, 0)
            e.responseBody.use { it.write("Bad Gateway".toByteArray()) }
            served = true
        }
        gateway.start()
        try {
            // Points BaseRequest at the gateway through a system property, so the profile request
            // receives the 502 page.
            System.setProperty(BaseRequest.SERVER_SETTING, "http://127.0.0.1:" + gateway.address.port)
            val p = Robolectric.buildActivity(MastersActivity::class.java, Intent().putExtra("id", "2")).setup().get()
            val name = p.findViewById<TextView>(R.id.tv_name)!!.text.toString()
            waitUntil("the gateway's page") { served }
            // Runs the main looper for about a second after the page was served, so any late reply
            // has had time to be applied.
            repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            // The name still shows what it showed before the failed reply.
            assertEquals(name, p.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        } finally {
            gateway.stop(0)
        }
    }

    @Test
    fun performanceDetailOpensAndGoesBack() {
        // The back arrow finishes the screen.
        val a = Robolectric.buildActivity(PerformanceDetailActivity::class.java).setup().get()
        a.binding.ivBack.performClick()
        assertTrue(a.isFinishing)
    }
}
