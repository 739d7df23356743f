/*
 * Mutable data class carrying one analysis's details: string fields, an integer kefu_id, and three
 * java.util.ArrayList collections of NineItemInfo, GoodsInfo and StoreInfo.
 */
package com.tellarix.compass.bean

import java.util.ArrayList

/**
 * Every constructor parameter is non-null and has no default, so each string and list must be
 * supplied.
 */
data class AnalysisDetailInfo(
    var yinli: String,
    var fangwei_name: String,
    var yangli: String,
    var year: String,
    var sex: String,
    var sanyuan: String,
    var mingge: String,
    var mingzhai: String,
    var wenchangwei: String,
    var bazhai_geju: String,
    var content: String,
    var fangwei_content: String,
    var kefu_id: Int,
    var jiugognge_content: ArrayList<NineItemInfo>,
    var goods: ArrayList<GoodsInfo>,
    var shops: ArrayList<StoreInfo>
)
