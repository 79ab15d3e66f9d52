/*
 * Acts as a ViewModelProvider.Factory that builds ViewModels from an injected map of classes to
 * Providers. It looks up the exact requested class first, and only then falls back to a scan of
 * the other keys.
 */
package com.fs.inapp.features.iap.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class IapViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                // This matches a key that is the requested class or a subtype of it. When several
                // keys fit, the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            // Any exception the provider throws is rethrown wrapped in a RuntimeException.
            return creator.get()!! as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
