/*
 * Base for list entries, tagged as a regular item or a footer.
 */
package br.com.fs.guard.model

abstract class RecyclerViewItem(val type: Int) {
    companion object {
        const val ITEM = 0
        const val FOOTER = 1
    }
}
