package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Serializable like the other beans here, since GoodsDetailInfo holds these in pj_lst; equals()
 * compares both images and img_arr.
 */
data class GoodsCommentInfo(
    var id:Int, var uid:Int, var message:String,
    var sp_pingjia:Int, var avatar:String,
    var name:String, var images:String,
    var img_arr:ArrayList<String>) : Serializable
