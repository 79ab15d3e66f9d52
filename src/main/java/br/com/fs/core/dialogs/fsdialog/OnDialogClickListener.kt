/*
 * Receives dialog button choices; FsConfirmDialog passes ACTION_OK or ACTION_CANCEL.
 */
package br.com.fs.core.dialogs.fsdialog

interface OnDialogClickListener {

    fun onActionSelected(actionId: Int)

    fun onActionSelected(actionId: Int, string: String)

    companion object {

        val ACTION_OK = 0

        val ACTION_CANCEL = 1
    }
}
