/*
 * Sends a Play purchase to the backend through Retrofit and reports the outcome to a callback as a
 * Resource. The endpoint is chosen by the shared flag IapActivity.isBff, which is read at call
 * time. Network failures and HTTP status codes are mapped to success or error resources inside
 * Retrofit's async callback.
 */
package com.fs.inapp.features.iap.repository.fs

import com.android.billingclient.api.Purchase
import com.fs.inapp.features.iap.network.api.Resource
import com.fs.inapp.features.iap.network.api.Status
import com.fs.inapp.features.iap.repository.interactor.InteractorPurchaseModel
import com.fs.inapp.features.iap.ui.IapActivity

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class FsRepositoryImpl(val retrofit: Retrofit) : FsRepository {

    private val BUSINESS_TYPE = "security"
    private val CARRIER = "hero"


    override fun callSubscription(firebaseToken: String, purchase: Purchase, callback: (Resource<InteractorPurchaseModel>) -> Unit) {

        // The purchase token is sent as transaction_id and the SKU as product_id, with a fixed
        // business type.
        val request = FsSubscriptionRequest(purchase.purchaseToken, purchase.sku, this.BUSINESS_TYPE)

        // firebaseToken goes as-is into the Authorization header on both endpoints; BFF mode also
        // drops the carrier path segment.
        val call = if(IapActivity.isBff) {
            retrofit.create(FsApi::class.java).subscriptionIapBff(firebaseToken, request)
        } else {
            retrofit.create(FsApi::class.java).subscriptionIap(this.CARRIER, firebaseToken, request)
        }

        call.enqueue(
            object : Callback<FsResponse> {

                override fun onFailure(call: Call<FsResponse>, t: Throwable) {
                    callback(Resource.error(t.message ?: "Error on api", null))
                }

                override fun onResponse(call: Call<FsResponse>, response: Response<FsResponse>) {
                    if ((response.code() == 500)) {
                        callback(Resource.error(response.message(), null)) //Server Error
                    } else if ((response.code() in 200..299)) {
                        // The response body is not read; the success result carries the original
                        // purchase.
                        callback(Resource.success(InteractorPurchaseModel(status = Status.SUCCESS, purchase = purchase))) //Sucesso
                    } else if ((response.code() in 400..499)) {
                        //Error on request
                        response.errorBody()?.let {
                            // Expects a 4xx body of the form {"data":{"message":...}};
                            // getJSONObject or getString throws JSONException if either key is
                            // missing.
                            val jsonObject = JSONObject(it.string())
                            val data = jsonObject.getJSONObject("data")

                            val message = data.getString("message")
                            callback(Resource.error(message ?: "Error on request", null))
                        } ?: callback(Resource.error(response.message(), null))
                    }
                }

            }
        )

    }

}
