/*
 * Drives a goods search screen that shows either the saved search history or a grid of matching
 * goods. Every search goes through search(), which picks the request by whether keyWords is empty,
 * clears the list that request will refill, and sends it with this activity as callback.
 * onRequestSuccessOnUi tells the two replies apart by request URL, appends the returned items to
 * historys or goodsList, refreshes the matching adapter and switches which panel is visible. The
 * two inner adapters read those shared lists directly, and a tapped history entry puts its name
 * into keyWords and searches again.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.GoodsInfo
import com.tellarix.compass.bean.SearchHistoryInfo
import com.tellarix.compass.databinding.ActivitySearchGoodsBinding
import com.tellarix.compass.databinding.ItemGoodsBinding
import com.tellarix.compass.databinding.ItemSearchHistoryBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.mall.request.DelSearchHistorysRequest
import com.tellarix.compass.mall.request.SearchGoodsRequest
import com.tellarix.compass.mall.request.SearchHistorysRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder

class SearchGoodsActivity : BaseActivity<ActivitySearchGoodsBinding>(), View.OnClickListener {

    /**
     * These lists are read directly by the two inner adapters and are changed in place, so each
     * adapter keeps seeing the current contents.
     */
    var historys = ArrayList<SearchHistoryInfo>()
    var goodsList = ArrayList<GoodsInfo>()
    /**
     * Current query: empty means the history panel, any other value means a goods search. Only
     * search() reads it, so it must be set before calling search().
     */
    var keyWords = ""
    companion object {
        /**
         * Launches the screen with no extras, so it always opens with an empty query.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchGoodsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        setStatusBarType(2)
        binding.ivBack.setOnClickListener(this)
        binding.ivDel.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)
        // Four history entries per row, two goods cards per row.
        binding.rvHistory.layoutManager = GridLayoutManager(this, 4)
        binding.rvGoods.layoutManager = GridLayoutManager(this, 2)
        binding.rvHistory.adapter = SearchHistoryAdapter()
        binding.rvGoods.adapter = GoodsAdapter()
        // keyWords is still empty here, so the first request loads the search history rather than
        // goods.
        search()

        binding.etSearch.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // The query is trimmed as in the button path, so a query of only spaces
                        // falls back to the history view.
                        keyWords = binding.etSearch.text.toString().trim()
                        search()
                    }
                }
                // Returning true for every action id consumes it, including actions other than
                // search, which then do nothing.
                return true
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_del -> {
                ConfirmDialog(this, "确认删除吗？", "", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm(isOk: Boolean) {
                        if (isOk) {
                            // The list is cleared locally right after sending, without waiting for
                            // the delete reply, so the panel empties at once.
                            sendRequest(DelSearchHistorysRequest(), String::class.java, this@SearchGoodsActivity)
                            historys.clear()
                            binding.rvHistory.adapter?.notifyDataSetChanged()
                        }
                    }

                }).show()

            }
            R.id.tv_search -> {
                keyWords = binding.etSearch.text.toString().trim()
                search()
            }
        }
    }

    /**
     * Clearing first matters because the success handler appends with addAll, and without it a
     * repeated search would stack new results onto the old ones. For example, empty keyWords
     * clears and refetches the history, while "tea" clears goodsList and refills it with the
     * results for tea.
     */
    fun search() {
        showLoading()
        if (TextUtils.isEmpty(keyWords)) {
            historys.clear()
            sendRequestForList(SearchHistorysRequest(), SearchHistoryInfo::class.java, this)
        } else {
            goodsList.clear()
            sendRequestForList(SearchGoodsRequest(keyWords), GoodsInfo::class.java, this)
        }


    }

    /**
     * On the history reply, clHistory is shown and rvGoods hidden, and the goods reply does the
     * reverse. A null content still refreshes the emptied list and switches panels. The content is
     * cast unchecked, so it must hold items of the class passed to sendRequestForList.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://shop.example//api/shop/search_list")) {
            response.content?.apply {
                historys.addAll(this as Collection<SearchHistoryInfo>)
            }

            binding.rvHistory.adapter?.notifyDataSetChanged()
            binding.clHistory.visibility = View.VISIBLE
            binding.rvGoods.visibility = View.GONE
        } else if (request.isSameUrl("https://shop.example//api/shop/goodsearch")) {
            response.content?.apply {
                goodsList.addAll(this as Collection<GoodsInfo>)
            }
            binding.rvGoods.adapter?.notifyDataSetChanged()
            binding.clHistory.visibility = View.GONE
            binding.rvGoods.visibility = View.VISIBLE
        }
    }


    inner class SearchHistoryAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemSearchHistoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemSearchHistoryBinding
            // The item layout's root view carries the text itself.
            binding.root.text = historys[position].name
            binding.root.setOnClickListener {
                // The entry is copied into the edit box so the box matches the query that is about
                // to run.
                keyWords = historys[position].name
                this@SearchGoodsActivity.binding.etSearch.setText(keyWords)
                search()
            }
        }

        override fun getItemCount(): Int {
            return historys.size
        }

    }

    inner class GoodsAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemGoodsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemGoodsBinding
            val goodsInfo = goodsList[position]
            // The cover is loaded with rounded top corners of 6 dp, converted to pixels.
            GlideUtils.loadTopRoundImage(binding.root.context, goodsInfo.image, Utils.dpToPxs(6), binding.ivCover)
            binding.tvName.text = goodsInfo.name
            binding.tvMoney.text = "￥${goodsInfo.price}"
            binding.root.setOnClickListener {
                // Opens the detail screen for this item's id.
                GoodsDetailActivity.start(this@SearchGoodsActivity, goodsInfo.id)
            }
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }

    }

}
