/*
 * Builds LoadingViewModel for a ViewModelProvider and hands each one the AppPref injected into
 * this factory.
 */
package br.com.oblavo.ui.onboarding.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import br.com.oblavo.pref.AppPref
import javax.inject.Inject

/**
 * Makes the onboarding LoadingViewModel with the app's preferences.
 */
class LoadingVMFactory @Inject constructor(private val pref: AppPref) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype such as ViewModel itself. Any
        // unrelated class reaches the exception.
        if (modelClass.isAssignableFrom(LoadingViewModel::class.java)) {
            return LoadingViewModel(pref) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
