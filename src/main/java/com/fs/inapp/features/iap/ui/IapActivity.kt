/*
 * Runs an in-app purchase screen. setup reads a serialized IapModel, a BFF flag and a correlation
 * id from the launching intent, injects the view-model factory through Dagger and obtains
 * IapViewModel. start then asks the view model to begin the flow. Two LiveData streams drive the
 * UI: the start stream toggles the progress bar and sends its result to finishing, a recovery
 * layout or a non-cancelable purchase dialog, while the purchase stream logs analytics and shows
 * result dialogs. onCreate must call setup before installListeners and start, because both use
 * state assigned there.
 */
package com.fs.inapp.features.iap.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.extensions.gone

import com.fs.inapp.R
import com.fs.inapp.features.iap.di.DaggerIapComponent
import com.fs.inapp.features.iap.di.IapModule
import com.fs.inapp.features.iap.network.api.Status
import com.fs.inapp.features.iap.provider.IapModel
import com.fs.inapp.features.iap.util.IapAnalytics
import com.fs.inapp.features.iap.util.dialog.DialogHelper

import javax.inject.Inject

class IapActivity : AppCompatActivity() {

    private lateinit var viewModel: IapViewModel
    private lateinit var packageInfo: IapModel
    /**
     * Offer data copied from packageInfo in setup and handed to IapRemoteDialog when the purchase
     * state is reached.
     */
    private lateinit var iapOffer: HashMap<String, String>


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {

        /**
         * Lives in the companion, so all instances share it; every setup that finds extras
         * overwrites it, and it falls back to the literal default when the extra is absent.
         */
        var correlation_id = ""

        const val INTENT_MODEL = "iap_model"
        const val CORRELATION_ID = "CORRELATION_ID"
        const val BFF_MODE = "BFF_MODE"
        /**
         * Shared like correlation_id and reset on each setup with extras; it defaults to false
         * when BFF_MODE is missing.
         */
        var isBff = false
        private const val CHECKOUT_CANCELED = "checkout_desistencia"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_manual)
        // Must run first: installListeners and start dereference the lateinit viewModel and
        // packageInfo that setup assigns.
        setup()
        installListeners()
        start()
    }

    private fun setup() {
        intent.extras?.let {
            // Precondition: the intent must carry a serialized IapModel under INTENT_MODEL.
            // Without extras, packageInfo stays unassigned and start fails when it reads it.
            packageInfo = it.getSerializable(INTENT_MODEL) as IapModel
            isBff = it.getBoolean(BFF_MODE, false)
            correlation_id = it.getString(CORRELATION_ID, "1234")
            iapOffer = packageInfo.iapOffer
        }

        // Fills the @Inject viewModelFactory field, which the next statement needs.
        DaggerIapComponent.builder()
            .iapModule(IapModule(this))
            .build().inject(this)

        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IapViewModel::class.java)
    }

    private fun installListeners() {
        viewModel.startObs().observe(this, Observer {
            // A null resource yields a null status and falls into the empty else branch.
            when (it?.status) {
                Status.LOADING -> {
                    progressVisibility(true)
                }
                Status.SUCCESS -> {
                    progressVisibility(false)
                    it.data?.let { iapModel ->
                        handleStartSuccess(iapModel)
                    }
                }
                Status.ERROR -> {
                    IapAnalytics.iapAnalytics?.logEvent(
                        "StartBillingCallback",
                        "ConnectionError",
                        it.message ?: "Error on google connection"
                    )
                    progressVisibility(false)
                    // The empty click handler only dismisses the dialog, so the activity stays
                    // open after a start error.
                    DialogHelper.show(this, it.status, null, it.message) { dialog, _ -> }
                }
                else -> {}
            }
        })

        viewModel.purchaseLiveData.observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> {
                    progressVisibility(true)
                }
                Status.SUCCESS -> {
                    IapAnalytics.iapAnalytics?.logEvent("home", "Purchase", "Success on purchase")
                    // Overwrites the checkout-cancel user property that a failed attempt would
                    // have set, so it reflects the latest outcome.
                    IapAnalytics.iapAnalytics?.logUserProperty(CHECKOUT_CANCELED, " ")
                    progressVisibility(false)
                    // Dismissing the success dialog closes the activity.
                    DialogHelper.show(this, it.status, it.data, it.message) { dialog, _ ->
                        finish()
                    }
                }
                Status.ERROR -> {
                    IapAnalytics.iapAnalytics?.logEvent("PurchaseCallback", "PurchaseError", it.message ?: "Error on purchase")
                    IapAnalytics.iapAnalytics?.logUserProperty(CHECKOUT_CANCELED, "sim")
                    progressVisibility(false)
                    // An error message of "1" is handled without showing a dialog
                    if (!it.message.equals("1")){
                    // Uses the same dialog helper as success, but dismissing it leaves the screen
                    // open.
                    DialogHelper.show(this, it.status, it.data, it.message) { dialog, _ -> }
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun start() {
        viewModel.startIap(packageInfo)
    }

    /**
     * Handles the state returned when the IAP flow starts.
     */
    private fun handleStartSuccess(iapStartModel: IapStartModel) {
        // HOME closes the screen at once, RECOVER reuses the purchase button for recovery, and
        // PURCHASE opens the offer dialog; any other state changes nothing.
        when (iapStartModel.iapStates) {
            IapStates.HOME -> {
                finish()
            }
            IapStates.RECOVER -> {
                showHeroLogo(true)
                setTextLabel(getString(R.string.text_title_recover), getString(R.string.button_title_recover))
                setActionButtonRecovery()
            }

            IapStates.PURCHASE -> {
                openDialog()
            }

            else -> {}
        }
    }

    private fun loadWebPage(tabTitle: String?, pageUrl: String?) {
        if (tabTitle != null && pageUrl != null) {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra(WebActivity.TOOLBAR_TITLE, tabTitle)
            intent.putExtra(WebActivity.PAGE_URL, pageUrl)
            startActivity(intent)
        }
    }


    private fun setTextLabel(labelTitle: String, labelButton: String){
        findViewById<Button>(R.id.btnPurchase).text = labelButton
    }

    private fun imageCloseVisibility(visibility: Boolean) {
        if (visibility){
            findViewById<ImageView>(R.id.imageClose).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageClose).setOnClickListener {
                onBackPressed()
            }
        } else {
            findViewById<ImageView>(R.id.imageClose).visibility = View.GONE
        }
    }

    /**
     * True hides the two promo texts with INVISIBLE, which keeps their layout space, and shows the
     * logo. False does the reverse, with the logo set to GONE.
     */
    private fun showHeroLogo(visibility: Boolean) {
        if (visibility){
            findViewById<TextView>(R.id.tryIt).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.sevenFreeDays).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.logoHero).visibility = View.VISIBLE
        } else{
            findViewById<TextView>(R.id.tryIt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sevenFreeDays).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.logoHero).visibility = View.GONE
        }

    }


    /**
     * Internal rather than private, so other classes in the module can toggle the spinner.
     */
    internal fun progressVisibility(visibility: Boolean) {
        if (visibility)
            findViewById<ProgressBar>(R.id.progressIap).visibility = View.VISIBLE
        else
            findViewById<ProgressBar>(R.id.progressIap).visibility = View.GONE
    }

    private fun setActionButtonRecovery(){
        // The event is logged once, when the listener is installed, not on each tap.
        IapAnalytics.iapAnalytics?.logEvent("ButtonIapClick", "Recovery", "ButtonRecoveryClick")
        findViewById<Button>(R.id.btnPurchase).setOnClickListener {
            viewModel.recoverPurchase()
        }
    }


    private fun openDialog() {
        // The dialog receives this view model, so purchases started from it report through the
        // observers installed above.
        val iapRemoteDialog = IapRemoteDialog(this, viewModel, iapOffer).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        iapRemoteDialog.show()
        // Hides the spinner once the dialog is showing.
        findViewById<ProgressBar>(R.id.progressIap).gone()

    }


    // Back navigation is disabled on this screen
    override fun onBackPressed() {}

}
