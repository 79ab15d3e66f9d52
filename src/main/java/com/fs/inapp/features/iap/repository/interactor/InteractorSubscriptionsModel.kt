/*
 * Holds subscription data together with billing SKU details and purchases, either of which may be
 * null.
 */
package com.fs.inapp.features.iap.repository.interactor

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

data class InteractorSubscriptionsModel(
    val interactorSubscriptions: InteractorSubscriptions ,
    val skuDetails :List<SkuDetails>? ,
    val purchases : List<Purchase>?
)
