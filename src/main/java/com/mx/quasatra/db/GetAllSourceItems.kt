/*
 * Loads picker media items from the database on the IO dispatcher, newest first. Rows are filtered
 * by picker type (unless ImageAndVideo) and by directory when a path is given, and the count is
 * optionally capped. Each row is converted through cursorToItem while MXDBSource.lock is held.
 */
package com.mx.quasatra.db

import android.database.Cursor

import com.mx.quasatra.models.MXItem
import com.mx.quasatra.models.MXPickerType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MXDBSource.getAllSource(type: MXPickerType, path: String, maxListSize: Int): ArrayList<MXItem> =
    withContext(Dispatchers.IO) {
        val items = ArrayList<MXItem>()
        val wheres = ArrayList<String>()
        val params = ArrayList<String>()
        // ImageAndVideo adds no type condition, so both types are returned.
        if (type != MXPickerType.ImageAndVideo) {
            wheres.add("picker_type=?")
            params.add(type.value)
        }
        if (path.isNotBlank()) {
            wheres.add("picker_dir=?")
            params.add(path)
        }
        // The limit is appended to the order-by text: maxListSize 50 gives "create_time desc limit
        // 50", while zero or negative adds no limit.
        val orderBy = "create_time desc" + if (maxListSize > 0) " limit ${maxListSize}" else ""
        synchronized(MXDBSource.lock) {
            val db = dbHelp.writableDatabase
            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    "mx_image_picker_db_v2",
                    arrayOf("picker_path", "create_time", "private", "video_length", "picker_type"),
                    wheres.joinToString(" and "),
                    params.toTypedArray(),
                    null,
                    null,
                    orderBy
                )
                cursor?.let {
                    if (it.moveToFirst()) {
                        do {
                            // Rows that cursorToItem maps to null are skipped.
                            cursorToItem(db, it)?.also(items::add)
                        } while (it.moveToNext())
                    }
                }
            } catch (e: Exception) {
                // The error is printed and any items already collected are still returned.
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                }
                // The database is closed after every call, including after a failed query.
                db.close()
            }
        }
        items
    }
