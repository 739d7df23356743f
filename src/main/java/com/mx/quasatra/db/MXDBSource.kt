package com.mx.quasatra.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.MediaStore
import com.mx.quasatra.models.MXItem
import com.mx.quasatra.models.MXPickerType
import java.io.File

/** The picker's table of media files, filled from the device's media store. */
class MXDBSource(private val context: Context) {
    companion object {
        /** Serialises the use of the table: each use opens the database and closes it after. */
        val lock = Any()
        private const val TABLE = "mx_image_picker_db_v2"
    }

    // private: 1 marks a file the app keeps itself rather than one the media store lists (0).
    val dbHelp: SQLiteOpenHelper = object : SQLiteOpenHelper(context, "mx_image_picker.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "create table $TABLE (picker_path text primary key, create_time integer not null, " +
                    "private integer not null default 0, video_length integer not null default 0, " +
                    "picker_type text not null, picker_dir text not null)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Copies the media store's images, and its videos when [type] asks for them, into the table. */
    @Suppress("DEPRECATION") // DATA: callers need a file path
    fun syncSystemDB(type: MXPickerType) {
        val columns = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED)
        val sources = ArrayList<Triple<android.net.Uri, MXPickerType, Array<String>>>()
        if (type != MXPickerType.Video) {
            sources.add(Triple(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MXPickerType.Image, columns))
        }
        if (type != MXPickerType.Image) {
            sources.add(Triple(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MXPickerType.Video,
                columns + MediaStore.Video.VideoColumns.DURATION))
        }
        synchronized(lock) {
            val db = dbHelp.writableDatabase
            db.beginTransaction()
            try {
                for ((uri, kind, projection) in sources) {
                    context.contentResolver.query(uri, projection, null, null, null)?.use { c ->
                        while (c.moveToNext()) {
                            val path = c.getString(0) ?: continue
                            val row = ContentValues()
                            row.put("picker_path", path)
                            row.put("create_time", c.getLong(1) * 1000)
                            row.put("video_length", if (kind == MXPickerType.Video) c.getLong(2) / 1000 else 0L)
                            row.put("picker_type", kind.value)
                            row.put("picker_dir", File(path).parent ?: "")
                            db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE)
                        }
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }
    }

    /** The item of the cursor's row; a row whose file is gone is deleted and gives null. */
    fun cursorToItem(db: SQLiteDatabase, cursor: Cursor): MXItem? {
        val path = cursor.getString(cursor.getColumnIndexOrThrow("picker_path")) ?: return null
        if (!File(path).exists()) {
            db.delete(TABLE, "picker_path=?", arrayOf(path))
            return null
        }
        val value = cursor.getString(cursor.getColumnIndexOrThrow("picker_type"))
        val type = MXPickerType.values().firstOrNull { it.value == value } ?: return null
        return MXItem(
            path,
            cursor.getLong(cursor.getColumnIndexOrThrow("create_time")),
            type,
            cursor.getInt(cursor.getColumnIndexOrThrow("video_length"))
        )
    }
}
