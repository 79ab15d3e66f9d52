/*
 * Lists the two purchase kinds, PURCHASE and RECOVER.
 */
package com.fs.inapp.features.iap.util.dialog

enum class PurchaseType {
    PURCHASE,
    RECOVER,
}
