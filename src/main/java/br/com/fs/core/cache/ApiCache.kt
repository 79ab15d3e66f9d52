/*
 * Caches API responses as JSON strings in a private SharedPreferences file, keyed by strings such
 * as the ApiName constants. Gson and the preferences handle live in the companion object, so every
 * instance shares them and each new instance replaces them. put serializes a value; get and getMap
 * turn the stored text back into objects.
 */
package br.com.fs.core.cache

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import javax.security.auth.Destroyable

class ApiCache<T>(private var context: Context) : Destroyable {

    private val PREFERENCE_KEY = "sharedPreferences"

    init {
        gson = GsonBuilder().create()
        sharedPreferences = this.context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)
    }

    operator fun get(apiName: String, anyClass: Class<*>): Any? {
        var anyRs: Any? = null
        // Checking the key first makes get return null for a missing entry instead of parsing the
        // default value.
        val containsKey = sharedPreferences!!.all.containsKey(apiName)

        if (containsKey) {
            val s = sharedPreferences?.getString(apiName, "")
            anyRs = gson?.fromJson<Any>(s, anyClass)
        }
        return anyRs
    }

    fun getMap(apiName: String?, typeToken: Type?): Any? {
        // Unlike get, this makes no presence check; the Type argument can carry generic
        // parameters, so maps and lists keep their element types.
        val s = sharedPreferences?.getString(apiName, "")
        return gson?.fromJson<Any>(s, typeToken)
    }

    fun put(apiName: String, data: Any?) {
        val s = gson?.toJson(data)
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // following get already sees the new value.
        sharedPreferences!!.edit().putString(apiName, s).apply()
    }

    fun clear(key: String?) {
        // Null or empty keys are ignored.
        if (key != null && !TextUtils.isEmpty(key)) {
            sharedPreferences!!.edit().remove(key).apply()
        }
    }

    fun clearAll() {
        sharedPreferences!!.edit().clear().apply()
    }

    override fun isDestroyed(): Boolean {
        // True only while the shared preferences handle is unset, that is before any instance has
        // run init.
        return sharedPreferences == null
    }


    class ApiName {

        companion object {

            val USER_INFO = "api:user_info"
            val CLOUD_STORAGE = "api:cloud_storage"
            val PACKAGE_INFO = "api:package_info"
            val READ_ALL_LICENSE = "api:read_all_license"
            val PACKAGE_PLAN = "app_cache:package_plan"
        }
    }

    companion object {

        val CORRELATION_ID = "CORRELATION_ID"

        private var gson: Gson? = null

        private var apiCache: ApiCache<Any>? = null

        private var sharedPreferences: SharedPreferences? = null
    }
}
