/*
 * Bundles the banner, cate and goodslist lists into one data class.
 */
package com.tellarix.compass.bean

/**
 * goodslist holds Serializable GoodsInfo, but this class is not Serializable.
 */
data class MallHomeInfo(
    var banner: ArrayList<BannerInfo>,
    var cate: ArrayList<CateInfo>,
    var goodslist: ArrayList<GoodsInfo>
)
