/*
 * Sorts ExclusionUrl objects by their url strings after lowercasing both, so letter case does not
 * change the order.
 */
package br.com.fs.guard.model.comparator

import br.com.fs.guard.model.ExclusionUrl

class UrlComparator : Comparator<ExclusionUrl> {
    override fun compare(url1: ExclusionUrl, url2: ExclusionUrl): Int =
        url1.url.toLowerCase().compareTo(url2.url.toLowerCase())
}
