/*
 * Contract for sending a purchase to the backend; the result arrives through the callback rather
 * than as a return value.
 */
package com.fs.inapp.features.iap.repository.fs

import com.android.billingclient.api.Purchase
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.repository.interactor.InteractorPurchaseModel

interface FsRepository {

    fun callSubscription(firebaseToken: String, purchase: Purchase, callback: (Resource<InteractorPurchaseModel>) -> Unit)

}
