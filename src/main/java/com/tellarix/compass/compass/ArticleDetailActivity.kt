/*
 * Shows one article handed over through the launching intent. start stores the ArticlesInfo under
 * the "article_info" extra, and initData reads it back to render its HTML content in a WebView and
 * its name as the title.
 */
package com.tellarix.compass.compass

import android.content.Context
import android.content.Intent
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.ArticlesInfo
import com.tellarix.compass.databinding.ActivityArticleDetailBinding
import kotlin.jvm.JvmStatic

class ArticleDetailActivity : BaseActivity<ActivityArticleDetailBinding>() {
    override fun initData() {
        setStatusBarType(3)

        // The cast fails if the extra is missing or is not an ArticlesInfo, so open this screen
        // only through start.
        val articlesInfo = intent.getSerializableExtra("article_info") as ArticlesInfo

         binding.wvContent.loadDataWithBaseURL("https://app.example/",articlesInfo.content,"text/html","UTF-8",null)
         binding.tvTitle.text = articlesInfo.name
    }

    companion object{
        @JvmStatic
        fun start(context: Context,article: ArticlesInfo){
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra("article_info",article)
            context.startActivity(intent)
        }
    }

}
