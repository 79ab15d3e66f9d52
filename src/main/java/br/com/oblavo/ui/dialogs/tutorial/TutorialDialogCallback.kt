/*
 * Lets the host react once the tutorial dialog closes by skip or confirmation.
 */
package br.com.oblavo.ui.dialogs.tutorial

interface TutorialDialogCallback {
    fun jumpTutorial()
}
