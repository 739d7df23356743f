/*
 * Callback contract for an item moved between positions or dismissed.
 */
package com.tellarix.compass.itemtouchhelper

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDissmiss(position: Int)
}
