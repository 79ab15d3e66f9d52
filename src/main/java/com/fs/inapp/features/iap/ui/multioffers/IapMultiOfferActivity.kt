/*
 * Loads a remote multi-offer configuration, starts the in-app purchase flow and then shows the
 * offers in a dialog. onCreate calls setup, installListeners and start in that order, because the
 * view model and observers must exist before the fetch begins. When offers arrive, the purchase
 * flow starts with the package model. Its result opens the offer dialog, and purchase results
 * drive the progress bar and the result dialogs.
 */
package com.fs.inapp.features.iap.ui.multioffers

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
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
import com.fs.inapp.features.iap.ui.IapActivity
import com.fs.inapp.features.iap.ui.IapStartModel
import com.fs.inapp.features.iap.ui.IapViewModel
import com.fs.inapp.features.iap.util.dialog.DialogHelper
import com.fs.inapp.features.iap.util.dialog.PurchaseType
import javax.inject.Inject

class IapMultiOfferActivity : AppCompatActivity() {

    /**
     * Supplied by the Dagger component in setup, and it must be set before the view model is
     * requested.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: IapViewModel
    private lateinit var packageInfo: IapModel
    private lateinit var remoteLink: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.iap_remote_content)
        setup()
        installListeners()
        start()
    }

    private fun setup() {
        // The intent is expected to carry these extras, since packageInfo and remoteLink are
        // lateinit and are read later by start, the offers observer and onBackPressed.
        intent.extras?.let { bundle ->
            packageInfo = bundle.getSerializable("iap_model") as IapModel
            IapActivity.isBff = bundle.getBoolean("BFF_MODE", false)
            // A missing link becomes an empty string, which is still passed to
            // getMultiRemoteOffers.
            remoteLink = bundle.getString(JSON_LINK) ?: ""
        }
        DaggerIapComponent.builder()
            .iapModule(IapModule(this))
            .build()
            .injectMultiOffer(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(IapViewModel::class.java)
    }

    private fun installListeners() {
        viewModel.startObs().observe(this, Observer { iapDetails -> startIap(iapDetails) })
        // A null emission is ignored, so the purchase flow starts only after the offers have
        // loaded.
        viewModel.multiRemoteOffersObs.observe(this, Observer { multiRemoteOffers ->
            if (multiRemoteOffers != null) {
                viewModel.startIap(packageInfo)
            }
        })
        viewModel.purchaseLiveData.observe(this, Observer { purchase ->
            purchaseStatus(purchase)
        })
    }

    private fun start() {
        viewModel.getMultiRemoteOffers(remoteLink)
    }

    private fun startIap(iapStartModel: Resource<IapStartModel>?) {
        // A null resource gives a null status and falls to the empty else branch.
        when (iapStartModel?.status) {
            Status.SUCCESS -> {
                findViewById<ProgressBar>(R.id.progressIap).gone()
                // The dialog content comes from the view model's multiOfferModel, not from the
                // resource's data.
                startMultiOfferDialog(viewModel.multiOfferModel)
            }
            Status.ERROR -> {
                findViewById<ProgressBar>(R.id.progressIap).gone()
                DialogHelper.show(
                    this, iapStartModel?.status, null, iapStartModel?.message,
                    DialogInterface.OnClickListener { _, _ -> }
                )
            }
            Status.LOADING -> findViewById<ProgressBar>(R.id.progressIap).show()
            else -> {
            }
        }
    }

    private fun purchaseStatus(purchaseType: Resource<PurchaseType>?) {
        when (purchaseType?.status) {
            Status.SUCCESS -> {
                findViewById<ProgressBar>(R.id.progressIap).gone()
                // Dismissing the success dialog finishes the activity, while the error dialogs use
                // a no-op listener and leave the screen open.
                DialogHelper.show(
                    this,
                    purchaseType?.status,
                    purchaseType?.data,
                    purchaseType?.message,
                    DialogInterface.OnClickListener { _, _ ->
                        finish()
                    }
                )
            }
            Status.ERROR -> {
                // A cancelled purchase shows no dialog
                if (!purchaseType?.message.equals(ERROR_MESSAGE_CANCEL)) {
                    findViewById<ProgressBar>(R.id.progressIap).gone()
                    DialogHelper.show(
                        this, purchaseType?.status, purchaseType?.data,
                        purchaseType?.message, DialogInterface.OnClickListener { _, _ -> }
                    )
                }
            }
            Status.LOADING -> findViewById<ProgressBar>(R.id.progressIap).show()
            else -> {
            }
        }
    }

    private fun startMultiOfferDialog(multiOffer: MultiOfferModel?) {
        val fragmentManager = supportFragmentManager
        // If the model or its remote offer is null, no dialog appears even though the progress bar
        // was already hidden.
        multiOffer?.remote?.let { remote ->
            MultiOfferDialogFragment.showDialog(fragmentManager, remote)
        }
    }

    // Back navigation is blocked for the trial in-app plan
    override fun onBackPressed() {
        // Compares against the plan name passed in the intent, so setup must have set packageInfo.
        if (packageInfo.planName != "TRY_INAPP") {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Extra key that callers use to pass the offers link read in setup.
         */
        const val JSON_LINK = "json_link"
        private const val ERROR_MESSAGE_CANCEL = "1"
    }
}
