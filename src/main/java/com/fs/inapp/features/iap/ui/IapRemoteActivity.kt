/*
 * Hosts an in-app purchase offer: it reads the offer model from the launching intent, builds the
 * view model through Dagger, then starts the flow and reacts to two LiveData streams. A spinner
 * shows until the start stream reports success. At that point a non-cancelable IapRemoteDialog
 * opens over the activity, sharing this view model, so purchase clicks in the dialog feed the
 * purchaseLiveData observed here. Errors from either stream are shown through DialogHelper. A
 * successful purchase logs an analytics event, and the activity finishes when that dialog's click
 * listener fires.
 */
package com.fs.inapp.features.iap.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import br.com.fs.core.extensions.gone
import br.com.fs.core.extensions.show
import com.fs.inapp.R
import com.fs.inapp.features.iap.di.DaggerIapComponent
import com.fs.inapp.features.iap.di.IapModule
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Status
import com.fs.inapp.features.iap.provider.IapModel
import com.fs.inapp.features.iap.util.IapAnalytics
import com.fs.inapp.features.iap.util.dialog.DialogHelper
import javax.inject.Inject

class IapRemoteActivity : AppCompatActivity() {

    private lateinit var viewModel: IapViewModel
    /**
     * Offer display properties copied from packageInfo and handed unchanged to the dialog.
     */
    private lateinit var iapOffer: HashMap<String, String>

    private lateinit var packageInfo: IapModel

    companion object {
        private const val SUCCESS_BUY_IAP = "success_buy_iap"
        const val PURCHASE = "Purchase"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.iap_remote_content)

        val progressIap = findViewById<ProgressBar>(R.id.progressIap)
        progressIap.show()

        // The extras must carry a serializable IapModel under "iap_model", since initializeUi and
        // onBackPressed both read packageInfo. BFF_MODE defaults to false and is written into
        // IapActivity's shared isBff flag.
        intent.extras?.apply {
            packageInfo = getSerializable("iap_model") as IapModel
            IapActivity.isBff = getBoolean("BFF_MODE", false)
            iapOffer = packageInfo.iapOffer
        }

        // Injection must come before the ViewModelProviders call, because that call reads
        // viewModelFactory.
        DaggerIapComponent.builder()
            .iapModule(IapModule(this))
            .build().injectRemote(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IapViewModel::class.java)
        initializeUi()
    }

    private fun initializeUi() {
        // startIap is called before the observer attaches. LiveData hands its latest value to an
        // observer once it subscribes, so a result that is already set still reaches this
        // observer.
        viewModel.startIap(packageInfo)
        viewModel.startObs().observe(this, androidx.lifecycle.Observer {
            it?.apply {
                when (status) {
                    Status.SUCCESS -> {
                        openDialog()
                    }
                    Status.ERROR -> {

                        DialogHelper.show(
                            this@IapRemoteActivity,
                            status, message = message,
                            onClick = DialogInterface.OnClickListener { _, _ -> }
                        )
                    }
                    else -> {}
                }
            }
        })

        viewModel.purchaseLiveData.observe(this, androidx.lifecycle.Observer {
            it?.apply {
                when (status) {
                    Status.SUCCESS -> {
                        IapAnalytics.iapAnalytics?.logEvent(SUCCESS_BUY_IAP, PURCHASE, PURCHASE)
                        DialogHelper.show(
                            this@IapRemoteActivity,
                            status, data,
                            message = message,
                            onClick = DialogInterface.OnClickListener { _, _ -> finish() })
                    }

                    Status.ERROR -> {
                        // An error whose message is exactly "1" shows no dialog; any other message
                        // shows one with an empty click listener.
                        if (message != "1") {
                            DialogHelper.show(
                                this@IapRemoteActivity,
                                status, data,
                                message = message,
                                onClick = DialogInterface.OnClickListener { _, _ -> })
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Touches outside the dialog and the back key are both disabled, so neither can dismiss it.
     * The activity's spinner is hidden once the dialog is up.
     */
    private fun openDialog() {
        val iapRemoteDialog = IapRemoteDialog(this, viewModel, iapOffer)
        iapRemoteDialog.setCanceledOnTouchOutside(false)
        iapRemoteDialog.setCancelable(false)
        iapRemoteDialog.show()

        val progressIap = findViewById<ProgressBar>(R.id.progressIap)
        progressIap.gone()
    }

    override fun onBackPressed() {
        // Back is ignored when the plan name is "inapp"; for any other plan the activity closes
        // normally.
        if(packageInfo.planName!="inapp")
            super.onBackPressed()
    }
}
