/*
 * Lists offline stores fetched from the server in a pull-to-refresh list. Opening the screen
 * triggers a refresh, onRefresh sends the list request, and the success callback stops the refresh
 * indicator and replaces the shared stores list that the inner adapter reads. Tapping a row opens
 * that store's detail screen.
 */
package com.tellarix.compass.compass

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.StoreInfo
import com.tellarix.compass.compass.request.OfflineStoreRequest
import com.tellarix.compass.databinding.ActivityOfflineStoreBinding
import com.tellarix.compass.databinding.ItemOfflineStoreBinding
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.ArrayList

class OfflineStoreActivity : BaseActivity<ActivityOfflineStoreBinding>(), OnRefreshListener {

    /**
     * Owned by the activity and read by position directly from StoreAdapter, so it must change
     * only together with a notify call.
     */
    var stores = arrayListOf<StoreInfo>()

    override fun initData() {
        setStatusBarType(3)
        binding.srlRefresh.setOnRefreshListener(this)

        binding.rvStore.layoutManager = LinearLayoutManager(this)
        binding.rvStore.adapter = StoreAdapter()

        // Starts the refresh indicator and calls onRefresh, so the first load happens without a
        // pull.
        binding.srlRefresh.autoRefresh()

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        sendRequestForList(OfflineStoreRequest(), StoreInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // The indicator is stopped for every successful request, whatever its URL.
        binding.srlRefresh.finishRefresh()
        if (request.isSameUrl("https://compass.example//api/Index/shop_list")) {
            // The request was sent with StoreInfo as the element type, which is what this cast
            // relies on. The list is replaced, so a pull to refresh shows each store once.
            stores.clear()
            stores.addAll(response.content as ArrayList<StoreInfo>)
            binding.rvStore.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The activity loads its stores itself, so starting it needs no extras.
            context.startActivity(Intent(context, OfflineStoreActivity::class.java))
        }
    }

    /**
     * Declared inner so it can reach stores and use the activity as the context for image loading
     * and row clicks.
     */
    inner class StoreAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(ItemOfflineStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val store = stores[position]
            val binding = holder.binding as ItemOfflineStoreBinding
            binding.tvName.text = store.name
            binding.tvTime.text = "营业时间：" + store.stime + "-" + store.etime
            binding.tvAddress.text = store.address
            GlideUtils.loadRoundImage(this@OfflineStoreActivity, store.image, 6f, binding.ivCover)
            // The click listener is replaced on each bind, so a recycled row opens the store it
            // now shows.
            binding.root.setOnClickListener {
                OfflineStoreDetailActivity.start(this@OfflineStoreActivity, store)
            }
        }

        override fun getItemCount(): Int = stores.size

    }


}
