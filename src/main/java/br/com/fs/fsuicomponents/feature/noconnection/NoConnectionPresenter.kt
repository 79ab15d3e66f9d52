package br.com.fs.fsuicomponents.feature.noconnection

interface NoConnectionPresenter {
    fun onCreate()

    fun verifyConnection()

    /**
     * Forwards to the view, which in turn calls verifyConnection.
     */
    fun onClickRetry()     
}
