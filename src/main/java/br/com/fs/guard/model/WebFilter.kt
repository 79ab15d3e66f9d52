/*
 * Holds one filter page's number and texts; invoking it runs a block with it as receiver.
 */
package br.com.fs.guard.model

data class WebFilter(val page: Int = -1, val pageTitle:String = "", val pageHeader: String = "", val pageText: String = "",
                     val pageAddExclusion: String = "") {
    inline operator fun invoke(f: WebFilter.() -> Unit) {this.f()}
}
