/*
 * Mutable outcome of a packs request, filled in by the PackageInfoRepository callback.
 */
package br.com.oblavo.bff.getPackageInfo.api

class GetPackageBFFResult {

    var getPackageInfoResponse: GetPackageInfoResponse? = null
    var state: String = ""
    var code: Int = 0
    var throwable: Throwable? = null
}
