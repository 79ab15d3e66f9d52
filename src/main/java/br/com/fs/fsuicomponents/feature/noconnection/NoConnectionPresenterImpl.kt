/*
 * Drives NoConnectionActivity. It reads the saved carrier and product to theme and set up the
 * view. On retry it checks connectivity and reports the result through the callback.
 */
package br.com.fs.fsuicomponents.feature.noconnection

import android.content.Context

import br.com.fs.fsuicomponents.base.NoConnectionRepository
import br.com.fs.fsuicomponents.util.error.ErrorHelperNoConnection

internal class NoConnectionPresenterImpl(internal val context: Context,
                                         internal val view: NoConnection,
                                         internal val callback: IValidateInternetCallback): NoConnectionPresenter {

    val noConnectionRepository = NoConnectionRepository()

    override fun onCreate(){
        // configureTheme inflates the layout, so it must run before configureViews looks up views.
        view.configureTheme(noConnectionRepository.getCarrier(context), noConnectionRepository.getProduct(context))
        view.configureViews()
    }

    override fun verifyConnection(){
        if (ErrorHelperNoConnection.isOnline(context)){
            callback.onSuccessConnection()
        }else{
            callback.onErrorConnection()
        }
    }

    /**
     * Goes back through the view, whose onClickRetry calls verifyConnection.
     */
    override fun onClickRetry(){
        view.onClickRetry()
    }
}
