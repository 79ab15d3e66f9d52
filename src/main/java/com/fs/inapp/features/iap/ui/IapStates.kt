/*
 * A plain enum with three fixed states: HOME, PURCHASE and RECOVER.
 */
package com.fs.inapp.features.iap.ui

enum class IapStates {
    HOME, PURCHASE, RECOVER
}
