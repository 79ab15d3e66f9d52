/*
 * Answers billing calls locally with fixed results and no service connection. connect reports
 * success at once, queryPurchases reports an empty purchase list, and getProducts reports one
 * product.
 */
package com.fs.inapp.features.iap.repository.iap

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Resource.Companion.success

class BillingRepositoryFake(val activity: Activity) : BillingRepository {
    override fun connect(callback: (Resource<Unit>) -> Unit) {
        callback(success(null))
    }

    override fun queryPurchases(callback: (Resource<List<Purchase>>) -> Unit) {
        callback(success(mutableListOf()))
    }

    override fun getProducts(
        skuList: List<String>,
        callback: (Resource<List<SkuDetails>>) -> Unit
    ) {
        // The requested ids are ignored: every call returns a single SkuDetails parsed from a JSON
        // text that holds only a price field.
        callback(success(mutableListOf(SkuDetails("{price:\"R$ 9,99\"}"))))
    }

    override fun purchase(skuDetails: SkuDetails, callback: (Resource<List<Purchase>>) -> Unit) {
        TODO("not implemented")
    }

    override fun acknowledgePurchase(
        purchase: Purchase,
        callback: (Resource<BillingResult>) -> Unit
    ) {
        TODO("not implemented")
    }


}
