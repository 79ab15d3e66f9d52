/*
 * Gives the two outcomes of getSubscriptions: existing purchases, or products to offer.
 */
package com.fs.inapp.features.iap.repository.interactor

enum class InteractorSubscriptions {
    SUBSCRIBED,
    NOT_SUBSCRIBED
}
