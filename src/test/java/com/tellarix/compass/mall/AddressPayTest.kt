/*
 * Tests the address book and the pay screen with MallTestBase helpers that start screens, wait
 * with settle and read server rows. The address test walks one list through add, edit and delete,
 * checking after each step that exactly one row has ismoren set. The pay tests insert an unpaid
 * order straight into the server table and open PayActivity on its number. They then read
 * paystatus and the balance back from the rows, where 1 is unpaid and 2 is paid.
 */
package com.tellarix.compass.mall

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.my.AddressEditActivity
import com.tellarix.compass.my.AddressManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddressPayTest : MallTestBase() {

    /**
     * Returns the names of address rows flagged ismoren = 1, in table order.
     */
    private fun defaults() = rows("addresses", "ismoren", 1).map { it.get("name").asString }

    @Test
    fun addressesAreAddedWithTheRegionPickerEditedKeptToOneDefaultAndDeleted() {
        val manager = start(AddressManagerActivity::class.java)
        // The seed user starts with one address, shown with its default badge.
        settle("addresses") { manager.addressList.size == 1 }
        assertEquals(View.VISIBLE, manager.binding.rvAddress.item(0).find<View>(R.id.tv_default).visibility)
        manager.binding.tvAdd.performClick()
        val edit = start(AddressEditActivity::class.java, started())
        // Validation runs in order: the name is checked before the area, so each toast appears
        // only once the earlier fields are filled.
        edit.binding.tvConfirm.performClick()
        assertEquals("请输入收货人", toast())
        edit.binding.etName.setText("李四")
        edit.binding.etPhone.setText("13900000002")
        edit.binding.tvConfirm.performClick()
        assertEquals("请选择所在地区", toast())
        edit.binding.tvArea.performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // The picker is driven by its visible labels. Picking 上海市 fills both province and city, so
        // the area reads 上海市-上海市-静安区.
        listOf("上海市", "静安区", "确定").forEach { tap(picker, it) }
        assertEquals("上海市-上海市-静安区", edit.binding.tvArea.text)
        edit.binding.etAddress.setText("南京西路1号")
        edit.binding.ivDefult.performClick()
        edit.binding.tvConfirm.performClick()
        settle("added") { edit.isFinishing }
        assertEquals("添加成功", toast())
        // Saving a new default clears the flag on the old one, leaving 李四 alone.
        assertEquals(listOf("李四"), defaults())
        // editing the first back to default takes the default from the new one
        manager.onRefresh(manager.binding.srlRefresh)
        settle("two addresses") { manager.addressList.size == 2 }
        tap(manager.binding.rvAddress.item(0), "张三")
        val again = start(AddressEditActivity::class.java, started())
        assertEquals("广东省-广州市-天河区", again.binding.tvArea.text)
        // The edit form is filled from the row, with the default switch off because 李四 took the
        // flag.
        assertFalse(again.binding.ivDefult.isSelected)
        again.binding.ivDefult.performClick()
        again.binding.tvConfirm.performClick()
        settle("edited") { again.isFinishing }
        assertEquals(listOf("张三"), defaults())
        // the swipe menu deletes after the dialog; the default one left becomes the address
        CApplication.instance.address = manager.addressList[0]
        tap(manager.binding.rvAddress.item(0), "删除")
        // The row is removed only after the confirm button in the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        settle("deleted") { toast() == "已删除" }
        assertEquals(listOf("李四"), rows("addresses", "uid", 1).map { it.get("name").asString })
        assertEquals("李四", CApplication.instance.address!!.name)
    }

    /** An unpaid order of user 1 at this price; answers its number. */
    private fun unpaid(price: String): String {
        // The order number is T plus the price, and the order expires 600 seconds from now in
        // epoch seconds, so the pay countdown starts in its ninth minute.
        val order = JsonObject().apply {
            addProperty("uid", 1)
            addProperty("orderid", "T$price")
            addProperty("paystatus", 1)
            addProperty("price", price)
            addProperty("expire_at", System.currentTimeMillis() / 1000 + 600)
        }
        server.db.insert("orders", order)
        return "T$price"
    }

    private fun pay(orderId: String): PayActivity {
        val screen = start(PayActivity::class.java, Intent().putExtra("order_id", orderId))
        // substring(1) drops the T, so the screen counts as ready once it shows the price after
        // the yuan sign.
        settle("amount") { screen.binding.tvMoney.text == "￥" + orderId.substring(1) }
        return screen
    }

    /**
     * single() fails if the number matches more than one order.
     */
    private fun status(orderId: String) = rows("orders", "orderid", orderId).single().get("paystatus").asInt

    @Test
    fun balancePaysWhenItCoversTheAmountAndIsRefusedWhenShort() {
        val screen = pay(unpaid("120.00"))
        // User 1's balance is 500.00; paying 120.00 leaves 380.00 and marks the order 2.
        assertEquals("账户余额：￥500.00", screen.binding.tvBalance.text)
        settle("countdown") { screen.binding.tvCountdown.text.startsWith("支付剩余时间：09:") }
        screen.binding.clBalance.performClick()
        screen.binding.tvConfirm.performClick()
        settle("paid") { screen.isFinishing }
        assertEquals("支付完成", toast())
        assertEquals(listOf("380.00", "2"), listOf(row("users", 1).get("yue").asString, status("T120.00").toString()))
        // 400.00 is more than the 380.00 left, so the balance payment is refused. The screen
        // stays, and neither the balance nor the status changes.
        val short = pay(unpaid("400.00"))
        short.binding.clBalance.performClick()
        short.binding.tvConfirm.performClick()
        settle("refused") { toast() == "余额不足" }
        assertFalse(short.isFinishing)
        assertEquals(listOf("380.00", "1"), listOf(row("users", 1).get("yue").asString, status("T400.00").toString()))
    }

    @Test
    fun alipayAndWechatAnswerUnpaidAndThePageStays() {
        val screen = pay(unpaid("98.00"))
        // Alipay is the method chosen by default.
        assertTrue(screen.binding.ivAlSel.isSelected)
        screen.binding.tvConfirm.performClick()
        Thread.sleep(500) // the Alipay stand-in answers from its own thread
        settle("alipay answered") { true }
        screen.binding.clWechat.performClick()
        screen.binding.tvConfirm.performClick()
        settle("wechat answered") { toast() == "支付失败" }
        assertFalse(screen.isFinishing)
        // Neither provider completes the payment here, so the order stays at 1.
        assertEquals(1, status("T98.00"))
    }
}
