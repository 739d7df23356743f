/*
 * Shows a paged two-column grid of goods for one category and loads it page by page. The category
 * comes from the "cate_id" argument, and page 1 is asked for at once during setup. A pull to
 * refresh resets the page and empties the list, and a load-more only raises the page. Every
 * successful answer adds its goods to the end of goodsList, which the adapter reads, and ends both
 * refresh indicators.
 */
package com.tellarix.compass.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.GoodsInfo
import com.tellarix.compass.bean.MallHomeInfo
import com.tellarix.compass.databinding.FragmentMallGoodsBinding
import com.tellarix.compass.databinding.ItemGoodsBinding
import com.tellarix.compass.mall.request.MallHomeRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MallGoodsFragment : BaseFragment<FragmentMallGoodsBinding>(), OnRefreshLoadMoreListener {

    /**
     * Stays 0 when no "cate_id" argument was given.
     */
    var cateId = 0
    var page = 1
    var goodsList = ArrayList<GoodsInfo>()

    override fun initData() {
        arguments?.let {
            cateId = it.getInt("cate_id")
        }

        binding.srlRefresh.setOnRefreshLoadMoreListener(this)
        binding.rvGoods.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvGoods.adapter = GoodsAdapter()
        // Page 1 is asked for as the page is created: a delayed autoRefresh is dropped when the
        // pager detaches the page first.
        onRefresh(binding.srlRefresh)
    }

    /**
     * Page and list are reset before sending, so page 1 replaces the grid instead of adding to it;
     * the adapter is told at once so it never binds positions of the cleared list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        goodsList.clear()
        binding.rvGoods.adapter?.notifyDataSetChanged()
        sendRequest(MallHomeRequest(cateId, page), MallHomeInfo::class.java, this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before sending: after page 1, each load-more asks for 2, then 3, and so on.
        page++
        sendRequest(MallHomeRequest(cateId, page), MallHomeInfo::class.java, this)
    }

    /**
     * All answers are treated as MallHomeInfo, since this fragment sends only home requests.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Both indicators are ended because the answer may belong to either a refresh or a
        // load-more.
        binding.srlRefresh.finishRefresh()
        binding.srlRefresh.finishLoadMore()
        val info = response.content as MallHomeInfo
        // Appends, so page 2 goods follow page 1 goods; only onRefresh empties the list.
        goodsList.addAll(info.goodslist)
        binding.rvGoods.adapter?.notifyDataSetChanged()
    }

    inner class GoodsAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            return BindingViewHolder(
                ItemGoodsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val itemBinding = holder.binding as ItemGoodsBinding
            // Kept in a local so the click listener opens the goods bound here.
            val goods = goodsList[position]

            // Only the top corners are rounded, with 6 dp turned into pixels.
            GlideUtils.loadTopRoundImage(
                itemBinding.root.context,
                goods.image,
                Utils.dpToPxs(6),
                itemBinding.ivCover
            )
            itemBinding.tvName.text = goods.name
            // The price is shown with a yuan sign in front.
            itemBinding.tvMoney.text = "￥${goods.price}"
            itemBinding.root.setOnClickListener {
                GoodsDetailActivity.start(requireContext(), goods.id)
            }
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }

    }

    companion object {
        /**
         * Builds the fragment with the same "cate_id" key that initData reads.
         */
        @JvmStatic
        fun newInstance(cateId: Int) =
            MallGoodsFragment().apply {
                arguments = Bundle().apply {
                    putInt("cate_id", cateId)
                }
            }
    }

}
