/*
 * Shows a five-tab order screen, where a ViewPager2 holds five MyOrderFragment pages and five tab
 * views plus a back button drive it. Callers open it through start, passing a 0-based starting
 * page in the "page" extra. initData sets up the adapter, registers a page-change callback that
 * keeps the tab highlight in step with the pager, then jumps to the requested page. Tab clicks and
 * swipes both end in onPageSelected, the only code here that sets a tab's selected state.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityMyOrderBinding

class MyOrderActivity : BaseActivity<ActivityMyOrderBinding>(), View.OnClickListener {

    companion object {

        /**
         * JvmStatic lets Java callers use MyOrderActivity.start directly; page is the 0-based
         * pager index, 0 to 4.
         */
        @JvmStatic
        fun start(context: Context, page: Int) {
            val starter = Intent(context, MyOrderActivity::class.java)
            starter.putExtra("page", page)
            context.startActivity(starter)
        }
    }

    override fun initData() {
        setStatusBarType(2)
        // With state saving off, the pager does not restore its own position, so the page read
        // from the intent below sets it each time.
        binding.vpOrder.isSaveEnabled = false
        binding.vpOrder.adapter = OrderFragmentAdapter()
        // Registered before the jump to the requested page, so that move also updates the tab
        // highlight.
        binding.vpOrder.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tvOrder1.isSelected = false
                binding.tvOrder2.isSelected = false
                binding.tvOrder3.isSelected = false
                binding.tvOrder4.isSelected = false
                binding.tvOrder5.isSelected = false
                when (position) {
                    0 -> binding.tvOrder1.isSelected = true
                    1 -> binding.tvOrder2.isSelected = true
                    2 -> binding.tvOrder3.isSelected = true
                    3 -> binding.tvOrder4.isSelected = true
                    4 -> binding.tvOrder5.isSelected = true
                }
            }
        })
        // Falls back to page 0 when no extra is present; ViewPager2 clamps an out-of-range index
        // into 0..4.
        val page = intent.getIntExtra("page", 0)
        binding.vpOrder.setCurrentItem(page, false)
        binding.ivBack.setOnClickListener(this)
        binding.tvOrder1.setOnClickListener(this)
        binding.tvOrder2.setOnClickListener(this)
        binding.tvOrder3.setOnClickListener(this)
        binding.tvOrder4.setOnClickListener(this)
        binding.tvOrder5.setOnClickListener(this)
    }

    /**
     * Each tab maps to its 0-based page without smooth scrolling; the highlight then follows
     * through the page-change callback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_order1 -> {
                binding.vpOrder.setCurrentItem(0, false)
            }
            R.id.tv_order2 -> {
                binding.vpOrder.setCurrentItem(1, false)
            }
            R.id.tv_order3 -> {
                binding.vpOrder.setCurrentItem(2, false)
            }
            R.id.tv_order4 -> {
                binding.vpOrder.setCurrentItem(3, false)
            }
            R.id.tv_order5 -> {
                binding.vpOrder.setCurrentItem(4, false)
            }
        }
    }

    inner class OrderFragmentAdapter : FragmentStateAdapter(this@MyOrderActivity) {
        override fun getItemCount(): Int {
            return 5
        }

        override fun createFragment(position: Int): Fragment {
            // Fragments take a 1-based number, so position 0 gives newInstance(1) and position 4
            // gives newInstance(5).
            return MyOrderFragment.newInstance(position + 1)
        }
    }
}
