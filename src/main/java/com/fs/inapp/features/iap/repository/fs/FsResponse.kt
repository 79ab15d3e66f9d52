/*
 * Gson body of a subscription call; only transaction_id is mapped.
 */
package com.fs.inapp.features.iap.repository.fs

import com.google.gson.annotations.SerializedName

class FsResponse {
    @SerializedName(value = "transaction_id")
    var transaction_id: String? = null
}
