/*
 * Holds the list of subscription product ids, which here has one entry.
 */
package com.fs.inapp.features.iap.repository.iap

object Security {
    val skuListSubs = listOf("hero1licmensal")
}
