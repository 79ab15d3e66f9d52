/*
 * Links billing, a remote subscription service and an offer repository behind callback methods
 * that each answer with a Resource. getSubscriptions connects to billing and queries existing
 * purchases, and only when there are none does it fetch product details, so the caller gets either
 * SUBSCRIBED with purchases or NOT_SUBSCRIBED with products. startPurchase runs the billing
 * purchase, sends each purchase to fsRepository.callSubscription, and acknowledges PURCHASED
 * results through billing. recoverPurchase and getMultiRemoteOffers forward one repository call
 * and map its status onto the caller's Resource. Each chained step starts only inside the previous
 * step's SUCCESS branch.
 */
package com.fs.inapp.features.iap.repository.interactor

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Status
import com.fs.inapp.features.iap.repository.fs.FsRepository
import com.fs.inapp.features.iap.repository.iap.BillingRepository
import com.fs.inapp.features.iap.repository.multioffers.OfferRepository

/**
 * Keeps no mutable state of its own; every public method returns Unit and reports only through the
 * callback it is given.
 */
class IapInteractor(
        private val billingRepository: BillingRepository,
        private val fsRepository: FsRepository,
        private val offerRepository: OfferRepository
) {

    /**
     * skuList is used only when no existing purchase is found, since an existing purchase
     * short-circuits the product lookup.
     */
    fun getSubscriptions(
            skuList: List<String>,
            callback: (Resource<InteractorSubscriptionsModel>) -> Unit
    ) {
        billingRepository.connect {
            when (it.status) {
                Status.SUCCESS -> {
                    queryPurchases(skuList, callback)
                }
                Status.ERROR -> callback.invoke(Resource.error("Fail to connect", null))
                // A LOADING status from the connection is dropped without invoking the callback.
                Status.LOADING -> {
                }
            }
        }
    }

    private fun queryPurchases(
            skuList: List<String>,
            callback: (Resource<InteractorSubscriptionsModel>) -> Unit
    ) {
        billingRepository.queryPurchases {
            when (it.status) {
                Status.SUCCESS -> {
                    verifyPurchases(skuList, it.data, callback)
                }
                Status.ERROR -> {
                    callback.invoke(Resource.error("Fail to query", null))
                }
                Status.LOADING -> {
                }
            }
        }
    }

    /**
     * A null list gives an error, an empty list leads to a product lookup, and a non-empty list is
     * reported as SUBSCRIBED; for example, one existing purchase yields SUBSCRIBED with product
     * details null and that purchase in the list.
     */
    private fun verifyPurchases(
            skuList: List<String>,
            purchases: List<Purchase>?, callback: (Resource<InteractorSubscriptionsModel>) -> Unit
    ) {
        when {
            purchases == null -> {
                callback.invoke(Resource.error("Fail", null))
            }
            purchases.isEmpty() -> {
                getProducts(skuList, callback)
            }
            purchases.isNotEmpty() -> {
                callback.invoke(Resource.success(InteractorSubscriptionsModel(InteractorSubscriptions.SUBSCRIBED, null, purchases)))
            }
        }
    }

    /**
     * The model built here carries the billing product details and a null purchases field, the
     * mirror of the SUBSCRIBED case.
     */
    private fun getProducts(
            skuList: List<String>,
            callback: (Resource<InteractorSubscriptionsModel>) -> Unit
    ) {
        billingRepository.getProducts(skuList) {
            when (it.status) {
                Status.SUCCESS -> {
                    callback.invoke(Resource.success(
                            InteractorSubscriptionsModel(
                                    InteractorSubscriptions.NOT_SUBSCRIBED,
                                    it.data,
                                    null
                            )
                    )
                    )
                }
                Status.ERROR -> callback.invoke(Resource.error("Fail to get products", null))
                Status.LOADING -> {
                }
            }
        }
    }

    /**
     * firebaseToken is passed unchanged to the subscription service for the purchases that the
     * billing flow returns.
     */
    fun startPurchase(
            firebaseToken: String,
            skuDetails: SkuDetails,
            callback: (Resource<InteractorPurchaseModel>) -> Unit
    ) {
        billingRepository.purchase(skuDetails) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    confirmSubscription(firebaseToken, resource.data, callback)
                }
                Status.ERROR -> {
                    // A fixed fallback message is used when the billing error carries none.
                    callback.invoke(Resource.error(resource.message ?: "Falha no processo de compra", null))
                }
                Status.LOADING -> {
                }
            }
        }
    }

    /**
     * Purchases in UNSPECIFIED_STATE are reported as an error with no message and are not sent to
     * the service; any other purchase is sent, and on success the purchase carried in the
     * service's response, not the local one, is acknowledged.
     */
    private fun confirmSubscription(
            firebaseToken: String,
            purchases: List<Purchase>?, callback: (Resource<InteractorPurchaseModel>) -> Unit
    ) {
        purchases?.let {
            for (purchase in it) {
                if (purchase.purchaseState != Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    fsRepository.callSubscription(firebaseToken, purchase = purchase) { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                acknowledgePurchase(resource.data?.purchase, callback)
                            }
                            // Unlike recoverPurchase, a LOADING result here is passed to the
                            // caller as an error with the repository's message.
                            Status.LOADING -> {
                                callback.invoke(Resource(Status.ERROR, null, resource.message))
                            }
                            Status.ERROR -> {
                                callback.invoke(Resource(Status.ERROR, null, resource.message))
                            }
                        }
                    }
                } else {
                    callback.invoke(Resource(Status.ERROR, null, null))
                }
            }
        }
    }

    /**
     * Branches on the purchase's state: null or UNSPECIFIED_STATE gives an error, PENDING gives
     * success with no data and skips acknowledgement, and PURCHASED is acknowledged through
     * billing before success is reported.
     */
    private fun acknowledgePurchase(
            purchase: Purchase?,
            callback: (Resource<InteractorPurchaseModel>) -> Unit
    ) {
        when {
            purchase == null -> {
                callback.invoke(Resource.error("Purchase null", null))
            }
            purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                callback.invoke(Resource.error("Purchase on unspecified state", null))
            }
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> {
                callback.invoke(Resource.success(null))
            }
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                billingRepository.acknowledgePurchase(purchase) {
                    // The BillingResult is read only for its debugMessage when acknowledgement
                    // does not report SUCCESS.
                    val billingResult: BillingResult? = it.data

                    when (it.status) {
                        Status.SUCCESS -> {
                            callback.invoke(Resource.success(null))
                        }
                        Status.ERROR -> {
                            callback.invoke(
                                    Resource.error(
                                            billingResult?.debugMessage ?: "Not acknowledged",
                                            null
                                    )
                            )
                        }
                        Status.LOADING -> {
                            callback.invoke(
                                    Resource.error(
                                            billingResult?.debugMessage ?: "Not acknowledged",
                                            null
                                    )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an existing purchase straight to the subscription service with no billing flow or
     * acknowledgement, and passes SUCCESS and LOADING data through unchanged.
     */
    fun recoverPurchase(
            firebaseToken: String,
            purchase: Purchase,
            callback: (Resource<InteractorPurchaseModel>) -> Unit
    ) {
        fsRepository.callSubscription(firebaseToken, purchase) {
            when (it.status) {
                Status.SUCCESS -> {
                    callback.invoke(Resource.success(it.data))
                }
                Status.ERROR -> {
                    callback.invoke(Resource.error(it.message ?: "Fail Recovery", null))
                }
                Status.LOADING -> {
                    callback.invoke(Resource.loading(it.data))
                }
            }
        }
    }

    /**
     * On ERROR the repository's data is still forwarded, with a default message when none is
     * given.
     */
    fun getMultiRemoteOffers(remoteLink: String, callback: (Resource<InteractorMultiOffer>) -> Unit) {
        offerRepository.getMultiRemoteOffers(remoteLink) {
            when(it.status){
                Status.SUCCESS -> {
                    callback.invoke(Resource.success(it.data))
                }
                Status.ERROR -> {
                    callback.invoke(Resource.error(it.message?: "Error while getting Offers", it.data))
                }
                Status.LOADING -> {
                    callback.invoke(Resource.loading(it.data))
                }
            }
        }
    }
}
