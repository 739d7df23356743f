/*
 * Shop home screen: on setup it wires a banner pager and a goods pager whose tabs are the
 * categories, then sends the home request and the address list request. Both answers come back
 * through onRequestSuccessOnUi, which tells them apart by URL. The home answer refills the shared
 * lists cates and banners, which the adapters and the tab mediator read directly, so each list
 * must be refilled before its adapter is notified. The address answer picks one address into the
 * application-wide holder, and each category page is a MallGoodsFragment that loads its own goods.
 */
package com.tellarix.compass.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellarix.compass.CApplication
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.bean.AddressInfo
import com.tellarix.compass.bean.BannerInfo
import com.tellarix.compass.bean.CateInfo
import com.tellarix.compass.bean.MallHomeInfo
import com.tellarix.compass.compass.OfflineStoreActivity
import com.tellarix.compass.databinding.FragmentMallBinding
import com.tellarix.compass.databinding.ItemImageBinding
import com.tellarix.compass.mall.request.MallHomeRequest
import com.tellarix.compass.my.request.MyAddressRequest
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MallFragment : BaseFragment<FragmentMallBinding>() {

    /**
     * Sent with the home request; while page is 1 the answer replaces the categories and banners
     * rather than adding to them.
     */
    var cateId = 0
    var page = 1
    /**
     * banners backs ImageAdapter, and cates backs both the tab titles and the page count of
     * GoodsFragmentAdapter.
     */
    var banners = ArrayList<BannerInfo>()
    var cates = ArrayList<CateInfo>()

    override fun initData() {
        setMarginTop(binding.tvTitle)

        // Keeps ViewPager2 from saving and restoring its own state, so after recreation it shows
        // what the freshly set adapter holds, not restored pages.
        binding.vpBanner.isSaveEnabled = false
        binding.vpBanner.adapter = ImageAdapter()
        binding.ptvBanner.setupWithViewPager(binding.vpBanner)

        binding.vpGoods.isSaveEnabled = false
        binding.vpGoods.adapter = GoodsFragmentAdapter(this)

        // The tab count follows the goods adapter's item count, cates.size, and titles are read
        // from cates by position, so a tab and its page always point at the same category.
        TabLayoutMediator(
            binding.tabLayout,
            binding.vpGoods
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = cates[position].name
        }.attach()

        // The answer is cast to MallHomeInfo and handled in the first branch of
        // onRequestSuccessOnUi.
        sendRequest(MallHomeRequest(cateId, page), MallHomeInfo::class.java, this)

        // The list answer of AddressInfo is handled in the else branch of onRequestSuccessOnUi.
        sendRequestForList(MyAddressRequest(), AddressInfo::class.java, this)

        binding.ivShopCar.setOnClickListener {
            ShopCarActivity.start(requireContext())
        }

        binding.tvSearch.setOnClickListener {
            SearchGoodsActivity.start(requireContext())
        }

        binding.ivOfflineStore.setOnClickListener {
            OfflineStoreActivity.start(requireContext())
        }
    }

    /**
     * Both requests share this callback, so the request URL decides how the content is cast.
     */
    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        if (request.isSameUrl("https://api.example//api/shop/index")) {
            val info = response.content as MallHomeInfo
            // Clearing before addAll stops a repeated home load from doubling the tabs and
            // banners.
            if (page == 1) {
                cates.clear()
                cates.addAll(info.cate)

                banners.clear()
                banners.addAll(info.banner)
                binding.vpBanner.adapter?.notifyDataSetChanged()
            }

            // Notifying the goods adapter lets the mediator rebuild the tabs and the pager create
            // pages for the new categories.
            binding.vpGoods.adapter?.notifyDataSetChanged()
        } else if (request.isSameUrl("https://api.example//api/shop/my_address")) {
            val list = response.content as List<AddressInfo>
            // Every flagged item overwrites the holder, so the last one wins: with items 0 and 2
            // flagged, item 2 is kept.
            for (item in list) {
                if (item.ismoren == 1) {
                    CApplication.instance.address = item
                }
            }

            // Fall back to the first address when none is marked as default
            if (CApplication.instance.address == null && list.isNotEmpty()) {
                CApplication.instance.address = list[0]
            }
        }
    }

    /**
     * Shows one page per banner, reading banners live on each bind.
     */
    inner class ImageAdapter : RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            return BindingViewHolder(
                ItemImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val itemBinding = holder.binding as ItemImageBinding
            // Loads the banner image with a corner radius of 12 straight into the item's root
            // view.
            GlideUtils.loadRoundImage(
                requireContext(), banners[position].image, 12f, itemBinding.root)
            itemBinding.root.setOnClickListener {
                // Opens the detail of the goods linked to the banner at the position bound here.
                GoodsDetailActivity.start(requireContext(), banners[position].goods_id)
            }
        }

        override fun getItemCount(): Int = banners.size

    }

    /**
     * Supplies one MallGoodsFragment per category, and the page count reads cates each time it is
     * asked.
     */
    inner class GoodsFragmentAdapter(fragment: MallFragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return cates.size
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = MallGoodsFragment()
            val bundle = Bundle()
            // The category id goes under "cate_id", the key MallGoodsFragment.initData reads;
            // arguments are kept when the fragment is recreated.
            bundle.putInt("cate_id", cates[position].id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
