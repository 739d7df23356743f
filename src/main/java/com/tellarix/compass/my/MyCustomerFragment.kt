/*
 * Shows the customer list, loaded from the server with an optional keyword and reloaded by
 * pull-to-refresh or the search button. Both paths send the same list request. The success
 * callback stops the refresh spinner and, for the customer-list URL, rewrites the shared customers
 * list before telling the adapter to redraw. Each row offers dialing, a one-to-one chat and a
 * detail screen for that customer.
 */
package com.tellarix.compass.my

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.CustomerInfo
import com.tellarix.compass.databinding.FragmentMyCustomerBinding
import com.tellarix.compass.databinding.ItemCustomerBinding
import com.tellarix.compass.my.request.MyCustomerRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

class MyCustomerFragment : BaseFragment<FragmentMyCustomerBinding>(), OnRefreshListener {

    /**
     * Keeps the last searched keyword, so a later pull-to-refresh repeats that search instead of
     * loading the unfiltered list; it stays empty until the search button is tapped.
     */
    var keyWords = ""

    /**
     * Backing list the adapter reads on every bind; only the success callback rewrites it.
     */
    var customers = ArrayList<CustomerInfo>()
    override fun initData() {
        binding.srlRefresh.setOnRefreshListener(this)
        binding.rvCustomer.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCustomer.adapter = CustomerAdapter()
        // Shows the spinner and triggers onRefresh, which performs the first load.
        binding.srlRefresh.autoRefresh()
        binding.tvSearch.setOnClickListener {
            // Whitespace is trimmed, so a blank field searches with an empty keyword.
            keyWords = binding.etSearch.text.toString().trim()
            sendRequestForList(MyCustomerRequest(keyWords), CustomerInfo::class.java, this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        sendRequestForList(MyCustomerRequest(keyWords), CustomerInfo::class.java, this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Runs for any successful request, not only the list request.
        binding.srlRefresh.finishRefresh()
        if (request.isSameUrl("https://api.example//api/index/my_user")) {
            // A null content leaves the current list on screen unchanged.
            response.content?.let {
                // 每次请求返回完整列表，先清空旧数据
                customers.clear()
                customers.addAll(it as Collection<CustomerInfo>)
                binding.rvCustomer.adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class CustomerAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemCustomerBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as ItemCustomerBinding
            val data = customers[position]
            binding.tvName.text = data.name
            GlideUtils.loadCircleImage(requireContext(), data.avatar, binding.ivCover)
            // The dial button is hidden when mobile is null or empty, so this button never builds
            // a tel: URI from a missing number.
            if (TextUtils.isEmpty(data.mobile)) {
                binding.ivPhone.visibility = View.GONE
            } else {
                binding.ivPhone.visibility = View.VISIBLE
            }
            binding.ivPhone.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${data.mobile}")
                startActivity(intent)
            }
            binding.ivMsg.setOnClickListener {
                // Started from the application context rather than the fragment. Android requires
                // NEW_TASK when starting an activity from a non-activity context, which is why
                // that flag is added below.
                val intent = Intent(
                    ServiceInitializer.getAppContext(),
                    TUIC2CChatActivity::class.java
                )
                intent.putExtra("chatType", 1)
                intent.putExtra("chatId", data.id.toString())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(intent)
            }
            binding.root.setOnClickListener {
                CustomerDetailActivity.start(requireContext(), data)
            }
        }

        override fun getItemCount(): Int {
            return customers.size
        }
    }


}
