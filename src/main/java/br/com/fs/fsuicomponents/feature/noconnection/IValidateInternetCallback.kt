/*
 * Receives the outcome of a connectivity check: connected or still offline.
 */
package br.com.fs.fsuicomponents.feature.noconnection

interface IValidateInternetCallback {
    // Define Callbacks
    fun onSuccessConnection()

    fun onErrorConnection()
}
