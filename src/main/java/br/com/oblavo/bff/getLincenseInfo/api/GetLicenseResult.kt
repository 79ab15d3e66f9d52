/*
 * Mutable holder pairing license response data with a status string, numeric code and any thrown
 * failure.
 */
package br.com.oblavo.bff.getLincenseInfo.api

import br.com.oblavo.rest.response.fs.LicenseResponseData

class GetLicenseResult {

    var throwable: Throwable? = null
    var licenseResponse: LicenseResponseData? = null
    var status: String = ""
    var code: Int = 0

}
