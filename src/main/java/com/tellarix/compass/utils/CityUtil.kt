package com.tellarix.compass.utils

import android.app.Activity
import android.content.Context
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

/**
 * The region picker: province, city and district, read from assets/city.txt, where each line is
 * one city: "province city district district ...".
 */
object CityUtil {

    interface OnCitySelectListener {
        fun onCitySelect(province: String, city: String, area: String)
    }

    private val provinces = ArrayList<String>()
    private val cities = ArrayList<ArrayList<String>>()
    private val areas = ArrayList<ArrayList<ArrayList<String>>>()

    /** Reads the regions once; later calls keep what was read. */
    fun inItCity(context: Context) {
        if (provinces.isNotEmpty()) return
        context.assets.open("city.txt").bufferedReader().forEachLine { line ->
            val words = line.trim().split(Regex("\\s+"))
            if (words.size < 3) return@forEachLine
            if (provinces.lastOrNull() != words[0]) {
                provinces.add(words[0])
                cities.add(ArrayList())
                areas.add(ArrayList())
            }
            cities.last().add(words[1])
            areas.last().add(ArrayList(words.drop(2)))
        }
    }

    fun showAddress(activity: Activity, listener: OnCitySelectListener) {
        val picker = OptionsPickerBuilder(activity) { p, c, a, _ ->
            listener.onCitySelect(provinces[p], cities[p][c], areas[p][c][a])
        }.build<String>()
        picker.setPicker(provinces, cities, areas)
        picker.show()
    }
}
