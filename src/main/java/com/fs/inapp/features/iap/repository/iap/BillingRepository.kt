/*
 * Declares the billing operations as callback-style calls. Each reports its outcome by calling the
 * given callback with a Resource, which wraps either success or error and optional data, instead
 * of returning a value.
 */
package com.fs.inapp.features.iap.repository.iap

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fs.inapp.features.iap.network.api.Resource

interface BillingRepository {
    fun connect(callback: (Resource<Unit>) -> Unit)
    fun queryPurchases(callback: (Resource<List<Purchase>>) -> Unit)
    fun getProducts(skuList: List<String>, callback: (Resource<List<SkuDetails>>) -> Unit)
    fun purchase(skuDetails: SkuDetails, callback: (Resource<List<Purchase>>) -> Unit)
    fun acknowledgePurchase(purchase: Purchase, callback: (Resource<BillingResult>) -> Unit)
}
