/*
 * Saves the tutorial model in the cache under one fixed key, so each save replaces the one before
 * it.
 */
package br.com.oblavo.ui.dialogs.tutorial.repository

import br.com.fs.core.cache.ApiCache
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel

class TutorialRepository(private val apiCache: ApiCache<Any>) {

    fun saveUnderstood(tutorialModel: TutorialModel) {
        apiCache.put(UNDERSTOOD, tutorialModel)
    }

    companion object {
        const val UNDERSTOOD = "UNDERSTOOD"
    }
}
