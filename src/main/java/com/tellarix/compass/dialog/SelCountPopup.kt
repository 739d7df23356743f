/*
 * Lets the user pick a spec and a quantity for one goods item in a full-screen, transparent-backed
 * popup shown at the bottom of a parent view, then either add it to the cart or go straight to
 * order confirmation. The header, count and stock limit start from the first spec in gz. Tapping a
 * SizeAdapter row changes selIndex, the price, the spec name and maxCount. The add and subtract
 * buttons keep count between 1 and maxCount, and count is reset to 1 on every spec change. Both
 * actions read gz[selIndex] and count at the moment of the tap.
 */
package com.tellarix.compass.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.CarGoodsInfo
import com.tellarix.compass.bean.GoodsDetailInfo
import com.tellarix.compass.databinding.ItemSizeBinding
import com.tellarix.compass.databinding.PopupSelCountBinding
import com.tellarix.compass.mall.ConfirmOrderActivity
import com.tellarix.compass.mall.request.AddGoodsRequest
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder

/**
 * 选择数量弹窗
 */
class SelCountPopup(
    var context: BaseActivity<*>,
    var goodsDetailInfo: GoodsDetailInfo,
    var listener: OnCountSelListener
) :
    PopupWindow(context), View.OnClickListener {
    var binding: PopupSelCountBinding
    var count = 1
    var maxCount = 1
    /**
     * Index into goodsDetailInfo.gz of the chosen spec, shared by the adapter and both action
     * buttons. The value 0 matches the first spec shown at start.
     */
    var selIndex = 0

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = PopupSelCountBinding.inflate(LayoutInflater.from(context))
        this.contentView = binding.root
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        binding.flBg.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.llContent.setOnClickListener(this)
        binding.tvSubtract.setOnClickListener(this)
        binding.tvAdd.setOnClickListener(this)
        binding.tvAddCar.setOnClickListener(this)
        binding.tvBuy.setOnClickListener(this)
        if (goodsDetailInfo.img_arr != null && goodsDetailInfo.img_arr.size > 0) {
            GlideUtils.loadRoundImage(
                context,
                goodsDetailInfo.img_arr[0],
                6f,
                binding.ivCover
            )
        }
        binding.tvMoney.text = goodsDetailInfo.price
        binding.tvName.text = goodsDetailInfo.name
        // gz[0] is read here and below, so the goods must carry at least one spec or construction
        // throws.
        binding.tvSeledCount.text = goodsDetailInfo.gz[0].name
        count = 1
        binding.tvCount.text = count.toString()
        // The limit is the first spec's stock until another spec is tapped.
        maxCount = goodsDetailInfo.gz[0].stock
        binding.rvType.layoutManager = LinearLayoutManager(context)
        binding.rvType.adapter = SizeAdapter()
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_bg, R.id.iv_close -> dismiss()
            R.id.tv_subtract -> {
                // Decrements count and clamps it at 1. Example: count 1 becomes 0 and is then set
                // back to 1.
                if (--count < 1) {
                    count = 1
                }
                binding.tvCount.text = count.toString()
            }
            R.id.tv_add -> {
                // Clamp to the spec's stock. Example: stock 3, count 3, a tap gives 4, which is
                // clamped back to 3. If stock is 0, count stays 1.
                if (++count > maxCount) {
                    count = maxOf(maxCount, 1)
                }
                binding.tvCount.text = count.toString()
            }
            R.id.tv_add_car -> {
                // Sends the add-to-cart request with the host activity as the response listener,
                // and closes at once without waiting for the result.
                context.sendRequest(
                    AddGoodsRequest(
                        goodsDetailInfo.goods_id,
                        goodsDetailInfo.gz[selIndex].id,
                        count
                    ), String::class.java, context
                )
                dismiss()
            }
            R.id.tv_buy -> {
                var headPic = ""
                if (goodsDetailInfo.img_arr != null && goodsDetailInfo.img_arr.size > 0) {
                    headPic = goodsDetailInfo.img_arr[0]
                }
                // Builds a one-item order from the selected spec's id and name, the current count
                // and goodsDetailInfo.price, which a spec tap has already overwritten with that
                // spec's price. headPic stays empty when the goods has no image.
                var carGoodsInfo = CarGoodsInfo(
                    0,
                    0,
                    goodsDetailInfo.goods_id,
                    goodsDetailInfo.gz[selIndex].id,
                    count,
                    0,
                    goodsDetailInfo.name,
                    headPic,
                    goodsDetailInfo.gz[selIndex].name,
                    0,
                    goodsDetailInfo.price,
                    goodsDetailInfo.stock
                )
                // Unlike the cart action, this leaves the popup open.
                ConfirmOrderActivity.start(context, carGoodsInfo)
            }
        }
    }

    inner class SizeAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemSizeBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // Rows map one-to-one to gz entries, so position also serves as the gz index stored in
            // selIndex.
            val item = goodsDetailInfo.gz.get(position)
            val binding = holder.binding as ItemSizeBinding
            binding.root.text = item.name
            if (position == selIndex) {
                binding.root.isSelected = true
            } else {
                binding.root.isSelected = false
            }
            binding.root.setOnClickListener {
                selIndex = position
                // The outer binding must be named explicitly because the local binding above
                // shadows it.
                this@SelCountPopup.binding.tvMoney.text = item.price
                // This writes into the GoodsDetailInfo passed in, so the caller's object keeps the
                // price of the last tapped spec, and tv_buy reads the price from there.
                goodsDetailInfo.price = item.price
                this@SelCountPopup.binding.tvSeledCount.text = item.name
                // Resetting count keeps it within the new spec's stock. Example: with count 5 on a
                // spec whose stock is 8, tapping a spec with stock 2 gives count 1 and maxCount 2.
                count = 1
                this@SelCountPopup.binding.tvCount.text = count.toString()
                maxCount = item.stock
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return goodsDetailInfo.gz.size
        }
    }

    interface OnCountSelListener {
        fun onCountSel(count: Int)
    }

}
