/*
 * Mutable, Java-serializable data class holding one goods item's detail fields, with nested lists
 * of sizes, comments, related goods and stores.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Serializing fails if the gz, pj_lst or shop lists hold elements whose types are not
 * Serializable.
 */
data class GoodsDetailInfo(
    var is_shoucang: Int,
    var goods_id: Int,
    var name: String,
    var img_arr: ArrayList<String>,
    var price: String,
    var stock: Int,
    var gz: ArrayList<SizeInfo>,
    var pj_count: Int,
    var car_count: Int,
    var contents: String,
    var pj_lst: ArrayList<GoodsCommentInfo>,
    var tuijian: ArrayList<GoodsInfo>,
    var shop: ArrayList<StoreInfo>
):Serializable
