/*
 * Opens MainActivity on the mall tab and checks the banners, the category tabs and each category's
 * goods grid against the seed data. The tab's MallFragment holds one MallGoodsFragment per
 * category in its child fragment manager, and the test reaches those fragments by cateId to call
 * onRefresh directly. Refreshing while the grid scrolls checks that a reload never binds rows past
 * the new list.
 */
package com.tellarix.compass.mall

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.databinding.FragmentMallBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MallHomeTest : MallTestBase() {

    @Test
    fun mallTabShowsBannersCategoriesAndTheirGoods() {
        // Index 4 opens the mall tab, which the fragment manager keeps under the tag tab4.
        val main = start(MainActivity::class.java, Intent().putExtra("index", 4))
        val mall = main.supportFragmentManager.findFragmentByTag("tab4") as MallFragment
        val binding = mall.binding as FragmentMallBinding
        settle("categories") { binding.tabLayout.tabCount == 3 }
        assertEquals(listOf("罗盘", "摆件", "书籍"), (0..2).map { binding.tabLayout.getTabAt(it)!!.text })
        assertEquals("1/2", binding.ptvBanner.contentDescription)
        // The default address is loaded along with the mall, here address 1 of user 1.
        assertEquals(1, CApplication.instance.address!!.id)
        // the first category's goods, in the grid of its tab
        val grid = { main.findViewById<RecyclerView>(R.id.rv_goods) }
        settle("goods of the first category") { grid()?.adapter?.itemCount == 2 }
        grid()!!.item(1).performClick()
        assertEquals(2, started().getIntExtra("goods_id", 0))
        // scrolled while a pull reloads it, the grid binds no goods that are gone
        repeat(10) { server.db.insert("goods", row("goods", 1).deepCopy()) }
        val first = mall.childFragmentManager.fragments.filterIsInstance<MallGoodsFragment>().first { it.cateId == 1 }
        first.onRefresh(first.binding.srlRefresh)
        settle("twelve goods") { grid()!!.adapter!!.itemCount == 12 }
        // Lays out row 0 before the second refresh, so the scroll below binds rows while the list
        // is being reloaded.
        grid()!!.item(0)
        first.onRefresh(first.binding.srlRefresh)
        grid()!!.scrollBy(0, 5000)
        settle("reloaded") { first.goodsList.size == 12 }
        // 书籍, and 摆件 that the tabs scrolled past on the way, list their goods once shown
        val goods = { cate: Int -> mall.childFragmentManager.fragments.filterIsInstance<MallGoodsFragment>().firstOrNull { it.cateId == cate && it.isResumed } }
        binding.tabLayout.getTabAt(2)!!.select()
        settle("goods of 书籍") { goods(3)?.goodsList?.size == 1 }
        binding.tabLayout.getTabAt(1)!!.select()
        settle("goods of 摆件") { goods(2)?.goodsList?.size == 3 }
        // the second banner, paged to, opens its goods
        binding.vpBanner.currentItem = 1
        assertEquals("2/2", binding.ptvBanner.contentDescription)
        (binding.vpBanner.getChildAt(0) as RecyclerView).item(1).performClick()
        // The second banner links to goods 4.
        assertEquals(4, started().getIntExtra("goods_id", 0))
    }
}
