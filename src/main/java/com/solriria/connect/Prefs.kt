package com.solriria.connect

import android.content.Context
import androidx.core.content.edit

lateinit var prefs: Prefs

class Prefs(context: Context) {
    private val store = context.getSharedPreferences("connect_prefs", Context.MODE_PRIVATE)

    var customerCD: String?
        get() = store.getString("customerCD", null)
        set(value) = store.edit { putString("customerCD", value) }
    var tabPosition: Int
        get() = store.getInt("tabPosition", 0)
        set(value) = store.edit { putInt("tabPosition", value) }
    var tutorialCount: Int
        get() = store.getInt("tutorialCount", 0)
        set(value) = store.edit { putInt("tutorialCount", value) }
    var redirectScreenId: Int
        get() = store.getInt("redirectScreenId", 0)
        set(value) = store.edit { putInt("redirectScreenId", value) }
    var myGulliverMember: String?
        get() = store.getString("myGulliverMember", null)
        set(value) = store.edit { putString("myGulliverMember", value) }
    var isActive: Boolean
        get() = store.getBoolean("isActive", false)
        set(value) = store.edit { putBoolean("isActive", value) }
    var myCarSaleContractNo: String
        get() = store.getString("myCarSaleContractNo", "")!!
        set(value) = store.edit { putString("myCarSaleContractNo", value) }

    /** Forgets the signed-in customer and what was stored for them. */
    fun clearSession() = store.edit {
        remove("customerCD"); remove("myGulliverMember"); remove("isActive"); remove("myCarSaleContractNo")
    }
}
