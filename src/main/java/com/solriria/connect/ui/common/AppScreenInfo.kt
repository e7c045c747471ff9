/*
 * Pairs each app screen with a numeric id and a navigation destination id, and looks a screen up
 * by either one.
 */
package com.solriria.connect.ui.common

import com.solriria.connect.R

enum class AppScreenInfo(val id: Int, val navScreenId: Int) {
    ChatMessageScreen(3, R.id.navigation_chat),
    CarSuggestScreen(2, R.id.navigation_car_suggest),
    CarSearchFilter(1, R.id.navigation_search_filter),
    CarSearchScreen(4, R.id.navigation_car_search),
    CarDetailsScreen(5, R.id.carDetailsBaseFragment),
    QRScanScreen(6, R.id.navigation_camera);

    companion object {
        @JvmStatic
        fun fromId(value: Int?):AppScreenInfo {
            // A null or unmatched value, such as 7, falls back to ChatMessageScreen instead of
            // failing. fromNavControlScreenId below does the same.
            return values().find { it.id == value } ?: ChatMessageScreen
        }

        @JvmStatic
        fun fromNavControlScreenId(id: Int?): AppScreenInfo {
            return values().find { it.navScreenId == id } ?: ChatMessageScreen
        }
    }
}
