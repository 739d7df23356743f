/*
 * Shows the result of a feng shui analysis: either a new one computed from compass readings passed
 * in the intent, or a saved one fetched by id. initData builds three non-scrolling three-column
 * grids, wires the clicks, picks the title and layout from type and sends a single request that
 * returns an AnalysisDetailInfo. onRequestSuccessOnUi stores that result in detailInfo and fills
 * the text views and the palace, goods and store adapters. The showMoney, showLuck and showLove
 * flags are set by button clicks and read by SudokuAdapter, so each click rebinds the grid to
 * reveal an icon. Type 2 hides the palace sections and shows only the direction text, goods and
 * stores.
 */
package com.tellarix.compass.compass

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AnalysisDetailInfo
import com.tellarix.compass.bean.GoodsInfo
import com.tellarix.compass.bean.NineItemInfo
import com.tellarix.compass.bean.StoreInfo
import com.tellarix.compass.compass.request.ArticlesDetailRequest
import com.tellarix.compass.compass.request.GeomanticAnalysisRequest
import com.tellarix.compass.databinding.ActivityGeomanticAnalysisBinding
import com.tellarix.compass.databinding.ItemGoodsSmallBinding
import com.tellarix.compass.databinding.ItemStoreSmallBinding
import com.tellarix.compass.databinding.ItemSudokuBinding
import com.tellarix.compass.dialog.ContentDialog
import com.tellarix.compass.mall.GoodsDetailActivity
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.utils.Utils
import com.tellarix.compass.widget.BindingViewHolder
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity

/**
 * 风水分析
 * */
class GeomanticAnalysisActivity :
    BaseActivity<ActivityGeomanticAnalysisBinding>(),
    View.OnClickListener {

    /**
     * Two entry points, told apart in initData by whether analysis_id is present (non-zero).
     */
    companion object {
        /**
         * Puts the seven compass inputs as string extras and leaves analysis_id unset. initData
         * then reads 0 and takes the compute path, passing all seven on to
         * GeomanticAnalysisRequest.
         */
        @JvmStatic
        fun start(
            context: Context,
            point: String,
            orientationType: String,
            year: String,
            sex: String,
            luck: String,
            yesrs: String,
            linli: String
        ) {
            val intent = Intent(context, GeomanticAnalysisActivity::class.java)
            intent.putExtra("point", point)
            intent.putExtra("orientationType", orientationType)
            intent.putExtra("year", year)
            intent.putExtra("sex", sex)
            intent.putExtra("luck", luck)
            intent.putExtra("yesrs", yesrs)
            intent.putExtra("linli", linli)
            context.startActivity(intent)
        }

        /**
         * Opens a saved analysis. The id must be non-zero, because 0 sends initData to the compute
         * path, which needs the seven string extras this overload does not set. A type of 2
         * selects the AI room-test layout.
         */
        @JvmStatic
        fun start(context: Context, id: Int, type: Int) {
            val intent = Intent(context, GeomanticAnalysisActivity::class.java)
            intent.putExtra("analysis_id", id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * 0 means compute a new analysis from the intent extras; any other value is the id of a saved
     * one.
     */
    var analysisId = 0
    /**
     * Only the value 2 is checked. It switches the title, hides the contact block and changes
     * which sections onRequestSuccessOnUi fills; every other value gets the regular layout.
     */
    var type = 0
    /**
     * Stays null until a request succeeds, and stays null if the response had no content. The
     * service click checks it so no chat opens without a kefu_id.
     */
    var detailInfo: AnalysisDetailInfo? = null
    override fun initData() {
        setStatusBarType(3)
        // Vertical scrolling is turned off so the grid lays out all its rows at full height
        // instead of scrolling on its own. With three columns, nine palace items form a 3 by 3
        // board.
        binding.rvSudoku.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvGoods.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvStore.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.btnLuck.setOnClickListener(this)
        binding.btnWealth.setOnClickListener(this)
        binding.btnLove.setOnClickListener(this)
        binding.tvMoreGoods.setOnClickListener(this)
        binding.tvMoreStore.setOnClickListener(this)
        binding.flService.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        // Both extras default to 0 when the first start overload was used.
        analysisId = intent.getIntExtra("analysis_id", 0)
        type = intent.getIntExtra("type", 0)
        if (type == 2) {
            binding.tvTitle.text = "AI测房分析"
            binding.contactLayout.visibility = View.GONE
        } else {
            binding.tvTitle.text = "风水分析"
            binding.contactLayout.visibility = View.VISIBLE
        }
        if (analysisId == 0) {
            val point = intent.getStringExtra("point")
            val orientationType = intent.getStringExtra("orientationType")
            val year = intent.getStringExtra("year")
            val sex = intent.getStringExtra("sex")
            val luck = intent.getStringExtra("luck")
            val yesrs = intent.getStringExtra("yesrs")
            val linli = intent.getStringExtra("linli")
            // Each !! throws NullPointerException if its extra is missing. The constructor order
            // differs from the intent order: orientationType goes fifth, after luck.
            sendRequest(
                GeomanticAnalysisRequest(
                    point!!,
                    year!!,
                    sex!!,
                    luck!!,
                    orientationType!!,
                    yesrs!!,
                    linli!!
                ),
                AnalysisDetailInfo::class.java,
                this
            )
        } else {
            // The same result type and callback as the compute branch, so onRequestSuccessOnUi
            // handles both paths alike.
            sendRequest(ArticlesDetailRequest(analysisId), AnalysisDetailInfo::class.java, this)
        }
    }

    /**
     * Binds the nine-palace cells. Its styling depends on the activity's show flags, so it is
     * declared inner.
     */
    inner class SudokuAdapter(var nineItemInfos: ArrayList<NineItemInfo>) :
        RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemSudokuBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
            val binding = viewHolder.binding as ItemSudokuBinding
            val info = nineItemInfos[position]
            binding.tvName.text = info.name
            binding.tvLocation.text = info.show
            binding.tvCategory.text = info.shuxing
            // All three icons start hidden, and only the matching name branch below turns one back
            // on.
            binding.ivExpedite.visibility = View.GONE
            binding.ivTower.visibility = View.GONE
            binding.ivGossip.visibility = View.GONE
            // Holders are recycled, so background, label colour and icon visibility are reset before
            // the name-specific styling. Otherwise a cell would keep another palace's look.
            binding.root.setBackgroundResource(R.color.white)
            binding.tvLocation.setTextColor(resources.getColor(R.color.color_888))
            // Names not listed keep the white background, grey colour and the server's show text.
            // For example, "绝命" becomes a red-tinted cell whose label is replaced with fixed text,
            // while the icon branches depend on the flags.
            when (info.name) {
                "绝命" -> {
                    binding.root.setBackgroundResource(R.color.color_fffceaeb)
                    binding.tvLocation.setTextColor(resources.getColor(R.color.color_ffE3171E))
                    binding.tvLocation.text = "凶位"
                }
                "天医" -> {
                    // The gold icon appears only after the wealth button has set showMoney, even
                    // though the cell's colours are applied at once.
                    if (showMoney) {
                        binding.ivExpedite.visibility = View.VISIBLE
                        binding.ivExpedite.setImageResource(R.drawable.icon_gold)
                    }
                    binding.root.setBackgroundResource(R.color.color_ffc9f0fd)
                    binding.tvLocation.text = "财位"
                    binding.tvLocation.setTextColor(resources.getColor(R.color.color_gold))
                }
                "生气" -> {
                    binding.tvLocation.setTextColor(resources.getColor(R.color.greenTextColor))
                    binding.tvLocation.text = "吉位"
                    if (showLuck) {
                        binding.ivExpedite.visibility = View.VISIBLE
                        binding.ivExpedite.setImageResource(R.drawable.icon_gourd)
                    }
                }
                "六煞" -> {
                    if (showLove) {
                        binding.ivExpedite.visibility = View.VISIBLE
                        binding.ivExpedite.setImageResource(R.drawable.icon_flower)
                    }
                    binding.root.setBackgroundResource(R.color.color_fffceaeb)
                    binding.tvLocation.setTextColor(resources.getColor(R.color.color_ffDF6199))
                    binding.tvLocation.text = "桃花位"
                }
                "五鬼" -> binding.ivTower.setVisibility(View.VISIBLE)
                "宅主" -> binding.ivGossip.setVisibility(View.VISIBLE)
            }
            // Tapping any cell opens a dialog with the palace name and its tankuang_content.
            binding.root.setOnClickListener {
                ContentDialog(
                    this@GeomanticAnalysisActivity,
                    info.name,
                    info.tankuang_content
                ).show()
            }
        }

        override fun getItemCount(): Int {
            return nineItemInfos.size
        }
    }

    /**
     * Only onClick changes these flags, and only to true, so once an icon is revealed it stays for
     * the life of the activity.
     */
    var showMoney = false
    var showLuck = false
    var showLove = false
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_wealth -> {
                showMoney = true
                // The palace adapter is null before the response arrives, so ?. turns an early
                // click into a flag change only; the icon then shows when the adapter is first
                // created.
                binding.rvSudoku.adapter?.notifyDataSetChanged()
            }
            R.id.btn_luck -> {
                showLuck = true
                binding.rvSudoku.adapter?.notifyDataSetChanged()
            }
            R.id.btn_love -> {
                showLove = true
                binding.rvSudoku.adapter?.notifyDataSetChanged()
            }
            // Does nothing until detailInfo has loaded, since the chat target is the kefu_id from
            // the response.
            R.id.fl_service -> if (detailInfo != null) {
                // Starts the chat from the application context, which needs FLAG_ACTIVITY_NEW_TASK
                // because that context is not an activity.
                val intent = Intent(ServiceInitializer.getAppContext(), TUIC2CChatActivity::class.java)
                intent.putExtra("chatType", 1)
                intent.putExtra("chatId", detailInfo!!.kefu_id.toString())
                intent.putExtra("chatName", "风水大师")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ServiceInitializer.getAppContext().startActivity(intent)
            }
            R.id.tv_more_goods -> {
                // Passes 4 to MainActivity.start to reach the goods listing from there.
                MainActivity.start(this, 4)
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_more_store -> {
                OfflineStoreActivity.start(this)
            }
        }
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // Uses a nullable cast, so a response without content leaves the screen as first laid out.
        detailInfo = response.content as AnalysisDetailInfo?
        if (detailInfo != null) {
            binding.tvYear.text = detailInfo!!.yangli
            binding.tvYears.text = detailInfo!!.yinli
            binding.tvGender.text = detailInfo!!.sex
            // Type 2 shows only lin4 with the direction name and content. Goods and stores are
            // filled in both branches, but the palace grid is set only in the else branch.
            if (type == 2) {
                binding.lin1.visibility = View.GONE
                binding.lin2.visibility = View.GONE
                binding.lin3.visibility = View.GONE
                binding.lin4.visibility = View.VISIBLE
                binding.tvFw.text = detailInfo!!.fangwei_name
                binding.tvUnscramble.text = detailInfo!!.fangwei_content
                binding.rvGoods.adapter = GoodsAdapter(detailInfo!!.goods)
                binding.rvStore.adapter = StoreAdapter(detailInfo!!.shops)
            } else {
                binding.lin1.visibility = View.VISIBLE
                binding.lin2.visibility = View.VISIBLE
                binding.lin3.visibility = View.VISIBLE
                binding.lin4.visibility = View.GONE
                binding.tvLuck.text = detailInfo!!.sanyuan
                binding.tvDestiny.text = detailInfo!!.mingge
                binding.tvMatch.text = detailInfo!!.mingzhai
                binding.tvUnscramble.text = detailInfo!!.content
                binding.rvSudoku.adapter = SudokuAdapter(detailInfo!!.jiugognge_content)
                binding.rvGoods.adapter = GoodsAdapter(detailInfo!!.goods)
                binding.rvStore.adapter = StoreAdapter(detailInfo!!.shops)
                // Needs at least nine cells before indexing. Read row by row on the 3 by 3 board,
                // indices 1, 3, 7 and 5 are the top, left, bottom and right middle cells; they
                // fill tvFangwei2, 4, 6 and 8 in that order.
                if (detailInfo!!.jiugognge_content.size > 8) {
                    binding.tvFangwei2.text = detailInfo!!.jiugognge_content[1].fangwei
                    binding.tvFangwei4.text = detailInfo!!.jiugognge_content[3].fangwei
                    binding.tvFangwei6.text = detailInfo!!.jiugognge_content[7].fangwei
                    binding.tvFangwei8.text = detailInfo!!.jiugognge_content[5].fangwei
                }
            }
        }
    }

    /**
     * Lists recommended goods from the response in the three-column grid.
     */
    inner class GoodsAdapter(var goodsList: ArrayList<GoodsInfo>) :
        RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemGoodsSmallBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
            val binding = viewHolder.binding as ItemGoodsSmallBinding
            val goodsInfo = goodsList[position]
            // Loads the cover with rounded corners, using a radius from Utils.dpToPxs(6).
            GlideUtils.loadRoundImage(
                binding.root.context,
                goodsInfo.image,
                Utils.dpToPxs(6),
                binding.ivCover
            )
            binding.tvName.text = goodsInfo.name
            // Prefixes the price with the yuan sign; the price is shown as received.
            binding.tvMoney.text = "￥" + goodsInfo.price
            // Opens the product page by the item's id.
            binding.root.setOnClickListener {
                GoodsDetailActivity.start(
                    this@GeomanticAnalysisActivity,
                    goodsInfo.id
                )
            }
        }

        override fun getItemCount(): Int {
            return goodsList.size
        }
    }

    /**
     * Lists offline stores from the response in the three-column grid.
     */
    inner class StoreAdapter(var stores: ArrayList<StoreInfo>) :
        RecyclerView.Adapter<BindingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemStoreSmallBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
            val storeInfo = stores[position]
            val binding = viewHolder.binding as ItemStoreSmallBinding
            binding.tvName.text = storeInfo.name
            GlideUtils.loadRoundImage(
                this@GeomanticAnalysisActivity,
                storeInfo.image,
                6f,
                binding.ivCover
            )
            // Passes the whole StoreInfo to the detail screen rather than an id.
            binding.root.setOnClickListener {
                OfflineStoreDetailActivity.start(
                    this@GeomanticAnalysisActivity,
                    storeInfo
                )
            }
        }

        override fun getItemCount(): Int {
            return stores.size
        }
    }
}
