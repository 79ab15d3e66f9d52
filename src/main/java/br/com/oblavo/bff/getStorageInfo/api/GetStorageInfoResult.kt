/*
 * Mutable holder for one quota call's outcome, posted once to observers.
 */
package br.com.oblavo.bff.getStorageInfo.api

import br.com.oblavo.bff.getStorageInfo.StorageInfo

class GetStorageInfoResult {
    var packageResponse: StorageInfo? = null
    var throwable: Throwable? = null
    /**
     * Stays empty when the network call fails outright.
     */
    var state: String = ""
    var code: Int = 0
}
