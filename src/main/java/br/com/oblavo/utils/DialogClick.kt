/*
 * Callbacks for a dialog's two answers; denial also passes the problem flag.
 */
package br.com.oblavo.utils

interface DialogClick {
    fun confirmDialog()
    fun deniedDialog(isProblem: Boolean)
}
