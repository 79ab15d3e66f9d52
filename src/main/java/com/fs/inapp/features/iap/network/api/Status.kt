/*
 * Lists the three states a Resource can carry.
 */
package com.fs.inapp.features.iap.network.api

enum class Status {
    SUCCESS, ERROR, LOADING

}
