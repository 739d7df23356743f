package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Every field is a String, so Java serialization of this class needs nothing extra.
 */
data class ArticlesInfo(
    var id: String,  //文章id
    var name: String,  //栏目标题
    var title: String,  //文章标题
    var image: String,  //文章图片
    var content: String,  //文章内容
    var createtime: String  //发布时间
) : Serializable
