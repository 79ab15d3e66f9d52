/*
 * Mutable holder for an NPS call's status code, response text, state and error.
 */
package br.com.fs.nps.bff

class NPSResult {
    var code: Int = 0
    var npsResponse: String? = ""
    var state: String = ""
    var throwable: Throwable? = null
}
