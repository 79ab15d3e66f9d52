/*
 * Holds a titled group of categories and an enabled flag, ordered by title under the default
 * locale.
 */
package br.com.fs.guard.model

import java.text.Collator
import java.util.Locale

data class BlockCategory(
        var title: String?,
        var categories: List<Any>
) : Comparable<BlockCategory> {
    var isEnable = false
    private val collator: Collator
    override operator fun compareTo(other: BlockCategory): Int {
        return collator.compare(title, other.title)
    }

    init {
        collator = Collator.getInstance(Locale.getDefault())
        // Secondary strength means accents still count but letter case does not.
        collator.strength = Collator.SECONDARY
    }
}
