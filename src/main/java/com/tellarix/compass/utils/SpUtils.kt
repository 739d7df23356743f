/*
 * Stores and reads strings, booleans and ints in one private SharedPreferences file named by
 * SP_NAME. The preferences are looked up through CApplication.instance on every access, so that
 * instance must exist before any call. Each write is committed synchronously.
 */
package com.tellarix.compass.utils

import android.content.Context
import android.content.SharedPreferences
import com.tellarix.compass.CApplication

object SpUtils {
    private const val SP_NAME = "c_share_data"

    /**
     * A getter rather than a stored value, so each access fetches the preferences again.
     */
    private val instance: SharedPreferences get() = CApplication.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) {
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        instance.edit().putString(key, value).commit()
    }

    fun getString(key: String, defaultString: String?): String {
        val value = instance.getString(key, defaultString)
        // When both the stored value and the default are null, this returns an empty string
        // instead of null.
        return value ?: ""
    }

    fun putBoolean(key: String, value: Boolean) {
        instance.edit().putBoolean(key, value).commit()
    }

    fun getInt(key: String, defaultInt: Int): Int {
        return instance.getInt(key, defaultInt)
    }

    fun putInt(key: String, value: Int) {
        instance.edit().putInt(key, value).commit()

    }

    fun getBoolean(key: String, defaultBoolean: Boolean): Boolean {
        return instance.getBoolean(key, defaultBoolean)
    }

    fun remove(key: String) {
        instance.edit().remove(key).commit()
    }

    /**
     * Removes every key with the given prefix, committing once per match; for example, "user_"
     * removes both "user_id" and "user_name".
     */
    fun removeStartWith(key: String) {
        val all = instance.all
        for (entry in all.entries) {
            if (entry.key.startsWith(key)) {
                instance.edit().remove(entry.key).commit()
            }
        }
    }

}
