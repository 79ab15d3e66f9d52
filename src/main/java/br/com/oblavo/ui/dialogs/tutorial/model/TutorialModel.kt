/*
 * Holds the tutorial's first-time and acknowledged flags, which the repository saves.
 */
package br.com.oblavo.ui.dialogs.tutorial.model

data class TutorialModel(var isFirstTime: Boolean = true, var understood:Boolean = false)
