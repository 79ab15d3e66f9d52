/*
 * Shows a dialog that cannot be cancelled and that pages through offers in a ViewPager with a row
 * of dot indicators. showDialog creates the fragment, stores the Offer and shows it. Once the view
 * exists, initView turns the offer pages into pager items and builds one dot per page. A
 * page-change listener then moves the highlight, coloring dots from dotsColor and
 * dotsColorSelected.
 */
package com.fs.inapp.features.iap.ui.multioffers

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import br.com.fs.core.extensions.gone
import com.fs.inapp.R
import com.fs.inapp.features.iap.ui.models.Offer
import com.fs.inapp.features.iap.ui.models.Page
import com.fs.inapp.features.iap.ui.multioffers.pageradapter.MultiOfferPagerAdapter
import java.util.ArrayList

class MultiOfferDialogFragment : DialogFragment() {

    /**
     * Set only by showOfferDialog before show, and when it or its pages are null, initView adds no
     * pager adapter or dots.
     */
    private var mOffers: Offer? = null
    private lateinit var dots: Array<ImageView?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded, and the layout is inflated without attaching it to
        // the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_multioffers_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mOffers?.pages?.let { list ->
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            // The pages must be an ArrayList at runtime for this cast to succeed.
            val itemList = MultiOfferList.itemMultiOfferList(list as ArrayList<Page>)
            viewPager.adapter = MultiOfferPagerAdapter(itemList, childFragmentManager)
            // One empty slot per page, filled with ImageViews in sliderDots.
            dots = arrayOfNulls(list.size)
            // Dots appear only for two or more pages, so three pages give three dots while one or
            // zero pages hide the dot row.
            if (dots.size > 1) {
                sliderDots()
            } else {
                requireView().findViewById<LinearLayout>(R.id.sliderDots).gone()
            }
        }
    }

    private fun sliderDots() {
        for (i in dots.indices) {
            dots[i] = ImageView(context)
            dots[i]?.setImageResource(R.drawable.dot_non_active)
            // Colors must be strings that Color.parseColor accepts, such as #RRGGBB.
            dots[i]?.setColorFilter(Color.parseColor(mOffers?.dotsColor))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The margins are 4dp on the left, top and right and 6dp at the bottom, converted to
            // pixels and truncated to Int.
            params.setMargins(
                resources.getDimension(R.dimen.four_dp).toInt(),
                resources.getDimension(R.dimen.four_dp).toInt(),
                resources.getDimension(R.dimen.four_dp).toInt(),
                resources.getDimension(R.dimen.six_dp).toInt()
            )
            requireView().findViewById<LinearLayout>(R.id.sliderDots).addView(dots[i], params)
        }
        // The pager opens on page 0, so the first dot starts highlighted.
        dots[0]?.setImageResource(R.drawable.dot_active)
        dots[0]?.setColorFilter(Color.parseColor(mOffers?.dotsColorSelected))
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Every dot is reset before the selected one is highlighted, so selecting page
                    // 2 of 3 leaves only dots[2] active.
                    for (i in dots.indices) {
                        dots[i]?.setImageResource(R.drawable.dot_non_active)
                        dots[i]?.setColorFilter(Color.parseColor(mOffers?.dotsColor))
                    }
                    dots[position]?.setImageResource(R.drawable.dot_active)
                    dots[position]?.setColorFilter(Color.parseColor(mOffers?.dotsColorSelected))
                }
            })
    }

    private fun showOfferDialog(manager: FragmentManager, offers: Offer) {
        // Stored before show so that it is available when onViewCreated calls initView.
        mOffers = offers
        show(manager, TAG)
    }

    companion object {
        private const val TAG = "MultiOfferDialogFragment"
        fun showDialog(manager: FragmentManager, offers: Offer): MultiOfferDialogFragment {
            val multiOfferDialogFragment = MultiOfferDialogFragment()
            // Set before showing, so back presses and outside touches cannot dismiss the dialog.
            multiOfferDialogFragment.isCancelable = false
            multiOfferDialogFragment.showOfferDialog(manager, offers)
            return multiOfferDialogFragment
        }
    }
}
