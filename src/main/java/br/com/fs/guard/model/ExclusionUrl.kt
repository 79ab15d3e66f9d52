/*
 * An exclusion URL row; an empty URL makes it the list footer.
 */
package br.com.fs.guard.model

data class ExclusionUrl @JvmOverloads constructor(var url: String = "", var index: Int = 0) : RecyclerViewItem(if(url.isEmpty()) FOOTER else ITEM)
