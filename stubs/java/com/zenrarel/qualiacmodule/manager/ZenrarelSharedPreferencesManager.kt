// Replacement of the maker's library com.zenrarel.qualiacmodule: a wrapper of the app's default SharedPreferences.
package com.zenrarel.qualiacmodule.manager

import android.content.Context
import android.content.SharedPreferences

/** Writes go through edit(), then put(..) calls, then commit(). */
class ZenrarelSharedPreferencesManager private constructor(private val preferences: SharedPreferences) {

    private var editor: SharedPreferences.Editor? = null

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun edit() {
        editor = preferences.edit()
    }

    fun put(key: String, value: Boolean) {
        editor!!.putBoolean(key, value)
    }

    fun put(key: String, value: String) {
        editor!!.putString(key, value)
    }

    fun commit() {
        editor!!.commit()
        editor = null
    }

    companion object {
        // The file android.preference.PreferenceManager uses as the default preferences.
        fun getInstance(context: Context) = ZenrarelSharedPreferencesManager(
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))
    }
}
