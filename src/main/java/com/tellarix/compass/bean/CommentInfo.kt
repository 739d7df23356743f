/*
 * Mutable data holder for a comment: message text, image URLs, three integer ratings, and
 * committime stored as a String.
 */
package com.tellarix.compass.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Implements Serializable, and ArrayList of String is serializable too, so whole instances
 * serialize.
 */
data class CommentInfo (
    var id: Int,
    var image: String,
    var images: ArrayList<String>,
    var name: String,
    var goodsinfo_name: String,
    var sp_pingjia: Int,
    var message: String,
    var wuliu_pingjia: Int,
    var fuwu_pingjia: Int,
    var committime: String,
    ): Serializable
