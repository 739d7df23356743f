package com.tellarix.compass.bean

/**
 * Not Serializable, unlike the other beans here; equals() compares both images and img_arr.
 */
data class GoodsCommentInfo(
    var id:Int, var uid:Int, var message:String,
    var sp_pingjia:Int, var avatar:String,
    var name:String, var images:String,
    var img_arr:ArrayList<String>)
