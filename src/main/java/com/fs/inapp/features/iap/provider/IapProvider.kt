/*
 * Builds the Intent that opens IapActivity, packing the purchase inputs and mode flags as extras,
 * and hands an analytics instance to IapAnalytics.
 */
package com.fs.inapp.features.iap.provider

import android.content.Context
import android.content.Intent

import br.com.fs.fsanalytics.FsAnalytics

import com.fs.inapp.features.iap.ui.IapActivity
import com.fs.inapp.features.iap.util.IapAnalytics

class IapProvider {

    companion object {
        /**
         * Passes the FsAnalytics instance to IapAnalytics.getInstance and discards the returned
         * instance.
         */
        fun initIapAnalytics(fsAnalytics: FsAnalytics) {
            IapAnalytics.getInstance(fsAnalytics = fsAnalytics)
        }
    }

    fun getIntent(
        context: Context,
        planName: String,
        firebaseToken: String,
        iapOffer: HashMap<String, String>,
        isBff: Boolean,
        correlationId: String
    ): Intent {
        val intent = Intent(context, IapActivity::class.java)
        intent.putExtra("iap_model", IapModel(planName, firebaseToken, iapOffer))
        intent.putExtra("BFF_MODE", isBff)
        intent.putExtra("CORRELATION_ID", correlationId)

        // Null when the offer map has no multi_offers_json_link key; the extra is then stored as a
        // null String.
        intent.putExtra("json_link", iapOffer["multi_offers_json_link"])

        return intent
    }
}
