/*
 * Shows the user's saved addresses in a pull-to-refresh list whose rows swipe open a delete
 * button. Each onResume triggers a refresh, so changes made in AddressEditActivity show up on
 * return. MyAddressRequest refills addressList in place for the adapter. Deleting asks for
 * confirmation, sends DelAddressRequest, removes the row locally without waiting for the reply,
 * and then reselects the app-wide address held by CApplication. Tapping a row opens the editor for
 * that address, and the add button opens a blank one.
 */
package com.tellarix.compass.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.CApplication
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.databinding.ActivityAddressManagerBinding
import com.tellarix.compass.databinding.ItemAddressBinding
import com.tellarix.compass.dialog.ConfirmDialog
import com.tellarix.compass.my.request.DelAddressRequest
import com.tellarix.compass.my.request.MyAddressRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

class AddressManagerActivity : BaseActivity<ActivityAddressManagerBinding>(), OnRefreshListener {

    /**
     * The one list shared by the adapter and the delete handler; it is cleared and refilled, never
     * replaced, so the adapter keeps reading the same object.
     */
    var addressList: ArrayList<AddressInfo> = ArrayList()
    var adapter: AddressAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent = Intent(context, AddressManagerActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int) {
            var intent = Intent(context, AddressManagerActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        setStatusBarType(3)
        binding.rvAddress.layoutManager = LinearLayoutManager(this)
        binding.srlRefresh.setOnRefreshListener(this)
        binding.rvAddress.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvAddress.setOnItemMenuClickListener(mItemMenuClickListener)
        adapter = AddressAdapter()
        binding.rvAddress.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAdd.setOnClickListener { AddressEditActivity.start(this) }
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh calls onRefresh through the listener set in initData, so addresses load on
        // first open and again after each return from another screen.
        binding.srlRefresh.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        sendRequestForList(MyAddressRequest(), AddressInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // The refresh spinner is stopped on every success, including the delete reply.
        binding.srlRefresh.finishRefresh()
        if (request.isSameUrl("https://app.example//api/shop/my_address")) {
            // This unchecked cast relies on sendRequestForList having parsed the reply into a list
            // of AddressInfo.
            var list = response.content as ArrayList<AddressInfo>
            addressList.clear()
            addressList.addAll(list)
            adapter?.notifyDataSetChanged()
        } else if (request.isSameUrl("https://app.example//api/shop/del_address")) {
            showToast("已删除")
        }
    }

    //creat菜单
    var mSwipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        // Every row gets the same single delete item on its right side; position is not used.
        override fun onCreateMenu(
            leftMenu: SwipeMenu,
            rightMenu: SwipeMenu, position: Int
        ) {
            var deleteItem = SwipeMenuItem(this@AddressManagerActivity)
            deleteItem.setText("删除")
            deleteItem.setWidth(Utils.dpToPx(60))
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            deleteItem.setTextColor(ContextCompat.getColor(this@AddressManagerActivity, R.color.white))
            deleteItem.setBackgroundColor(
                ContextCompat.getColor(this@AddressManagerActivity, R.color.redTextColor)
            )
            rightMenu.addMenuItem(deleteItem)
        }
    }

    //添加菜单点击响应
    var mItemMenuClickListener: OnItemMenuClickListener = OnItemMenuClickListener { menuBridge, position -> //任意操作必须关闭菜单
        menuBridge.closeMenu()
        ConfirmDialog(this@AddressManagerActivity, "确认删除吗？", "", object : ConfirmDialog.OnConfirmListener{
            override fun onConfirm(isOk: Boolean) {
                if (isOk) {
                    // If the address being deleted is the app's current one, it is cleared first
                    // so the reselection below can choose a replacement.
                    var address = CApplication.getInstance().address
                    if (address != null) {
                        if (addressList.get(position).id == address.id) {
                            CApplication.getInstance().address = null
                        }
                    }
                    // The id is read before removeAt; after removal, the same position would point
                    // to the next address.
                    sendRequest(DelAddressRequest(addressList.get(position).id), String::class.java, this@AddressManagerActivity)
                    adapter?.notifyItemRemoved(position)
                    addressList.removeAt(position)
                    // Rebinding every row from position onward refreshes the info captured by each
                    // row's click listener, so taps still open the matching address.
                    adapter?.notifyItemRangeChanged(position, addressList.size)
                    // The current address is set to the last remaining entry with ismoren 1,
                    // because the loop does not stop at the first match. If no entry has ismoren 1
                    // and the current address is null, the first entry is used. Example: after
                    // deleting the current address from [A, X, B], with B marked default, the
                    // result is B. If the list becomes empty, nothing is assigned.
                    if (addressList.size > 0) {
                        for (info in addressList) {
                            if (info.ismoren == 1) {
                                CApplication.getInstance().address = info
                            }
                        }
                        if (CApplication.getInstance().address == null) {
                            CApplication.getInstance().address = addressList[0]
                        }
                    }
                }
            }
        }).show()
    }

    /**
     * Declared inner so that it reads the activity's addressList directly.
     */
    inner class AddressAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding =
                ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            var info = addressList[position]
            var layoutBinding = holder.binding as ItemAddressBinding
            layoutBinding.tvName.text = info.name
            layoutBinding.tvPhone.text = info.phone_yc
            layoutBinding.tvAddress.text = info.address
            if (info.ismoren == 1) {
                layoutBinding.tvDefault.visibility = View.VISIBLE
            } else {
                layoutBinding.tvDefault.visibility = View.GONE
            }
            // The listener captures info at bind time, which is why rows shifted by a deletion
            // have to be rebound.
            layoutBinding.root.setOnClickListener {
                AddressEditActivity.startEdit(this@AddressManagerActivity, info)
            }
        }

        override fun getItemCount(): Int {
            return addressList.size
        }
    }
}
