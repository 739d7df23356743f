/*
 * Checks the cart, order confirmation and stock rules against the server tables through
 * MallTestBase helpers. inCart and stock write and read server.db directly, so a test can set up
 * cart rows and then see what a screen or request took from stock. The screen tests follow
 * ShopCarActivity into ConfirmOrderActivity through the intent it started.
 * stockLimitsAddingAndOrdering calls the requests with no screen to check that the server refuses
 * them.
 */
package com.tellarix.compass.mall

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.bean.CarGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.mall.request.AddGoodsRequest
import com.tellarix.compass.mall.request.CreateOrderByCarRequest
import com.tellarix.compass.mall.request.CreateOrderRequest
import com.tellarix.compass.net.RequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CartOrderTest : MallTestBase() {

    /** Puts num of a spec in user 1's cart as a new row; answers its id. */
    private fun inCart(goodsId: Int, specId: Int, num: Int): Int = server.db.insert("carts", JsonObject().apply {
        addProperty("uid", 1)
        addProperty("goods_id", goodsId)
        addProperty("goodsinfo_id", specId)
        addProperty("num", num)
        addProperty("createtime", 0)
    })

    /**
     * Looks in the goods row's gz array for the spec with that id; first() fails if there is none.
     */
    private fun stock(goodsId: Int, specId: Int): Int =
        row("goods", goodsId).getAsJsonArray("gz").map { it.asJsonObject }.first { it.get("id").asInt == specId }.get("stock").asInt

    @Test
    fun cartCountsWithinStockTotalsTheChosenRowsDeletesAndChecksOut() {
        inCart(1, 2, 1) // the 8.6寸 compass, 2 in stock, beside the seed's 袖珍罗盘
        val screen = start(ShopCarActivity::class.java)
        // The seed row is item 0 and the added row is item 1.
        settle("cart") { screen.goodsList.size == 2 }
        val compass = screen.binding.rvGoods.item(1)
        // Adding stops at the spec's stock, so two taps reach 2, and each count is sent to the
        // server.
        repeat(2) { compass.find<View>(R.id.tv_add).performClick() }
        assertEquals("2", compass.find<TextView>(R.id.tv_count).text)
        settle("counts sent") { RequestManager.requests.isEmpty() }
        assertEquals(2, row("carts", 2).get("num").asInt)
        // Subtracting stops at 1, so two taps from 2 leave 1.
        repeat(2) { compass.find<View>(R.id.tv_subtract).performClick() }
        settle("counts sent") { RequestManager.requests.isEmpty() }
        assertEquals(1, row("carts", 2).get("num").asInt)
        screen.binding.tvSelAll.performClick()
        // Select all totals both rows at 666.0. One more compass raises it to 1234.0, so the
        // compass costs 568 and the seed row 98.
        assertEquals("￥666.0", screen.binding.tvMoney.text)
        compass.find<View>(R.id.tv_add).performClick()
        assertEquals("￥1234.0", screen.binding.tvMoney.text) // + and − on a chosen row are totalled
        compass.find<View>(R.id.tv_subtract).performClick()
        screen.binding.rvGoods.item(0).performClick()
        // Dropping the seed row from the choice leaves the one compass at 568.0 and clears
        // select-all.
        assertEquals("￥568.0", screen.binding.tvMoney.text)
        assertFalse(screen.binding.tvSelAll.isSelected)
        screen.binding.tvClosing.performClick()
        // Check-out passes only the chosen rows, by cart id, in the goods_list extra.
        assertEquals(listOf(2), (started().getSerializableExtra("goods_list") as ArrayList<*>).map { (it as CarGoodsInfo).id })
        // edit mode deletes the chosen row
        screen.binding.tvEdit.performClick()
        assertEquals("删除", screen.binding.tvClosing.text)
        // In edit mode the same button deletes the chosen rows on the server, leaving the seed
        // row.
        screen.binding.tvClosing.performClick()
        settle("deleted") { screen.goodsList.size == 1 }
        assertEquals(listOf(1), rows("carts", "uid", 1).map { it.get("id").asInt })
    }

    @Test
    fun cartOrderNeedsAnAddressAndTakesItsRowsOutOfTheCart() {
        inCart(3, 4, 2) // 2 of the 铜葫芦 at 128.00
        // The controller is kept so the cart can be paused and resumed later.
        val cartScreen = Robolectric.buildActivity(ShopCarActivity::class.java).setup()
        val cart = cartScreen.get()
        cart.binding.rvGoods.item(1).performClick()
        cart.binding.tvClosing.performClick()
        val screen = start(ConfirmOrderActivity::class.java, started())
        // Two at 128.00 make 256.0.
        assertEquals("￥256.0", screen.binding.tvMoney.text)
        screen.binding.tvSubmit.performClick()
        assertEquals("请选择收货地址", toast())
        // the address popup
        screen.binding.vAddress.performClick()
        // The address choice opens in a popup window. Its first address is picked and confirmed,
        // and the name line shows the mobile masked.
        val popup = org.robolectric.Shadows.shadowOf(screen.application).latestPopupWindow.contentView
        popup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_address)!!.item(0).performClick()
        popup.find<View>(R.id.tv_confirm).performClick()
        assertEquals("张三  138****0001", screen.binding.tvName.text)
        screen.binding.tvSubmit.performClick()
        settle("ordered") { screen.isFinishing }
        val order = rows("orders", "uid", 1).last()
        // Submitting finishes the screen and starts payment with the new order number.
        assertEquals(order.get("orderid").asString, started().getStringExtra("order_id"))
        assertEquals(listOf("256.00", "体育西路100号", "张三"), listOf("price", "address", "person").map { order.get(it).asString })
        assertEquals(listOf(1), rows("carts", "uid", 1).map { it.get("id").asInt }) // the other row stays
        // Only the ordered row leaves the cart, and the 2 ordered come off that spec's stock.
        assertEquals(6, stock(3, 4))
        // back on the cart: the ordered row is gone, and with it its selection and total
        cartScreen.pause().resume()
        settle("cart reloaded") { cart.goodsList.size == 1 }
        assertEquals(listOf("￥0.0", 0), listOf(cart.binding.tvMoney.text, cart.selGoodsList.size))
    }

    @Test
    fun buyNowIsTotalledFromTheServersPrice() {
        // With an address already set on the app, the confirm screen shows it at once and the
        // order can be submitted.
        CApplication.instance.address = AddressInfo(
            1, "张三", "13800000001", "138****0001", 1, "广东省", "广州市", "天河区", "体育西路100号")
        val goods = CarGoodsInfo(0, 0, 1, 1, 2, 0, "三元综合罗盘", "", "6.2寸", 0, "1.00", 12) // a stale price
        val screen = start(ConfirmOrderActivity::class.java, Intent().putExtra("type", 2).putExtra("goods_info", goods))
        assertEquals("广东省广州市天河区", screen.binding.tvArea.text)
        screen.binding.tvSubmit.performClick()
        settle("ordered") { screen.isFinishing }
        // The server prices the order at 736.00 whatever price the intent carried, and stock(1, 1)
        // reads 8 afterwards.
        assertEquals("736.00", rows("orders", "uid", 1).last().get("price").asString)
        assertEquals(8, stock(1, 1))
        // The screen's own total uses the price it was given. 2469135.78 is exactly twice
        // 1234567.89, with the cents kept at this size.
        val dear = CarGoodsInfo(0, 0, 1, 1, 2, 0, "三元综合罗盘", "", "6.2寸", 0, "1234567.89", 12)
        val big = start(ConfirmOrderActivity::class.java, Intent().putExtra("type", 2).putExtra("goods_info", dear))
        assertEquals("￥2469135.78", big.binding.tvMoney.text)
    }

    @Test
    fun stockLimitsAddingAndOrdering() {
        assertEquals("库存不足", call(AddGoodsRequest(1, 2, 3)).msg) // 2 in stock
        assertEquals(200, call(AddGoodsRequest(1, 2, 2)).code)
        assertEquals("库存不足", call(AddGoodsRequest(1, 2, 1)).msg) // 2 already in the cart
        // A direct order for more than the stock is refused, with the goods name leading the
        // message.
        val order = CreateOrderRequest("0", "张三", "13800000001", "体育西路100号", 1, 2, 3)
        assertEquals("三元综合罗盘库存不足", call(order, OrderInfo::class.java).msg)
        // a cart order with one row past the stock takes nothing and leaves the cart as it was
        row("goods", 1).getAsJsonArray("gz")[1].asJsonObject.addProperty("stock", 1)
        val carts = rows("carts", "uid", 1).map { it.get("id").asInt }
        val byCart = CreateOrderByCarRequest("0", "张三", "13800000001", "体育西路100号", carts.joinToString(","))
        assertEquals("三元综合罗盘库存不足", call(byCart, OrderInfo::class.java).msg)
        // The refusal is all or nothing: every cart id is still there, and the stock of goods 2
        // spec 3 still reads 30.
        assertEquals(carts, rows("carts", "uid", 1).map { it.get("id").asInt })
        assertEquals(30, stock(2, 3))
    }
}
