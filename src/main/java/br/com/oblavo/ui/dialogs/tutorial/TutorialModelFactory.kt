/*
 * ViewModel factory that builds TutorialViewModel around the injected interactor and throws
 * IllegalArgumentException for any unrelated class.
 */
package br.com.oblavo.ui.dialogs.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor

class TutorialModelFactory (private val interactor: TutorialInteractor) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(TutorialViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TutorialViewModel(interactor) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
