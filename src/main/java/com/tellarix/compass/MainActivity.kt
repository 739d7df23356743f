/*
 * Hosts the bottom tab bar and swaps the tab fragments inside fl_content. start adds CLEAR_TOP and
 * SINGLE_TOP so that a MainActivity already at the top receives the new index through onNewIntent
 * rather than as a second screen. initData and onNewIntent both go through select. select creates
 * each tab's fragment once under the tag "tab<n>", shows it and hides the others.
 */
package com.tellarix.compass

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.databinding.ActivityMainBinding
import com.tellarix.compass.compass.CompassFragment
import com.tellarix.compass.master.MasterActivity
import com.tellarix.compass.mall.MallFragment
import com.tellarix.compass.my.MyFragment
import com.tellarix.compass.aiassess.AiAssessFragment

/**
 * The main screen: tabs 1 compass, 2 AI assessment, 3 consult (its own screen), 4 mall, 5 my.
 * Only the shown tab's fragment is resumed.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            start(context, 1)
        }

        @JvmStatic
        fun start(context: Context, index: Int) {
            val starter = Intent(context, MainActivity::class.java)
            starter.putExtra("index", index)
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(starter)
        }
    }

    private val tabs by lazy {
        // List index i holds the view of tab i + 1.
        listOf(binding.tvHome1, binding.tvHome2, binding.tvHome3, binding.tvHome4, binding.tvHome5)
    }

    override fun initData() {
        setStatusBarType(1)
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { select(i + 1) } }
        // A missing extra opens tab 1.
        select(intent.getIntExtra("index", 1))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        select(intent.getIntExtra("index", 1))
    }

    private fun newFragment(index: Int): Fragment? = when (index) {
        1 -> CompassFragment()
        2 -> AiAssessFragment()
        4 -> MallFragment()
        5 -> MyFragment()
        else -> null
    }

    private fun select(index: Int) {
        // Tab 3 opens MasterActivity and returns without touching fragments or marks, so the
        // previous tab stays shown and marked.
        if (index == 3) { MasterActivity.start(this); return }
        val tag = "tab$index"
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            // An index with no fragment, such as 0 or 6, returns before the commit and leaves the
            // screen unchanged.
            fragment = newFragment(index) ?: return
            transaction.add(R.id.fl_content, fragment, tag)
        }
        // Hidden fragments are capped at STARTED so that only the shown one is resumed.
        supportFragmentManager.fragments.filter { it != fragment }.forEach {
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        // commitNow applies the change at once, so a later select's findFragmentByTag already
        // finds the fragment added here.
        transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        // Only the tab whose number equals index is marked selected.
        tabs.forEachIndexed { i, tab -> tab.isSelected = i + 1 == index }
    }
}
