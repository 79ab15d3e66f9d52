/*
 * Pairs a Status with a non-null billing Purchase as the purchase-flow result.
 */
package com.fs.inapp.features.iap.repository.interactor

import com.android.billingclient.api.Purchase
import com.fs.inapp.features.iap.network.api.Status

data class InteractorPurchaseModel(val status: Status, val purchase: Purchase)
