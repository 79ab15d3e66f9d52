/*
 * Shows one tutorial page: a fragment that receives a ViewPagerItem through its arguments Bundle
 * and puts its image and text into the inflated layout. The item must be stored by newInstance
 * before the fragment is attached, and it is read back only once the view exists.
 */
package br.com.oblavo.ui.dialogs.tutorial.pageradapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import br.com.oblavo.R
import br.com.oblavo.ui.dialogs.tutorial.model.ViewPagerItem
import br.com.oblavo.ui.support.views.GothamTextView

class PagerFragment: Fragment() {

    companion object {
        private const val ITEM = "item"

        /**
         * Storing the item in arguments rather than a field lets the item be read back if the
         * system rebuilds the fragment.
         */
        fun newInstance(item: ViewPagerItem): PagerFragment {
            val fragmentExample = PagerFragment()
            val args = Bundle()
            args.putSerializable(ITEM, item)
            fragmentExample.arguments = args
            return fragmentExample
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_pager_tutorial, container, false)
    }

    /**
     * Binding here instead of in onCreateView means requireView already returns the inflated
     * layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews(){
        // Without arguments nothing is bound; a stored value of another type makes the cast throw.
        arguments?.let{bundle->
            val item = bundle.getSerializable(ITEM) as ViewPagerItem
            requireView().findViewById<ImageView>(R.id.imageViewLogo)
                .setImageResource(item.imageItem)
            requireView().findViewById<GothamTextView>(R.id.txtDescription).text =
                item.text
        }
    }
}
