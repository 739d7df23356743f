/*
 * Exercises the order screens (lists by state, detail, logistics, comments, refunds and
 * after-sales) through their UI, and the order endpoints directly through request classes, against
 * the server database that MallTestBase provides. The helpers read order rows and their items,
 * confirm the latest dialog, move the clock past the screens' double-tap guard, wait for a detail
 * screen to show an expected status, and find a tab's list in MyOrderActivity by fragment tag
 * "f$i". pickPhoto must run right after a screen has shown its photo popup; it seeds the album,
 * drives the picker and returns the picker's result to that screen. The last test checks the
 * backend's state rules one request at a time, counting only HTTP 200 as success.
 */
package com.tellarix.compass.my

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.MXPickerTest
import com.tellarix.compass.R
import com.tellarix.compass.mall.MallTestBase
import com.tellarix.compass.mall.PayActivity
import com.tellarix.compass.my.request.ApplyForRefundRequest
import com.tellarix.compass.my.request.CancelOrderRequest
import com.tellarix.compass.my.request.CommentOrderRequest
import com.tellarix.compass.my.request.ConfirmReceiptRequest
import com.tellarix.compass.my.request.OrderListRequest
import com.tellarix.compass.my.request.QxRefundRequest
import com.tellarix.compass.my.request.RefundWuliuRequest
import com.tellarix.compass.my.request.UploadInfomationRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.RequestManager
import com.tellarix.compass.widgets.LogisticsTagView
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrdersTest : MallTestBase() {
    private val app = RuntimeEnvironment.getApplication()

    private fun order(id: Int): JsonObject = row("orders", id)

    /**
     * Returns the i-th entry of the order's "detail" array, one order item; it throws if the order
     * has fewer items.
     */
    private fun line(orderId: Int, i: Int): JsonObject = order(orderId).getAsJsonArray("detail")[i].asJsonObject

    /**
     * Clicks tv_confirm on the most recently shown dialog and fails if that dialog has no such
     * view.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()

    /** Lets the clock pass the screens' double-tap guard. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Returns the detail screen only once tvStatus shows the expected status, so the fields the
     * loaded order fills in can be read.
     */
    private fun detail(id: Int, status: String) = start(OrderDetailActivity::class.java, Intent().putExtra("order_id", id))
        .also { d -> settle("order $id") { d.binding.tvStatus.text == status } }

    private fun tab(screen: MyOrderActivity, i: Int): RecyclerView {
        // The tab fragments are looked up by tag and may not be created yet, so the wait ensures
        // "f$i" exists and has a view before its binding is read.
        settle("tab $i") { screen.supportFragmentManager.findFragmentByTag("f$i")?.view != null }
        return (screen.supportFragmentManager.findFragmentByTag("f$i") as MyOrderFragment).binding.rvOrder
    }

    /** Puts a photo in the album, chooses 相册 in the screen's popup and picks it in the picker it opens. */
    private fun pickPhoto(from: Activity, bytes: ByteArray) {
        // Registers the media provider under MediaStore.AUTHORITY and grants image read permission
        // so the picker can query the album.
        Robolectric.setupContentProvider(MXPickerTest.MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // The row's DATA column points at a file holding the given bytes, which the tests
            // later compare with the uploaded file.
            put(MediaStore.MediaColumns.DATA, File(app.filesDir, "photo.jpg").apply { writeBytes(bytes) }.path)
            put(MediaStore.MediaColumns.DATE_ADDED, 1L)
        })
        // tv_option2 is the album option of the popup the screen showed; the screen then starts
        // the picker for a result.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_option2)!!.performClick()
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        // Clearing the queue makes later started() calls see only activities started after the
        // pick.
        shadowOf(app).clearNextStartedActivities()
        val picker = start(MXPickerActivity::class.java, intent)
        picker.findViewById<RecyclerView>(com.mx.quasatra.R.id.recycleView)!!.item(0).performClick()
        picker.findViewById<View>(com.mx.quasatra.R.id.selectBtn)!!.performClick()
        // Hands the picker's result code and intent back to the original screen as if the picker
        // had finished.
        shadowOf(from).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun aListScrolledWhileItReloadsBindsNoRowThatIsGone() {
        // Eight copies of order 3 fill the received tab so it holds the ten rows the wait below
        // expects after the reload.
        repeat(8) { server.db.insert("orders", order(3).deepCopy()) }
        val screen = start(MyOrderActivity::class.java, Intent().putExtra("page", 3))
        val received = tab(screen, 3).apply { item(0) }
        val f = screen.supportFragmentManager.findFragmentByTag("f3") as MyOrderFragment
        f.onRefresh(f.binding.srlRefresh)
        // Scrolling 5000 px while the refresh is loading makes the list bind rows while its data
        // is being replaced; the test passes if nothing throws and ten rows come back.
        received.scrollBy(0, 5000)
        settle("reloaded") { received.adapter!!.itemCount == 10 }
    }

    @Test
    fun ordersAreListedByStateAShippedOneIsReceivedFromItsRowAndAfterSaleListsItems() {
        val screen = start(MyOrderActivity::class.java, Intent().putExtra("page", 2))
        // Page 2 selects the third state button, since pages count from 0.
        assertTrue(screen.binding.tvOrder3.isSelected)
        val shipped = tab(screen, 2)
        val row = shipped.item(0)
        assertEquals(listOf("订单编号：202403050900000002", "待收货"), row.texts().take(2))
        assertEquals(listOf("咨询客服", "查看物流", "确认收货"), row.texts().takeLast(3))
        tap(row, "确认收货")
        confirm()
        // Confirming receipt sets order 2's paystatus to 4 and removes it from the shipped tab,
        // and the wait requires both.
        settle("received") { order(2).get("paystatus").asInt == 4 && shipped.adapter!!.itemCount == 0 }
        // tvOrder5 shows tab 4, the after-sale list, whose rows are order items rather than
        // orders.
        screen.binding.tvOrder5.performClick()
        val afterSale = tab(screen, 4).item(0)
        assertEquals(listOf("订单编号：202403070900000004", "退货", "铜葫芦摆件", "小号", "￥128.00 x1", "查看详情"), afterSale.texts())
        tap(afterSale, "查看详情")
        val next = started()
        assertEquals(AfterSaleDetailActivity::class.java.name, next.component!!.className)
        // The after-sale detail receives the item id as an int and the refund type as the String
        // "2" for a return.
        assertEquals(5 to "2", next.getIntExtra("orderdetail_id", 0) to next.getStringExtra("tuikuanType"))
    }

    @Test
    fun detailShowsTheOrderCancellingAPaidOneRefundsTheBalanceAndAnUnpaidOneIsPaid() {
        val d = detail(1, "待发货")
        assertEquals(listOf("体育西路100号", "张三  13800000001", "202403010900000001", "2024-03-01 09:05:00", "98.00", "余额支付"),
            with(d.binding) { listOf(tvArea, tvName, tvOrderId, tvPayTime, tvMoney, tvPayType).map { it.text.toString() } })
        assertEquals(View.GONE, d.binding.tvOption1.visibility)
        assertEquals("咨询客服", d.binding.tvOption2.text)
        d.binding.tvOption2.performClick()
        assertEquals(TUIC2CChatActivity::class.java.name, started().component!!.className)
        // Advances the clock two seconds so the next click is not swallowed by the double-tap
        // guard after the tvOption2 click.
        later()
        assertEquals("取消订单", d.binding.tvOption3.text)
        d.binding.tvOption3.performClick()
        confirm()
        settle("cancelled") { d.binding.tvStatus.text == "已取消" }
        // Cancelling the paid order refunds its 98.00 to the balance, writes a single account
        // record of type 5 for that amount, and leaves goods 2's first spec at stock 31.
        assertEquals("598.00", row("users", 1).get("yue").asString)
        assertEquals("98.00", rows("account_records", "type", 5).single().get("money").asString)
        assertEquals(31, row("goods", 2).getAsJsonArray("gz")[0].asJsonObject.get("stock").asInt)
        // The copy becomes an unpaid order with order number "T1"; 去支付 passes that order number,
        // not the numeric id, to PayActivity.
        server.db.insert("orders", order(1).deepCopy().apply { addProperty("orderid", "T1"); addProperty("paystatus", 1) })
        val unpaid = detail(5, "待付款")
        later()
        assertEquals(listOf("咨询客服", "取消订单", "去支付"), with(unpaid.binding) { listOf(tvOption1, tvOption2, tvOption3).map { it.text } })
        unpaid.binding.tvOption3.performClick()
        assertEquals("T1", started().also { assertEquals(PayActivity::class.java.name, it.component!!.className) }.getStringExtra("order_id"))
    }

    @Test
    fun logisticsShowTheCarrierAndTheStepsNewestFirstOnATimeline() {
        val d = detail(2, "待收货")
        // On a shipped order tvOption2 is the logistics button, and its started intent is reused
        // to open LogisticsInformationActivity.
        d.binding.tvOption2.performClick()
        val screen = start(LogisticsInformationActivity::class.java, started())
        settle("steps") { screen.binding.llJourney.childCount == 3 }
        assertEquals(listOf("订单编号：202403050900000002", "顺丰速运", "SF1400000000002"),
            with(screen.binding) { listOf(tvOrderid, tvExpressage, tvExpressageId).map { it.text.toString() } })
        val steps = (0 until 3).map { screen.binding.llJourney.getChildAt(it) }
        // The newest step is tagged 2 and the older steps 0 and 1; steps[0] carries the newest
        // text and time.
        assertEquals(listOf(2, 0, 1), steps.map { it.find<LogisticsTagView>(R.id.ltv_tag).type })
        assertEquals(listOf("【广州市】快件已到达天河区体育西路营业点，正在派送", "2024-03-06 08:10:00"), steps[0].texts())
        assertEquals("水晶原石摆件", screen.binding.rvGoods.item(0).texts()[0])
    }

    @Test
    fun anItemIsCommentedWithStarsTextAndAPhotoThenListedShownAndDeleted() {
        val d = detail(3, "已收货")
        tap(d.binding.rvGoods.item(0), "评价")
        val c = start(OrderCommentActivity::class.java, started())
        // Child 3 of the goods star bar is the fourth star, which stores a goods score of 4 while
        // the other two scores stay at 5.
        c.binding.svGoods.getChildAt(3).performClick()
        tap(c.binding.rvHint.item(1), "物流很快")
        // Image row 0 opens the photo popup; after the pick the adapter holds two items.
        c.binding.rvImage.item(0).performClick()
        pickPhoto(c, byteArrayOf(1, 2, 3))
        assertEquals(2, c.binding.rvImage.adapter!!.itemCount)
        c.binding.tvSubmit.performClick()
        settle("commented") { c.binding.flResult.visibility == View.VISIBLE }
        val comment = rows("comments", "goods_id", 4).single()
        assertEquals(listOf("4", "5", "5", "物流很快"), listOf("sp_pingjia", "wuliu_pingjia", "fuwu_pingjia", "message").map { comment.get(it).asString })
        val url = comment.getAsJsonArray("img_arr").single().asString
        // The last path segment of the stored url is the key of the uploaded file in
        // server.db.files.
        assertEquals(listOf<Byte>(1, 2, 3), server.db.files[url.substringAfterLast("/")]!!.toList())
        // Only item 0 is commented, so the order stays at paystatus 4 while item 1 is still open.
        assertEquals(1 to 4, line(3, 0).get("is_pingjia").asInt to order(3).get("paystatus").asInt)
        c.binding.tvMyComment.performClick()
        val mine = start(MyCommentsActivity::class.java, started())
        settle("my comments") { mine.comments.size == 4 }
        val first = mine.binding.rvComments.item(0)
        assertEquals(listOf("文昌塔摆件", "物流很快"), first.texts().take(2))
        // A 4-star comment shows the fourth star icon and hides the fifth.
        assertEquals(View.VISIBLE to View.GONE, first.find<View>(R.id.iv_start4).visibility to first.find<View>(R.id.iv_start5).visibility)
        tap(first, "文昌塔摆件")
        val shown = start(CommentDetailActivity::class.java, started())
        assertEquals("九层", shown.binding.tvType.text)
        (shown.binding.llContent.getChildAt(shown.binding.llContent.childCount - 1) as ImageView).performClick()
        // Tapping the last image of the content opens a viewer that receives the image urls as the
        // "images" extra.
        assertEquals(arrayListOf(url), started().getSerializableExtra("images"))
        tap(mine.binding.rvComments.item(0), "删除")
        confirm()
        settle("deleted") { rows("comments", "goods_id", 4).isEmpty() }
        // After the confirmed delete removes the server row, the screen's own list drops from four
        // to three.
        assertEquals(3, mine.comments.size)
    }

    @Test
    fun aRefundIsAppliedWithReasonAndPhotoThenCancelledAndAnAgreedReturnGetsItsParcel() {
        val d = detail(3, "已收货")
        tap(d.binding.rvGoods.item(1), "申请退款")
        // llOnly chooses refund only, stored as tuikuan_type 1 in the refund row.
        start(RefundDetailActivity::class.java, started()).binding.llOnly.performClick()
        val apply = start(AfterSaleActivity::class.java, started())
        assertEquals("￥90.00", apply.binding.tvPrice.text)
        apply.binding.tvSubmit.performClick()
        // Submitting with no reason chosen is stopped on the screen with a toast.
        assertEquals("退款原因未选择", toast())
        apply.binding.tvAfter.performClick()
        val reasons = ShadowDialog.getLatestDialog()
        // after_tv1 is the first reason in the dialog; confirm_btn applies it.
        reasons.findViewById<View>(R.id.after_tv1)!!.performClick()
        reasons.findViewById<View>(R.id.confirm_btn)!!.performClick()
        apply.binding.etText.setText("买多了")
        // Position 0 of the photo grid opens the popup that pickPhoto answers.
        apply.binding.gvPhoto.performItemClick(null, 0, 0)
        pickPhoto(apply, byteArrayOf(7, 8, 9))
        apply.binding.tvSubmit.performClick()
        settle("applied") { apply.isFinishing }
        val refund = rows("refunds", "orderdetail_id", 4).single()
        assertEquals(listOf("1", "多拍/不喜欢", "买多了", "90.00"),
            listOf("tuikuan_type", "tuikuan_reason", "tuikuan_describe", "tuikuan_price").map { refund.get(it).asString })
        val image = refund.getAsJsonArray("tuikuan_images").single().asString
        assertEquals(listOf<Byte>(7, 8, 9), server.db.files[image.substringAfterLast("/")]!!.toList())
        // Reopening the detail shows the refunding item's first option as 退款中....
        assertEquals("退款中...", detail(3, "已收货").binding.rvGoods.item(1).find<android.widget.TextView>(R.id.tv_option1).text)
        val gone = start(AfterSaleDetailActivity::class.java, Intent().putExtra("orderdetail_id", 99).putExtra("tuikuanType", "1"))
        // Item 99 has no after-sale; waiting for the request queue to empty lets the failed load
        // finish, and cancelling then must leave the screen open.
        settle("no such after-sale") { RequestManager.requests.isEmpty() }
        gone.binding.tvCancelTheRefund.performClick()
        assertFalse(gone.isFinishing)
        val progress = start(AfterSaleDetailActivity::class.java, Intent().putExtra("orderdetail_id", 4).putExtra("tuikuanType", "1"))
        settle("refund progress") { progress.binding.tvSaleStatus.text == "买家已申请退款，待商家处理" }
        progress.binding.tvCancelTheRefund.performClick()
        settle("refund cancelled") { progress.isFinishing }
        // Cancelling resets the item's sale_status and tuikuan_type to 0.
        assertEquals(0 to 0, line(3, 1).get("sale_status").asInt to line(3, 1).get("tuikuan_type").asInt)
        // Item 5's return has been agreed, so the screen asks for the parcel and shows the return
        // address.
        val parcel = start(AfterSaleDetailActivity::class.java, Intent().putExtra("orderdetail_id", 5).putExtra("tuikuanType", "2"))
        settle("agreed return") { parcel.binding.tvSaleStatus.text == "请买家退回商品，并提交物流单号" }
        assertTrue(parcel.binding.tvTuikuanReason.text.startsWith("退货地址：罗盘商城售后部 02088880000"))
        parcel.binding.tvOrder.performClick()
        // The carrier list loads asynchronously, so the wait ends once the dialog shows the
        // carrier's name.
        settle("carriers") { ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("圆通速递") }
        listOf("圆通速递", "确定").forEach { tap(ShadowDialog.getLatestDialog().window!!.decorView, it) }
        parcel.binding.etPhone.setText("YT5550001")
        parcel.binding.tvLogistics.performClick()
        settle("parcel sent") { parcel.binding.tvSaleStatus.text == "买家已提交物流，待商家处理" }
        val sent = rows("refunds", "orderdetail_id", 5).single()
        // Sending the parcel sets is_scdh to 1 and stores the carrier's code and name and the
        // tracking number.
        assertEquals(listOf("1", "YTO", "圆通速递", "YT5550001"),
            listOf("is_scdh", "kdcompanycode", "wuliu_name", "logistics").map { sent.get(it).asString })
        // 查看物流 shows the parcel sent back
        parcel.binding.tvCancelTheRefund.performClick()
        // The logistics screen shows the return's tracking number and carrier, with no steps.
        val logistics = start(LogisticsInformationActivity::class.java, started())
        settle("return parcel") { logistics.binding.tvExpressageId.text == "YT5550001" }
        assertEquals(listOf("圆通速递", 0), listOf(logistics.binding.tvExpressage.text, logistics.binding.llJourney.childCount))
        // opened by nothing in the app, these two only open
        listOf(ApplyRefundActivity::class.java, ApplyRefund2Activity::class.java).forEach { assertFalse(start(it).isFinishing) }
    }

    /**
     * Any code other than 200 counts as a refusal.
     */
    private fun ok(request: BaseRequest) = call(request).code == 200

    /** The ids of the orders (or, for the after-sale list 6, of the items) a tab lists. */
    private fun listed(status: Int) = (call(OrderListRequest(status, 1), null).content as List<*>).map {
        val row = it as Map<*, *>
        ((if (status == 6) row["detail"] as Map<*, *> else row)["id"] as Double).toInt()
    }

    @Test
    fun onlyUnshippedOrdersCancelOnlyShippedAreReceivedAndOnlyReceivedItemsAreCommentedOrRefunded() {
        // Adds an unpaid copy of order 1 with no items, used below as order 5.
        server.db.insert("orders", order(1).deepCopy().apply { addProperty("paystatus", 1); add("detail", JsonArray()) })
        // Order 2 is shipped and refused; order 5 cancels once and a second cancel is refused.
        assertEquals(listOf(false, true, false), listOf(2, 5, 5).map { ok(CancelOrderRequest(it)) })
        // The balance stays at 500.00 because the cancelled order was unpaid, so nothing is
        // refunded.
        assertEquals("500.00", row("users", 1).get("yue").asString)
        // Unshipped order 1 is refused; order 2 is received once and the repeat is refused.
        assertEquals(listOf(false, true, false), listOf(1, 2, 2).map { ok(ConfirmReceiptRequest(it)) })
        // each item once, after receipt; the last one completes the order, which stays in the received tab
        assertEquals(listOf(false, true, false, true), listOf(1, 3, 3, 4).map { ok(CommentOrderRequest("5", "好", "", "5", "5", it)) })
        assertEquals(5, order(3).get("paystatus").asInt)
        // Order 3 at paystatus 5 is still listed with orders 4 and 2, highest id first.
        assertEquals(listOf(4, 3, 2), listed(4))
        fun refund(line: Int) = ok(ApplyForRefundRequest("$line", "1", "多拍/不喜欢", "", "", ""))
        // Items 1 and 5 are refused and item 3 is accepted once; the after-sale list then holds
        // items 3 and 5.
        assertEquals(listOf(false, false, true, false), listOf(1, 5, 3, 3).map { refund(it) })
        assertEquals(listOf(3, 5), listed(6))
        // a cancelled refund leaves the list and the item as it was, so it may be applied for again
        assertTrue(ok(QxRefundRequest("3")))
        assertEquals(listOf(0, 0), listOf("sale_status", "tuikuan_type").map { line(3, 0).get(it).asInt })
        assertEquals(listOf(5), listed(6))
        assertTrue(refund(3))
        assertEquals("暂无物流信息", call(RefundWuliuRequest("5")).msg) // no parcel uploaded yet
        // a return whose parcel is on its way can no longer be cancelled
        assertEquals(listOf(true, false, false), listOf(
            UploadInfomationRequest("5", "YT1", "YTO", "圆通速递"), QxRefundRequest("5"), UploadInfomationRequest("5", "YT2", "YTO", "圆通速递")
        ).map { ok(it) })
    }
}
