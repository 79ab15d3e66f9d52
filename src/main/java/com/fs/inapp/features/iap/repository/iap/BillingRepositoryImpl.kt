/*
 * Wraps the Play Billing client for subscriptions and turns its listener results into Resource
 * callbacks. connect must finish with success before getProducts runs, or getProducts reports an
 * error at once. purchase stores its callback in purchaseCallback and then opens the billing flow.
 * The outcome arrives later in onPurchasesUpdated, because this class is registered as the
 * client's purchase listener.
 */
package com.fs.inapp.features.iap.repository.iap

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Resource.Companion.error
import com.fs.inapp.features.iap.network.api.Resource.Companion.success
import com.fs.inapp.features.iap.network.api.Status

class BillingRepositoryImpl(val activity: Activity) : BillingRepository,
    PurchasesUpdatedListener {

    /**
     * Built once per instance with this object as the listener, so every purchase update from the
     * client goes to onPurchasesUpdated; pending purchases are enabled at build time.
     */
    private var billingClient = BillingClient.newBuilder(activity.application)
        .enablePendingPurchases()
        .setListener(this).build()

    /**
     * Assigned only by purchase and read by onPurchasesUpdated, so an update arriving before any
     * purchase call throws on the unset lateinit; each purchase call replaces the previous
     * callback.
     */
    private lateinit var purchaseCallback: (Resource<List<Purchase>>) -> Unit

    override fun connect(callback: (Resource<Unit>) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {

            // A null or non-OK result becomes an error carrying the debug message, or an empty
            // message when there is none.
            override fun onBillingSetupFinished(billingResult: BillingResult?) {
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK)
                    callback(Resource.success(null))
                else
                    callback(Resource.error(billingResult?.debugMessage ?: "", null))
            }

            // Can fire after setup has already finished, so the same callback may be called a
            // second time, now with an error that has no message or data.
            override fun onBillingServiceDisconnected() {
                callback(Resource(Status.ERROR))
            }

        })
    } // connect to the billing service

    override fun queryPurchases(callback: (Resource<List<Purchase>>) -> Unit) {
        // Synchronous lookup of subscription purchases only; if the result or its purchase list is
        // null, the callback is never called.
        val purchaseResult =
            billingClient.queryPurchases(BillingClient.SkuType.SUBS)?: return
        purchaseResult.purchasesList?.let { callback(success(it)) }
    } // consult if user has an active purchase

    override fun getProducts(
        skuList: List<String>,
        callback: (Resource<List<SkuDetails>>) -> Unit
    ) {
        // Without a ready connection no query is made, and the caller gets an error immediately.
        if (billingClient.isReady) {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            // Answers asynchronously; on OK the product list is passed on as it is, and it may be
            // null.
            billingClient.querySkuDetailsAsync(params) { result, list ->
                if (result.responseCode == BillingResponseCode.OK) {
                    callback(success(list))
                } else {
                    callback(error(result.debugMessage, null))
                }
            }
        } else
            callback(error("", null))
    } // get list of products

    override fun purchase(skuDetails: SkuDetails, callback: (Resource<List<Purchase>>) -> Unit) {
        // Stored before the launch so that onPurchasesUpdated can route the outcome of this flow
        // back to this caller.
        purchaseCallback = callback
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    } // launch IAP purchases view

    override fun acknowledgePurchase(
        purchase: Purchase,
        callback: (Resource<BillingResult>) -> Unit
    ) {
        // A purchase that is already acknowledged skips the service call and reports success with
        // null data.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingResponseCode.OK)
                    callback(success(billingResult))
                else
                    callback(error(billingResult.debugMessage, null))
            }
        } else
            callback(success(null))
    } // acknowledge the purchase request

    override fun onPurchasesUpdated(result: BillingResult?, purchases: MutableList<Purchase>?) {
        // A null result is reported as a purchase failure without looking at the purchases.
        if (result == null) {
            purchaseCallback(error("Purchase Fail", null))
            return
        }
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                purchaseCallback(success(purchases))
            }
            // Cancellation puts the response code, as text, into the message so callers can tell
            // it apart from other errors, which carry the debug message.
            BillingResponseCode.USER_CANCELED -> {
                purchaseCallback(error(result.responseCode.toString(), null))
            }
            else -> {
                purchaseCallback(error(result.debugMessage ?: "", null))
            }
        }
    } // handle cancel, error or successful purchase
}
