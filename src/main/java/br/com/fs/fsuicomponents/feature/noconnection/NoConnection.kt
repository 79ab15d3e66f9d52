/*
 * View contract the no-connection presenter drives: theming, view setup and retry.
 */
package br.com.fs.fsuicomponents.feature.noconnection

interface NoConnection{

    fun configureTheme(carrier: String, product: String)

    fun configureViews()

    fun onClickRetry()

}
