/*
 * Gson response wrapper whose license payload stays null when the JSON omits it.
 */
package br.com.oblavo.rest.response.fs

import br.com.oblavo.rest.response.FsResponse

class LicenseResponse : FsResponse(){
    var data: LicenseResponseData? = null
}
