/*
 * Keeps session and UI values in the private connect_prefs SharedPreferences file through property
 * delegates, with each Kotlin property name used as its key. MyApp creates the global prefs in
 * onCreate.
 */
package com.solriria.connect

import android.content.Context
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

lateinit var prefs: Prefs

class Prefs(context: Context) {
    private val store = context.getSharedPreferences("connect_prefs", Context.MODE_PRIVATE)

    var customerCD by stored<String?>(null)
    var tabPosition by stored(0)
    var tutorialCount by stored(0)
    var redirectScreenId by stored(0)
    var myGulliverMember by stored<String?>(null)
    var isActive by stored(false)
    var myCarSaleContractNo by stored("")

    /**
     * These keys are property names, so renaming customerCD, myGulliverMember, isActive or
     * myCarSaleContractNo needs the same change here.
     */
    fun clearSession() = store.edit {
        listOf("customerCD", "myGulliverMember", "isActive", "myCarSaleContractNo").forEach { remove(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> stored(default: T) = object : ReadWriteProperty<Prefs, T> {
        // An absent key reads as the default; for example, tabPosition gives 0 before any write.
        override fun getValue(thisRef: Prefs, property: KProperty<*>) = (store.all[property.name] ?: default) as T

        override fun setValue(thisRef: Prefs, property: KProperty<*>, value: T) = store.edit {
            // The runtime type picks the putter: Int, Boolean, or else String, and writing a null
            // String removes the key.
            when (value) {
                is Int -> putInt(property.name, value)
                is Boolean -> putBoolean(property.name, value)
                else -> putString(property.name, value as String?)
            }
        }
    }
}
