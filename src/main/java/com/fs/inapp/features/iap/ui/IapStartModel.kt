/*
 * Pairs an IapStates value with an optional, mutable list of billing SkuDetails.
 */
package com.fs.inapp.features.iap.ui

import com.android.billingclient.api.SkuDetails

data class IapStartModel(
    val iapStates: IapStates,
    val skuList: MutableList<SkuDetails>?)
