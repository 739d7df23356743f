/*
 * Immutable value holder pairing an integer id with name and content text.
 */
package com.tellarix.compass.bean

data class AboutInfo(
    val id: Int,
    val name: String,
    val content: String
)
