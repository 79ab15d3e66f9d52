/*
 * Maps each offer page to a ViewPagerItem in the same order, copying its background color, image
 * URL and buttons.
 */
package com.fs.inapp.features.iap.ui.multioffers

import com.fs.inapp.features.iap.ui.models.Page
import java.util.ArrayList

object MultiOfferList {
    fun itemMultiOfferList(offerList: ArrayList<Page>): List<ViewPagerItem> {
        return offerList.map { page ->
            ViewPagerItem(
                page.backgroundColor,
                page.imageUrl,
                page.buttons
            )
        }
    }
}
