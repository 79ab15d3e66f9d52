/*
 * Build-flavor checks plus a process-wide correlation id kept in the companion object.
 * generateCorrelationId must be called first: it stores the cache and loads any cached id.
 * getCorrelationId then creates and caches an id if none was loaded.
 */
package br.com.oblavo.utils

import br.com.fs.core.cache.ApiCache
import br.com.oblavo.BuildConfig
import java.util.Random

class FlavorsUtil {
    companion object {

        /**
         * Also true for the vivo flavor.
         */
        fun isHero(): Boolean = BuildConfig.FLAVOR == "hero" || isVivo

        val isVivoB2B: Boolean
            get() = BuildConfig.FLAVOR == "vivob2b"

        val isVivo: Boolean
            get() = BuildConfig.FLAVOR == "vivo"

        val isTim: Boolean
            get() = BuildConfig.FLAVOR == "tim"

        val isOi: Boolean
            get() = BuildConfig.FLAVOR == "oi"

        private lateinit var apiCache: ApiCache<*>

        private var correlationId: String? = null

        fun generateCorrelationId(apiCache: ApiCache<*>) {
            this.apiCache = apiCache
            val cachedId = this.apiCache.get(ApiCache.CORRELATION_ID, String::class.java)
            if (cachedId != null) {
                correlationId = cachedId as String
            }

        }

        fun getCorrelationId(): String {
            if (correlationId == null) {
                // Two random longs are joined as decimal text, so 123 and -45 give "123-45".
                // Calling this before generateCorrelationId throws, because apiCache is still
                // uninitialized.
                correlationId = "" + Random().nextLong() + Random().nextLong()
                apiCache.put(ApiCache.CORRELATION_ID, correlationId)
            }
            return correlationId!!
        }

        val requesterName: String
            get() = "appunico-hero-android"

        val isBff: Boolean
            get() = BuildConfig.USE_BFF
    }
}
