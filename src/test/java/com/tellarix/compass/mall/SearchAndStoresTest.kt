/*
 * Checks the goods search with its keyword history, and the offline store list with a store's
 * detail screen. The search screen swaps between the history block and the results list, depending
 * on whether the box holds a keyword, and saves each searched keyword in search_history. The store
 * test adds a store to the backend, pulls to refresh, then opens the first store and checks that
 * phone and location taps start dial and map intents. The package manager is given an app for both
 * intents first, so they resolve.
 */
package com.tellarix.compass.mall

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.tellarix.compass.R
import com.tellarix.compass.compass.OfflineStoreActivity
import com.tellarix.compass.compass.OfflineStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchAndStoresTest : MallTestBase() {

    @Test
    fun searchFindsGoodsAndKeepsKeywordsNewestFirstTillTheBinClearsThem() {
        val screen = start(SearchGoodsActivity::class.java)
        // The seed holds two history keywords for user 1, newest first.
        settle("history") { screen.historys.size == 2 }
        assertEquals(listOf("摆件", "罗盘"), screen.historys.map { it.name })
        screen.binding.etSearch.setText("罗盘")
        screen.binding.tvSearch.performClick()
        settle("goods found") { screen.binding.rvGoods.visibility == View.VISIBLE }
        // Both goods whose names contain the keyword are found.
        assertEquals(listOf("三元综合罗盘", "袖珍罗盘"), screen.goodsList.map { it.name })
        assertEquals(View.GONE, screen.binding.clHistory.visibility)
        // an empty box shows the history again, the keyword now first and once
        screen.binding.etSearch.setText("")
        screen.binding.tvSearch.performClick()
        settle("history again") { screen.binding.clHistory.visibility == View.VISIBLE }
        // The searched keyword moves to the front and is not listed twice.
        assertEquals(listOf("罗盘", "摆件"), screen.historys.map { it.name })
        screen.binding.ivDel.performClick()
        // The bin asks for confirmation in a dialog; only the confirm button clears the rows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        settle("history cleared") { rows("search_history", "uid", 1).isEmpty() }
        assertTrue(screen.historys.isEmpty())
    }

    @Test
    fun storesRefreshAndAStoreShowsItsDetailPhoneAndMap() {
        val screen = start(OfflineStoreActivity::class.java)
        settle("stores") { screen.stores.size == 2 }
        // A copy of store 2 under id 3 makes a third store that only a reload can show.
        server.db.table("stores").add(row("stores", 2).deepCopy().apply { addProperty("id", 3) })
        screen.binding.srlRefresh.autoRefresh()
        settle("refreshed") { screen.stores.size == 3 }
        screen.binding.rvStore.item(0).performClick()
        val detail = start(OfflineStoreDetailActivity::class.java, started())
        with(detail.binding) {
            assertEquals("罗盘文化馆（天河店）", tvName.text)
            assertEquals("营业时间：09:00-21:00", tvTime.text)
            assertEquals("1/2", ptvBanner.contentDescription)
            // with a dialer and a map app on the device
            val app = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "apps"; name = "App" } }
            val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:02088880001"))
            val map = Intent(Intent.ACTION_VIEW, Uri.parse("geo:23.1378,113.3245"))
            listOf(dial, map).forEach { shadowOf(detail.packageManager).addResolveInfoForIntent(it, app) }
            tvPhone.performClick()
            // filterEquals compares action, data, type, component and categories, but not extras.
            assertTrue(dial.filterEquals(started()))
            tvLocalhost.performClick()
            assertTrue(map.filterEquals(started()))
        }
    }
}
