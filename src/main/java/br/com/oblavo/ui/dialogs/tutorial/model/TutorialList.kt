/*
 * Builds the tutorial pages by pairing each text in one string array with the drawable id at the
 * same index in an image array.
 */
package br.com.oblavo.ui.dialogs.tutorial.model

import android.content.Context
import br.com.oblavo.R

class TutorialList {

    fun itemTutorialList(context: Context):List<ViewPagerItem>{
        return arrayListOf<ViewPagerItem>().apply {
            // Only indexes 0 and 1 are read, so exactly two pages come out and both arrays need at
            // least two entries.
            for(index in 0..1){
                val text = context.resources.getStringArray(
                    R.array.tutorial_text)[index]
                val images = context.resources.obtainTypedArray(
                    R.array.tutorial_images)
                val image = images.getResourceId(index,0)
                images.recycle()
                add(ViewPagerItem(text,image))
            }
        }
    }
}
