/*
 * ViewModel that forwards the tutorial's understood state unchanged to its interactor.
 */
package br.com.oblavo.ui.dialogs.tutorial

import androidx.lifecycle.ViewModel
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel
import br.com.oblavo.ui.dialogs.tutorial.repository.TutorialInteractor

class TutorialViewModel (private val interactor: TutorialInteractor) : ViewModel() {

    fun saveUnderstood(tutorialModel: TutorialModel) {
        interactor.saveUnderstood(tutorialModel)
    }
}
