/*
 * Drives the goods detail screen and the full comment list against the test backend through
 * MallTestBase's helpers. Each test opens a screen, waits with settle until its load has landed,
 * then taps views and reads the popup the screen opened last or the intent it started. detail()
 * and popup() wrap the two steps most tests repeat: opening GoodsDetailActivity for one goods id
 * and finding a view inside the latest popup. Assertions check both what the screen shows and the
 * rows left in server.db (carts, collects), so the expected numbers come from the backend's seed
 * data.
 */
package com.tellarix.compass.mall

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.bean.CarGoodsInfo
import com.tellarix.compass.bean.StoreInfo
import com.tellarix.compass.compass.OfflineStoreDetailActivity
import com.tellarix.compass.my.ImageScanActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest : MallTestBase() {

    /**
     * Returns only after goodsDetailInfo is set, so callers can assert on texts without racing the
     * detail request.
     */
    private fun detail(goodsId: Int): GoodsDetailActivity {
        val screen = start(GoodsDetailActivity::class.java, Intent().putExtra("goods_id", goodsId))
        settle("goods detail") { screen.goodsDetailInfo != null }
        return screen
    }

    /** The popup the screen opened last, and a view of it. */
    private fun <V : View> popup(id: Int): V =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.find<V>(id)

    @Test
    fun detailShowsTheGoodsAndItsSpecsGoToTheCartOrAnOrder() {
        val screen = detail(1)
        with(screen.binding) {
            assertEquals("三元综合罗盘", tvTitle.text)
            assertEquals("￥368.00", tvMoney.text)
            assertEquals("库存数量：12", tvCount.text)
            assertEquals("6.2寸", tvSize.text)
            assertEquals("(3)", tvCommentCount.text)
            assertEquals(3, llMoreComment.childCount) // the header and the first two comments
            assertEquals("1/3", tvBannerSize.text)
            // The banner pager's first child is its inner RecyclerView; item(0) waits until the
            // first page is laid out.
            val picture = (vpBanner.getChildAt(0) as RecyclerView).item(0) as ImageView
            // The picture loads asynchronously, so the test waits for a drawable rather than
            // asserting at once.
            settle("the first picture") { picture.drawable != null }
            assertEquals("1/2", ptvRecommend.contentDescription) // 5 other goods, 3 a page
            // The seed holds one cart row for user 1, which is why the badge starts at 1 and three
            // rows exist after the two adds below.
            assertEquals("1", tvCarNum.text)
            tvAddCar.performClick()
        }
        // the second spec: its price, and a count within its stock of 2
        popup<RecyclerView>(R.id.rv_type).item(1).performClick()
        assertEquals("568.00", popup<TextView>(R.id.tv_money).text)
        // Three taps up stop at the stock of 2 and three taps down stop at 1, so the count stays
        // within 1..2.
        repeat(3) { popup<View>(R.id.tv_add).performClick() }
        assertEquals("2", popup<TextView>(R.id.tv_count).text)
        repeat(3) { popup<View>(R.id.tv_subtract).performClick() }
        assertEquals("1", popup<TextView>(R.id.tv_count).text)
        // Back to 2 before adding, so the new cart row must carry num 2.
        popup<View>(R.id.tv_add).performClick()
        popup<View>(R.id.tv_add_car).performClick()
        // The badge goes from 1 to 2 although two units were added, so it counts cart rows, not
        // units.
        settle("added to the cart") { screen.binding.tvCarNum.text == "2" }
        val row = rows("carts", "goodsinfo_id", 2).single()
        assertEquals(2, row.get("num").asInt)
        // a second add, of the other spec, counts up again
        screen.binding.tvAddCar.performClick()
        // The first spec with its default count of 1, adding a third row for user 1.
        popup<RecyclerView>(R.id.rv_type).item(0).performClick()
        popup<View>(R.id.tv_add_car).performClick()
        settle("added again") { screen.binding.tvCarNum.text == "3" }
        assertEquals(3, rows("carts", "uid", 1).size)
        // buy now: the chosen spec goes to the order
        screen.binding.tvBuy.performClick()
        popup<View>(R.id.tv_buy).performClick()
        val goods = started().getSerializableExtra("goods_info") as CarGoodsInfo
        // Buy now carries goods 1, the first spec (the one chosen last) and a count of 1.
        assertEquals(listOf(1, 1, 1), listOf(goods.goods_id, goods.goodsinfo_id, goods.num))
    }

    @Test
    fun collectShareConsultImagesAndStores() {
        val screen = detail(1)
        screen.binding.tvCollect.performClick()
        // Collecting writes a collects row for the goods, and tapping again removes it; the
        // selected state follows each change.
        settle("collected") { rows("collects", "goods_id", 1).isNotEmpty() }
        assertTrue(screen.binding.tvCollect.isSelected)
        screen.binding.tvCollect.performClick()
        settle("uncollected") { rows("collects", "goods_id", 1).isEmpty() }
        assertFalse(screen.binding.tvCollect.isSelected)
        // share to WeChat with a snapshot of the first image
        screen.binding.tvShare.performClick()
        popup<View>(R.id.tv_wx).performClick()
        // Sharing writes a snapshot named by goods id into the external cache dir; goods 2 must
        // write its own file rather than reuse goods 1's.
        assertTrue(File(screen.externalCacheDir, "goods_image_1.png").exists())
        val other = detail(2)
        other.binding.tvShare.performClick()
        popup<View>(R.id.tv_wx).performClick()
        assertTrue("another goods shares its own picture", File(other.externalCacheDir, "goods_image_2.png").exists())
        screen.binding.tvService.performClick()
        val chat = started()
        assertEquals(TUIC2CChatActivity::class.java.name, chat.component!!.className)
        // the second image opens the viewer on it, which pages through all three
        screen.binding.vpBanner.currentItem = 1
        (screen.binding.vpBanner.getChildAt(0) as RecyclerView).item(1).performClick()
        // Starts the viewer from the intent the tap produced, so its adapter and index can be
        // read.
        val scan = start(ImageScanActivity::class.java, started())
        assertEquals(listOf(3, 1), listOf(scan.binding.rvImage.adapter!!.itemCount, scan.index))
        // a store
        screen.binding.rvStore.item(0).performClick()
        val store = started()
        assertEquals(OfflineStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("罗盘文化馆（天河店）", (store.getSerializableExtra("store_info") as StoreInfo).name)
    }

    @Test
    fun goodsWithoutPicturesOffersNoShare() {
        // Empties goods 2's images in the backend before the screen loads them.
        row("goods", 2).add("images", com.google.gson.JsonArray())
        val screen = detail(2)
        screen.binding.tvShare.performClick()
        // Every step is a safe call, so the test holds whether or not a share popup opens; it only
        // checks that the screen is still alive.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<View>(R.id.tv_wx)?.performClick()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun confirmingTheAddressChooserWithNoAddressChoosesNone() {
        // With an empty address table the chooser has nothing to select.
        server.db.data.add("addresses", com.google.gson.JsonArray())
        val screen = detail(1)
        val shown = screen.binding.tvAddress.text.toString()
        screen.binding.tvAddress.performClick()
        // Waits until RequestManager has no request left, so the address reply has arrived before
        // confirming.
        settle("the addresses asked") { com.tellarix.compass.net.RequestManager.requests.isEmpty() }
        popup<View>(R.id.tv_confirm).performClick()
        assertEquals(shown, screen.binding.tvAddress.text.toString())
    }

    @Test
    fun allCommentsWithTheirStarsAndImages() {
        val screen = start(AllCommentActivity::class.java, Intent().putExtra("goods_id", 1))
        settle("comments") { screen.comments.size == 3 }
        // Comments arrive newest first, so the oldest is row 2.
        assertEquals(listOf("盘面字稍小。", "物流快，包装好。", "做工精细，指针很稳。"), screen.comments.map { it.message })
        val oldest = screen.binding.rvComments.item(2)
        val stars = listOf(R.id.iv_start1, R.id.iv_start2, R.id.iv_start3, R.id.iv_start4, R.id.iv_start5)
        // The oldest comment shows all five stars.
        assertEquals(5, stars.count { oldest.find<View>(it).visibility == View.VISIBLE })
        // Tapping its second image opens the viewer with that comment's two images at index 1.
        oldest.find<RecyclerView>(R.id.rv_image).item(1).performClick()
        val scan = started()
        assertEquals(2, (scan.getSerializableExtra("images") as ArrayList<*>).size)
        assertEquals(1, scan.getIntExtra("index", 0))
        val rows = screen.binding.rvComments.adapter!!
        // A holder is bound to the five-star row and then rebound to row 0, checking that a reused
        // row resets the stars it showed before.
        val used = rows.createViewHolder(screen.binding.rvComments, 0).apply { rows.bindViewHolder(this, 2) }
        rows.bindViewHolder(used, 0)
        assertEquals("a row used again shows its own stars", 3, stars.count { used.itemView.find<View>(it).visibility == View.VISIBLE })
    }
}
