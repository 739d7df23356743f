/*
 * Shows a fixed list of goods, passed in as a serializable "goods" argument, in a three-column
 * grid. It sends no requests, and a tap on an item opens that goods' detail.
 */
package com.tellarix.compass.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.GoodsInfo
import com.tellarix.compass.databinding.FragmentMallGoodsSmallBinding
import com.tellarix.compass.databinding.ItemGoodsSmallBinding
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder

class MallGoodsSmallFragment : BaseFragment<FragmentMallGoodsSmallBinding>() {

    /**
     * Replaced in initData from the arguments, and read by the adapter on each bind.
     */
    var goodsList = ArrayList<GoodsInfo>()

    override fun initData() {
        arguments?.let {
            // When arguments are set they must hold "goods", because the value is cast to a list
            // that cannot be null.
            goodsList = it.getSerializable("goods") as ArrayList<GoodsInfo>
        }

        binding.rvGoods.layoutManager = GridLayoutManager(requireContext(), 3)
        // Set after the list is replaced, so the first layout already shows the passed goods.
        binding.rvGoods.adapter = GoodsAdapter()
    }

    inner class GoodsAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            return BindingViewHolder(
                ItemGoodsSmallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val itemBinding = holder.binding as ItemGoodsSmallBinding
            val goods = goodsList[position]

            // All four corners are rounded, with 6 dp turned into pixels.
            GlideUtils.loadRoundImage(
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
        @JvmStatic
        fun newInstance(goods: ArrayList<GoodsInfo>) =
            MallGoodsSmallFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("goods", goods)
                }
            }
    }

}
