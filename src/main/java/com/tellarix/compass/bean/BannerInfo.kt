/*
 * Mutable data holder for a banner that links to an item through goods_id.
 */
package com.tellarix.compass.bean

data class BannerInfo (
    var id: Int,
    var title: String,
    var image: String,
    var type: Int,
    var goods_id: Int,
)
