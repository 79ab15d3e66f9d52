package com.fs.inapp.features.iap.repository.fs

import com.android.billingclient.api.Purchase
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.repository.interactor.InteractorPurchaseModel

class FsRepositoryFake : FsRepository {
    override fun callSubscription(firebaseToken: String, purchase: Purchase, callback: (Resource<InteractorPurchaseModel>) -> Unit) {
        TODO("not implemented")
    }

}
