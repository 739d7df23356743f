/*
 * Confirms an order before payment, either for cart items (type 1) or for a single item bought at
 * once (type 2). initData fills the address from the application's stored address, loads the goods
 * from the intent according to type, binds GoodsAdapter and computes the total. Tapping the
 * address area opens a picker that replaces selAddress. Submit sends a single-item or cart order
 * request carrying moneyStr and the chosen address, or shows a toast if no address is set. A
 * successful response opens PayActivity with the new order id and closes this screen.
 */
package com.tellarix.compass.mall

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.bean.CarGoodsInfo
import com.tellarix.compass.bean.OrderInfo
import com.tellarix.compass.databinding.ActivityConfirmOrderBinding
import com.tellarix.compass.databinding.ItemConfirmGoodsBinding
import com.tellarix.compass.dialog.SelAddressPopup
import com.tellarix.compass.mall.request.CreateOrderByCarRequest
import com.tellarix.compass.mall.request.CreateOrderRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 确认订单
 */
class ConfirmOrderActivity : BaseActivity<ActivityConfirmOrderBinding>(), View.OnClickListener {

    /**
     * Null until the stored address or the picker sets it. Both submit paths refuse to send while
     * it is null.
     */
    var selAddress: AddressInfo? = null
    var goodsList = ArrayList<CarGoodsInfo>()
    /**
     * Set from the "type" extra, which only the two start overloads write.
     */
    var type = 1 // 1:购物车结算 2:立即购买
    /**
     * Rebuilt from zero on every initTotalMoney call.
     */
    var money = BigDecimal(0)//总金额
    /**
     * Empty until initTotalMoney runs. This is the amount sent with either order request.
     */
    var moneyStr = ""//总金额

    override fun initData() {
        setStatusBarType(1)
        setMarginTop(binding.rlTitle)
        with(binding) {
            ivBack.setOnClickListener(this@ConfirmOrderActivity)
            vAddress.setOnClickListener(this@ConfirmOrderActivity)
            tvSubmit.setOnClickListener(this@ConfirmOrderActivity)
            selAddress = CApplication.getInstance().address
            if (selAddress != null) {
                with(binding) {
                    // Province, city and area are joined with no separator.
                    tvArea.text = selAddress!!.province + selAddress!!.city + selAddress!!.area
                    tvAddress.text = selAddress!!.address
                    // The displayed phone is phone_yc, while both order requests send phone.
                    tvName.text = selAddress!!.name + "  " + selAddress!!.phone_yc
                }
            }
        }
        // If the extra is missing, this defaults to 1, the cart path.
        type = intent.getIntExtra("type", 1)
        if (type == 1) {
            val list = intent.getSerializableExtra("goods_list") as ArrayList<CarGoodsInfo>
            goodsList.addAll(list)
        } else {
            val info = intent.getSerializableExtra("goods_info") as CarGoodsInfo
            goodsList.add(info)
        }
        binding.rvGoods.layoutManager = LinearLayoutManager(this@ConfirmOrderActivity)
        binding.rvGoods.adapter = GoodsAdapter()
        // This must follow the filling of goodsList, since the total and moneyStr come from it.
        initTotalMoney()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.v_address -> {
                val popup = SelAddressPopup(this, object : SelAddressPopup.OnAddressSelListener {
                    // Only the labels and selAddress change here. The total does not depend on the
                    // address.
                    override fun onAddressSel(address: AddressInfo) {
                        selAddress = address
                        selAddress?.let {
                            binding.tvArea.text = it.province + it.city + it.area
                            binding.tvAddress.text = it.address
                            binding.tvName.text = it.name + "  " + it.phone_yc
                        }
                    }
                })
                popup.show(window.decorView)
            }
            R.id.tv_submit -> {
                // The single-item path reads only goodsList[0], which is the one item that
                // initData added for this type.
                if (type == 2) {
                    selAddress?.let {
                        sendRequest(
                                CreateOrderRequest(
                                        moneyStr,
                                        it.name,
                                        it.phone,
                                        it.address,
                                        goodsList[0].goods_id,
                                        goodsList[0].goodsinfo_id,
                                        goodsList[0].num
                                ),
                                OrderInfo::class.java,
                                this
                        )
                    } ?: run {
                        showToast("请选择收货地址")
                    }
                } else {
                    // Joins each item's id field, not goods_id, with commas. Ids 7, 9 and 12 give
                    // "7,9,12", and an empty list gives "".
                    val buffer = StringBuffer()
                    if (goodsList.size > 0) {
                        buffer.append(goodsList[0].id)
                        var i = 1
                        while (i < goodsList.size) {
                            buffer.append(",").append(goodsList[i].id)
                            i++
                        }
                    }
                    selAddress?.let {
                        sendRequest(
                                CreateOrderByCarRequest(
                                        moneyStr,
                                        it.name,
                                        it.phone,
                                        it.address,
                                        buffer.toString()
                                ),
                                OrderInfo::class.java,
                                this
                        )
                    } ?: run {
                        showToast("请选择收货地址")
                    }
                }
            }
        }
    }

    /**
     * Sums price times num over all items with BigDecimal, then formats the result. For example,
     * 9.9 × 2 plus 5 × 1 gives 24.8, shown as "￥24.8".
     */
    fun initTotalMoney() {
        // Reset first so that repeated calls don't add onto an earlier total.
        money = BigDecimal(0)
        for (info in goodsList) {
            money = money.add(BigDecimal(info.price).multiply(BigDecimal(info.num)))
        }
        // Rounded half down, 12.345 becomes 12.34. Going through Double drops trailing zeros, so
        // 19.80 becomes "19.8"; toPlainString keeps 12345678.9 out of exponent form. This same string is shown and sent as the order amount.
        moneyStr = money.setScale(2, RoundingMode.HALF_DOWN).toDouble().toBigDecimal().toPlainString()
        binding.tvMoney1.text = "￥" + moneyStr
        // Both total labels show the same string that gets submitted.
        binding.tvMoney.text = "￥" + moneyStr
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (response.content == null) return
        val order = response.content as OrderInfo
        // Calling finish right after starting PayActivity removes this screen, so going back from
        // payment skips it.
        PayActivity.start(this, order.orderid)
        finish()
    }

    /**
     * 商品
     */
    inner class GoodsAdapter() :
            RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                    ItemConfirmGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemConfirmGoodsBinding
            val info: CarGoodsInfo = goodsList[position]
            // The cover is loaded with corners rounded by 6.
            GlideUtils.loadRoundImage(this@ConfirmOrderActivity, info.image, 6f, binding.ivCover)
            binding.tvGoodsName.text = info.goods_name
            binding.tvType.text = info.goodsinfo_name
            // The item price is shown as-is, without the two-decimal formatting used for the
            // total.
            binding.tvMoney.text = "￥" + info.price
            binding.tvCount.text = "x" + info.num
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, goodsList: ArrayList<CarGoodsInfo>) {
            // Marks the cart path. The list travels as a Serializable extra, so CarGoodsInfo must
            // be serializable, as the cast in initData also expects.
            val intent = Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra("type", 1)
                    .putExtra("goods_list", goodsList)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, goodsInfo: CarGoodsInfo) {
            // Marks the single-item path, which initData reads from "goods_info".
            val intent = Intent(context, ConfirmOrderActivity::class.java)
                    .putExtra("type", 2)
                    .putExtra("goods_info", goodsInfo)
            context.startActivity(intent)
        }
    }
}
