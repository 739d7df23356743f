/*
 * Mutable data class for one analysis record; id and uid are integers, the other fields strings.
 */
package com.tellarix.compass.bean

data class AnalysisRecordInfo(
    var id: Int, var uid: Int,
    var createtime: String,
    var year: String,
    var sex: String,
    var date: String
)
