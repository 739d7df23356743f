package com.tellarix.compass.bean

/**
 * One keyword of the user's search history.
 */
data class SearchHistoryInfo(
    var id: Int,
    var name: String
)
