/*
 * Read-only after-sale record, Serializable, so every nested value, including the TuihuoAddress
 * held in tuihuo_address, must itself serialize for writing to succeed.
 */
package com.tellarix.compass.bean

import java.io.Serializable

/**
 * Money fields such as price and tuikuan_price are typed as String, so arithmetic on them needs
 * parsing first.
 */
data class AfterSaleDetailBean(
    val add_tuikuan_time: String,
    val enter_tuikuan_time: String,
    val goodsinfo_name: String,
    val id: Int,
    val image: String,
    val is_scdh: Int,
    val jujue_yuanyin: String,
    val logistics: String,
    val name: String,
    val num: Int,
    val order_code: String,
    val order_id: Int,
    val price: String,
    val sale_status: Int,
    val tongyi_tuihuo: Int,
    val tuihuo_address: TuihuoAddress,
    val tuikuan_describe: String,
    val tuikuan_images: List<String>,
    val tuikuan_price: String,
    val tuikuan_reason: String,
    val tuikuan_type: Int,
    val wuliu_name: String
): Serializable
