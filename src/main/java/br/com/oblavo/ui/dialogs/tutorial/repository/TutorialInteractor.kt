/*
 * Contract for recording that the user acknowledged the tutorial.
 */
package br.com.oblavo.ui.dialogs.tutorial.repository

import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel

interface TutorialInteractor {
    fun saveUnderstood(tutorialModel: TutorialModel)
}
