/*
 * Shows the shopping cart as a list and lets the user pick rows, change quantities, delete the
 * picked rows or pass them to order confirmation. goodsList holds the rows from the cart list
 * request, and selGoodsList holds the picked subset. The adapter draws goodsList and marks a row
 * when it is found in selGoodsList. Each change to the selection or to a quantity ends in
 * initTotalMoney, which recomputes the sum and the select-all mark. The list is fetched again in
 * each onResume, and onRequestSuccessOnUi tells replies apart by their request URL.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.CarGoodsInfo
import com.tellarix.compass.databinding.ActivityShopCarBinding
import com.tellarix.compass.databinding.ItemCarGoodsBinding
import com.tellarix.compass.mall.request.CarGoodsRequest
import com.tellarix.compass.mall.request.ChangeCarGoodsNumRequest
import com.tellarix.compass.mall.request.DeleteCarGoodsRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import java.math.BigDecimal

// 购物车
class ShopCarActivity  :BaseActivity<ActivityShopCarBinding>(),View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShopCarActivity::class.java))
        }
    }

    var goodsList = ArrayList<CarGoodsInfo>()
    /**
     * Holds the same objects as goodsList, so the adapter's contains check and the delete branch's
     * removeAll match them against the drawn rows.
     */
    var selGoodsList = ArrayList<CarGoodsInfo>()

    // 是否处于编辑状态
    var forEdit = false

    /**
     * Only wires the views and the four buttons; the cart itself is fetched in onResume.
     */
    override fun initData() {
        setStatusBarType(2)
        binding.rvGoods.layoutManager = LinearLayoutManager(this)
        binding.rvGoods.adapter = GoodsAdapter()
        binding.ivBack.setOnClickListener(this)
        binding.tvSelAll.setOnClickListener(this)
        binding.tvEdit.setOnClickListener(this)
        binding.tvClosing.setOnClickListener(this)
    }

    /**
     * Runs on first show and on every return, for example back from ConfirmOrderActivity, so the
     * rows and quantities are reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        sendRequestForList(CarGoodsRequest(), CarGoodsInfo::class.java,this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // Toggles between an empty selection and all rows, including type 0 rows whose own row
            // views are disabled, then redraws every row so each check mark follows.
            R.id.tv_sel_all -> {
                if (binding.tvSelAll.isSelected){
                    binding.tvSelAll.isSelected = false
                    selGoodsList.clear()
                    binding.rvGoods.adapter?.notifyDataSetChanged()
                } else {
                    binding.tvSelAll.isSelected = true
                    selGoodsList.clear()
                    selGoodsList.addAll(goodsList)
                    binding.rvGoods.adapter?.notifyDataSetChanged()
                }
                initTotalMoney()
            }
            // Edit mode only relabels the buttons and hides the total; the closing button reads
            // forEdit to choose between delete and checkout.
            R.id.tv_edit -> {
                if (forEdit == true) {
                    binding.tvEdit.text = "编辑"
                    binding.tvClosing.text = "结算"
                    forEdit = false
                    binding.tvTotal.visibility = View.VISIBLE
                    binding.tvMoney.visibility = View.VISIBLE
                } else {
                    binding.tvEdit.text = "取消"
                    binding.tvClosing.text = "删除"
                    forEdit = true
                    binding.tvTotal.visibility = View.INVISIBLE
                    binding.tvMoney.visibility = View.INVISIBLE
                }
            }
            R.id.tv_closing -> {
                if (forEdit) {
                    if (selGoodsList.size > 0){
                        // Joins the ids with commas, so ids 3, 7 and 9 give "3,7,9". With one row
                        // the range 1..0 is empty and only "3" is sent.
                        val sb = StringBuffer()
                        sb.append(selGoodsList.get(0).id)
                        for (i in 1..selGoodsList.size - 1){
                            sb.append(",")
                            sb.append(selGoodsList.get(i).id)
                        }
                        showLoading()
                        val request = DeleteCarGoodsRequest(sb.toString())
                        sendRequest(request,String::class.java,this)
                    }
                } else {
                    // Outside edit mode the closing button hands the current selection to order
                    // confirmation.
                    ConfirmOrderActivity.start(this, selGoodsList)
                }
            }
        }
    }

    /**
     * Sums price times num in BigDecimal, so a row at 12.5 with num 2 and a row at 3 with num 1
     * give 28.
     */
    fun initTotalMoney(){
        var money = BigDecimal(0)
        for (info in selGoodsList){
            money = money.add(BigDecimal(info.price).multiply(BigDecimal(info.num)))
        }
        // Shown as ConfirmOrderActivity shows its total: 25.00 as "25.0", 12345678.9 in full.
        binding.tvMoney.text = "￥" + money.toDouble().toBigDecimal().toPlainString()
        // Select-all is lit only when the selection is non-empty and covers every row, so an empty
        // cart never shows as all selected.
        if (selGoodsList.size > 0 && selGoodsList.size == goodsList.size){
            binding.tvSelAll.isSelected = true
        } else {
            binding.tvSelAll.isSelected = false
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://shop.example//api/shop/shoppingcar_list")){
            var list = response.content as ArrayList<CarGoodsInfo>
            goodsList.clear()
            goodsList.addAll(list)
            // The selection keeps only the rows still in the cart, as the reloaded rows.
            val selIds = selGoodsList.map { it.id }
            // Matching is by id because the reload brings new objects. If ids 3 and 7 were picked
            // and 7 is gone, only the new row 3 stays picked, and taking it from goodsList keeps
            // the instances the adapter compares.
            selGoodsList.clear()
            selGoodsList.addAll(goodsList.filter { it.id in selIds })
            binding.rvGoods.adapter?.notifyDataSetChanged()
            initTotalMoney()
        } else if (request.isSameUrl("https://shop.example//api/shop/del_shoppingcar")){
            // The delete reply drops the picked rows locally without fetching the list again.
            // removeAll must run before the selection is cleared.
            goodsList.removeAll(selGoodsList)
            binding.rvGoods.adapter?.notifyDataSetChanged()
            selGoodsList.clear()
            initTotalMoney()
        }
    }

    inner class GoodsAdapter :RecyclerView.Adapter<BindingViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = ItemCarGoodsBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return BindingViewHolder(binding)
        }

        /**
         * Listeners are set again on each bind, so in a recycled holder they capture the row now
         * shown at this position.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemCarGoodsBinding
            var data = goodsList[position]
            GlideUtils.loadRoundImage(this@ShopCarActivity,data.image,6f,binding.ivCover)
            binding.tvName.text = data.goods_name
            binding.tvType.text = data.goodsinfo_name
            binding.tvMoney.text = "￥" + data.price
            binding.tvCount.text = data.num.toString()
            if (selGoodsList.contains(data)) {
                binding.ivSel.isSelected = true
            } else {
                binding.ivSel.isSelected = false
            }
            // Type 0 rows are dimmed and their root is disabled, so a tap on the row does not
            // toggle selection.
            if (data.type == 0){
                binding.root.alpha = 0.5f
                binding.root.isEnabled = false
            } else {
                binding.root.alpha = 1.0f
                binding.root.isEnabled = true
            }

            binding.root.setOnClickListener{
                // The toggle reads the check mark and keeps it and selGoodsList in step, then
                // refreshes the total and the select-all mark.
                if (binding.ivSel.isSelected) {
                    binding.ivSel.isSelected = false
                    selGoodsList.remove(data)
                } else {
                    binding.ivSel.isSelected = true
                    selGoodsList.add(data)
                }
                initTotalMoney()
            }
            binding.tvAdd.setOnClickListener{
                // Clamped to stock: at num 5 with stock 5 a tap gives 6, then 5, and a change
                // request with 5 is still sent, with no result class or listener.
                data.num += 1
                if (data.num > data.stock){
                    data.num = data.stock
                }
                binding.tvCount.text = data.num.toString()
                initTotalMoney()
                val request = ChangeCarGoodsNumRequest(data.id,data.num)
                sendRequest(request,null,null)
            }
            binding.tvSubtract.setOnClickListener{
                // Floor of 1: at num 1 a tap gives 0, then 1 again, and the request repeats num 1.
                data.num -= 1
                if (data.num  < 1){
                    data.num = 1
                }
                binding.tvCount.text = data.num.toString()
                initTotalMoney()
                val request = ChangeCarGoodsNumRequest(data.id,data.num)
                sendRequest(request,null,null)
            }
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }
    }
}
