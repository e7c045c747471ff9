/*
 * Static helpers for car image URLs and for the current hour and minute in the default time zone.
 */
package com.solriria.connect.util

import com.solriria.connect.MyApp
import com.solriria.connect.R
import java.util.Calendar

object AppUtils {
    @JvmStatic
    fun getCarImageUrlNew(relativePath: String?): String =
        MyApp.getContext().getString(R.string.api_base_url) + "images/" + relativePath.orEmpty().trimStart('/')

    @JvmStatic
    fun getCurrentHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    @JvmStatic
    fun getCurrentMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)
}
