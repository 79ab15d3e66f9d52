/*
 * Implements the contract by forwarding each call unchanged to TutorialRepository.
 */
package br.com.oblavo.ui.dialogs.tutorial.repository

import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel

class TutorialInteractorImpl(private val repository: TutorialRepository): TutorialInteractor {
    override fun saveUnderstood(tutorialModel: TutorialModel) {
        repository.saveUnderstood(tutorialModel)
    }
}
