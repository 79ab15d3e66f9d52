package com.fs.inapp.features.iap.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Status
import com.fs.inapp.features.iap.provider.IapModel
import com.fs.inapp.features.iap.repository.iap.Security
import com.fs.inapp.features.iap.repository.interactor.IapInteractor
import com.fs.inapp.features.iap.repository.interactor.InteractorMultiOffer
import com.fs.inapp.features.iap.repository.interactor.InteractorSubscriptions
import com.fs.inapp.features.iap.ui.multioffers.MultiOfferModel
import com.fs.inapp.features.iap.util.dialog.PurchaseType

import javax.inject.Inject

/**
 * Drives the purchase screens: the start check (HOME, RECOVER or PURCHASE), the purchase of an
 * offered product and the recovery of an owned one. Results arrive through LiveData, posted from
 * the billing and server callbacks.
 */
class IapViewModel @Inject constructor(private val interactor: IapInteractor) : ViewModel() {

    private val startLiveData = MutableLiveData<Resource<IapStartModel>>()
    val purchaseLiveData = MutableLiveData<Resource<PurchaseType>>()
    val multiRemoteOffersObs = MutableLiveData<Resource<InteractorMultiOffer>>()
    var multiOfferModel: MultiOfferModel? = null
        private set

    private var firebaseToken = ""
    private var skuDetails: List<SkuDetails> = emptyList()
    private var ownedPurchases: List<Purchase> = emptyList()

    fun startObs(): LiveData<Resource<IapStartModel>> = startLiveData

    /**
     * An owned purchase already acknowledged was confirmed by the server before (HOME); one not
     * acknowledged never reached it (RECOVER). With nothing owned, the offered products are shown
     * (PURCHASE).
     */
    fun startIap(iapModel: IapModel) {
        firebaseToken = iapModel.firebaseToken
        startLiveData.value = Resource.loading()
        interactor.getSubscriptions(Security.skuListSubs) { resource ->
            val model = resource.data
            if (resource.status != Status.SUCCESS || model == null) {
                startLiveData.postValue(Resource.error(resource.message, null))
            } else if (model.interactorSubscriptions == InteractorSubscriptions.SUBSCRIBED) {
                ownedPurchases = model.purchases ?: emptyList()
                val state = if (ownedPurchases.all { it.isAcknowledged }) IapStates.HOME else IapStates.RECOVER
                startLiveData.postValue(Resource.success(IapStartModel(state, null)))
            } else {
                skuDetails = model.skuDetails ?: emptyList()
                startLiveData.postValue(Resource.success(IapStartModel(IapStates.PURCHASE, skuDetails.toMutableList())))
            }
        }
    }

    /**
     * Buys the product with the given id, or the first offered one when no id is given.
     */
    fun startPurchase(productId: String? = null) {
        val sku = skuDetails.firstOrNull { productId == null || it.sku == productId }
        if (sku == null) {
            purchaseLiveData.value = Resource.error("Product not available", null)
            return
        }
        purchaseLiveData.value = Resource.loading()
        interactor.startPurchase(firebaseToken, sku) { resource ->
            purchaseLiveData.postValue(Resource(resource.status, PurchaseType.PURCHASE, resource.message))
        }
    }

    /**
     * Sends the owned purchase that the server never confirmed.
     */
    fun recoverPurchase() {
        val purchase = ownedPurchases.firstOrNull { !it.isAcknowledged } ?: return
        purchaseLiveData.value = Resource.loading()
        interactor.recoverPurchase(firebaseToken, purchase) { resource ->
            purchaseLiveData.postValue(Resource(resource.status, PurchaseType.RECOVER, resource.message))
        }
    }

    fun getMultiRemoteOffers(remoteLink: String) {
        interactor.getMultiRemoteOffers(remoteLink) { resource ->
            multiOfferModel = MultiOfferModel(resource.data?.offer)
            multiRemoteOffersObs.postValue(resource)
        }
    }
}
