/*
 * Lists articles in a pull-to-refresh RecyclerView. Each refresh, including the automatic one at
 * startup, sends an ArticlesListRequest with this activity as callback. A successful response for
 * the list URL replaces the shared articles list and redraws the adapter. Tapping a row opens
 * ArticleDetailActivity for that article.
 */
package com.tellarix.compass.compass

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.ArticlesInfo
import com.tellarix.compass.compass.request.ArticlesListRequest
import com.tellarix.compass.databinding.ActivityArticlesBinding
import com.tellarix.compass.databinding.ItemArticleBinding
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.utils.GlideUtils
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.jvm.JvmStatic

class ArticlesActivity: BaseActivity<ActivityArticlesBinding>(),OnRefreshListener{

     /**
      * Backing data for ArticleAdapter; its contents are replaced in full on each successful list
      * response.
      */
     var articles = ArrayList<ArticlesInfo>()

    override fun initData() {
        setStatusBarType(3)
        binding.srlRefresh.setOnRefreshListener(this)
        binding.rvArticle.layoutManager = LinearLayoutManager(this)
        binding.rvArticle.adapter = ArticleAdapter()

        // Fires onRefresh, which sends the first request, so the list is empty until that response
        // arrives.
        binding.srlRefresh.autoRefresh()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        sendRequestForList(ArticlesListRequest(),ArticlesInfo::class.java,this)
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response)
        // The spinner stops before the URL check, so any successful request ends the refresh.
        binding.srlRefresh.finishRefresh()
        // Only the article-list endpoint's response is written into the list.
        if (request.isSameUrl("https://app.example//api/Index/jinnang_list")){
            // Unchecked cast that assumes the content holds the items requested with
            // ArticlesInfo::class.java in onRefresh.
            val listContent = response.content as ArrayList<ArticlesInfo>
            articles.clear()
            articles.addAll(listContent)
            binding.rvArticle.adapter?.notifyDataSetChanged()
        }
    }


    companion object{

        @JvmStatic
        fun start(context: Context){

            val intent = Intent(context, ArticlesActivity::class.java)
            context.startActivity(intent)
        }
    }


    inner class ArticleAdapter: RecyclerView.Adapter<BindingViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val bind = ItemArticleBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return BindingViewHolder(bind)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {

            var article = articles[position]
            val articleBind = holder.binding as ItemArticleBinding
            articleBind.tvName.text = article.name
            articleBind.tvDes.text = article.title
            GlideUtils.loadRoundImage(this@ArticlesActivity,article.image,6f,articleBind.ivCover)
            // The lambda captures this row's article, so a tap opens the item that was bound here.
            articleBind.root.setOnClickListener{
                ArticleDetailActivity.start(this@ArticlesActivity,article)

            }
        }

        /**
         * Follows articles, so the row count matches the last loaded list.
         */
        override fun getItemCount(): Int  =articles.size
    }
}
