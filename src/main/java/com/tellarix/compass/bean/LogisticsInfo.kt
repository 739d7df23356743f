/*
 * Groups one KuaidiInfo with a list of WuliuInfo entries.
 */
package com.tellarix.compass.bean

/**
 * Not Serializable, and neither is its KuaidiInfo.
 */
data class LogisticsInfo(
    var kuaidi: KuaidiInfo,
    var wuliu: ArrayList<WuliuInfo>
)
