/*
 * Pairs a status flag with an optional Data payload.
 */
package com.fs.inapp.features.iap.repository.fs

data class FsSubscriptionResponse(
        val status: Boolean,
        val data: Data?
        )
