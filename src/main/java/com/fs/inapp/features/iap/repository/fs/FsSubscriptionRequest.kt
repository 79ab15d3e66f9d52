/*
 * Request body for both FsApi calls; the property names become the JSON keys as written.
 */
package com.fs.inapp.features.iap.repository.fs

data class FsSubscriptionRequest(
    var transaction_id: String,
    var product_id: String,
    var business_type: String
)
