/*
 * Shows the user's saved addresses in a full-screen, transparent-backed popup anchored to the
 * bottom of a parent view, and reports the chosen one to an OnAddressSelListener. Construction
 * wires the click targets and at once requests the address list through the host activity, with
 * the popup as the response listener. A successful response replaces addressList and refreshes the
 * adapter. The adapter rows and the confirm button share selIndex, and confirm hands the row at
 * that index to the listener before closing.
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
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.databinding.ItemSelAddressBinding
import com.tellarix.compass.databinding.PopupSelAddressBinding
import com.tellarix.compass.my.AddressManagerActivity
import com.tellarix.compass.my.request.MyAddressRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.net.OnRequestListener
import com.tellarix.compass.widget.BindingViewHolder

/**
 * 选择收货地址弹窗
 */
class SelAddressPopup(var context: BaseActivity<*>, var listener: OnAddressSelListener) :
    PopupWindow(context), View.OnClickListener, OnRequestListener {
    var binding: PopupSelAddressBinding
    var addressList: ArrayList<AddressInfo> = ArrayList()
    /**
     * Index into addressList of the highlighted row. It starts at 0, so the first address loaded
     * is preselected, and it is not reset when the list is reloaded.
     */
    var selIndex = 0

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = PopupSelAddressBinding.inflate(LayoutInflater.from(context))
        this.contentView = binding.root
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        binding.flBg.setOnClickListener(this)
        // onClick has no branch for ll_content, so a tap on it neither dismisses nor selects
        // anything.
        binding.llContent.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.tvSel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.rvAddress.layoutManager = LinearLayoutManager(context)
        binding.rvAddress.adapter = AddressAdapter()
        // The request is sent from the constructor, so the list is empty until onRequestSuccess
        // runs. Confirming before then passes nothing to the listener.
        context.sendRequestForList(MyAddressRequest(), AddressInfo::class.java, this)
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_bg, R.id.iv_close -> dismiss()
            R.id.tv_sel -> {
                AddressManagerActivity.start(context)
                dismiss()
            }
            R.id.tv_confirm -> {
                // With no address listed there is nothing to choose.
                addressList.getOrNull(selIndex)?.let { listener.onAddressSel(it) }
                dismiss()
            }
        }
    }

    override fun onRequestSuccess(request: BaseRequest, response: BaseResponse<Any>) {
        // Only the address-list response is handled; any other response reaching this listener is
        // ignored.
        if (request.isSameUrl("https://shop.example//api/shop/my_address")) {
            addressList.clear()
            addressList.addAll(response.content as ArrayList<AddressInfo>)
            // The refresh goes through runOnUiThread, so the adapter update runs on the UI thread
            // whichever thread delivers the callback.
            context.runOnUiThread { binding.rvAddress.adapter?.notifyDataSetChanged() }
        }
    }

    override fun onRequestFailure(request: BaseRequest, response: BaseResponse<Any>) {

    }

    inner class AddressAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemSelAddressBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = addressList[position]
            val binding = holder.binding as ItemSelAddressBinding
            binding.tvName.text = item.name + "  " + item.phone_yc
            binding.tvAddress.text = item.address
            // isSelected is set both ways because a recycled row view may still carry an earlier
            // row's state.
            if (position == selIndex) {
                binding.root.isSelected = true
            } else {
                binding.root.isSelected = false
            }
            binding.root.setOnClickListener {
                selIndex = position
                // A full refresh rebinds every row, so the previously selected row is cleared.
                // Example: tapping row 2 while selIndex is 0 sets selIndex to 2, and rows 0 and 2
                // both redraw.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return addressList.size
        }
    }

    interface OnAddressSelListener {
        fun onAddressSel(address: AddressInfo)
    }

}
