/*
 * Renders one offer page inside the pager. The fragment is built through newInstance, which stores
 * a ViewPagerItem as a Serializable argument. onCreateView injects dependencies and fetches the
 * view model before inflating the layout. onViewCreated then reads the item back to paint the
 * background, load the image, underline and wire the terms link, and configure up to two purchase
 * buttons. Button clicks call startPurchase on the view model, and the terms link opens
 * WebActivity with a title and URL.
 */
package com.fs.inapp.features.iap.ui.multioffers.pageradapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.extensions.gone
import br.com.fs.core.extensions.show

import com.bumptech.glide.Glide
import com.fs.inapp.R
import com.fs.inapp.features.iap.di.DaggerIapComponent
import com.fs.inapp.features.iap.di.IapModule
import com.fs.inapp.features.iap.ui.IapViewModel
import com.fs.inapp.features.iap.ui.WebActivity
import com.fs.inapp.features.iap.ui.models.OfferButton
import com.fs.inapp.features.iap.ui.multioffers.ViewPagerItem

import javax.inject.Inject

class MultiOfferPagerFragment : Fragment() {

    /**
     * Fetched with the host activity as owner, so all page fragments of that activity share one
     * instance.
     */
    private lateinit var viewModel: IapViewModel

    /**
     * Filled by the Dagger component in setup, and must be set before the ViewModelProviders
     * lookup reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs before the layout is inflated, so the view model is assigned before any click
        // listener can be attached.
        setup()
        return inflater.inflate(R.layout.fragment_multioffers_pager, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    /**
     * If no activity is attached, nothing is injected and viewModel stays unassigned.
     */
    private fun setup(){
        this.activity?.let { it ->
            DaggerIapComponent.builder()
                .iapModule(IapModule(it))
                .build().injectMultiOfferFragment(this)
            // Works only after the injection above, because it reads viewModelFactory.
            viewModel = ViewModelProviders.of(it, viewModelFactory)[IapViewModel::class.java]
        }
    }

    private fun initViews() {
        (arguments?.getSerializable(ITEM) as ViewPagerItem).let {
            requireView().findViewById<ConstraintLayout>(R.id.bgOffer)
                .setBackgroundColor(Color.parseColor(it.bgColor))
            Glide.with(context!!).load(it.imageUrl).into(requireView().findViewById<ImageView>(R.id.imgOffer))
                // Underlines the terms text so it reads as a link.
                requireView().findViewById<TextView>(R.id.termsService).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                requireView().findViewById<TextView>(R.id.termsService).setOnClickListener {
                    loadWebPage(
                        getString(R.string.title_terms_service_toolbar),
                        getString(R.string.url_terms_service_privacy_policy)
                    )
                }
                buttonsConfig(it)
        }
    }

    private fun buttonsConfig(it: ViewPagerItem) {
        // getOrNull(0) yields null for an empty list, and the safe call yields null for a null
        // list, so in both cases the first button keeps its layout defaults.
        it.buttons?.getOrNull(0).let { buttonModel ->
            if (buttonModel != null) {
                requireView().findViewById<Button>(R.id.btnOffer1).text = buttonModel.buttonText
                requireView().findViewById<Button>(R.id.btnOffer1).setBackgroundColor(
                    Color.parseColor(buttonModel.buttonColor)
                )
                requireView().findViewById<Button>(R.id.btnOffer1).setTextColor(
                    Color.parseColor(buttonModel.buttonTextColor)
                )

                requireView().findViewById<Button>(R.id.btnOffer1).setOnClickListener {
                    // A button without an id does nothing when clicked.
                    buttonModel.buttonId?.let { buttonId -> viewModel.startPurchase(buttonId) }
                }
            }
        }
        // Unlike the first button, the second is shown or hidden explicitly. A list with two or
        // more items shows it, and a null list or one with fewer than two items hides it.
        getSecondButton(it.buttons).let { buttonModel ->
            if (buttonModel != null) {
                requireView().findViewById<Button>(R.id.btnOffer2).show()
                requireView().findViewById<Button>(R.id.btnOffer2).text = buttonModel.buttonText
                requireView().findViewById<Button>(R.id.btnOffer2).setBackgroundColor(
                    Color.parseColor(buttonModel.buttonColor)
                )
                requireView().findViewById<Button>(R.id.btnOffer2).setTextColor(
                    Color.parseColor(buttonModel.buttonTextColor)
                )

                requireView().findViewById<Button>(R.id.btnOffer2).setOnClickListener {
                    buttonModel.buttonId?.let { buttonId -> viewModel.startPurchase(buttonId) }
                }
            } else {
                requireView().findViewById<Button>(R.id.btnOffer2).gone()
            }
        }
    }

    companion object {
        private const val ITEM = "item"

        /**
         * The item goes into the arguments Bundle so it survives the framework recreating the
         * fragment, which constructor parameters would not.
         */
        fun newInstance(item: ViewPagerItem) : MultiOfferPagerFragment {
            return MultiOfferPagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ITEM, item)
                }
            }
        }
    }

    /**
     * For a list of three buttons this returns the one at index 1 and ignores the rest. A null
     * list or a list of one gives null.
     */
    private fun getSecondButton(buttonsList: List<OfferButton>?): OfferButton? {
        if (buttonsList != null && buttonsList.size > 1) {
            return buttonsList[1]
        }
        return null
    }


    private fun loadWebPage(tabTitle: String?, pageUrl: String?) {
        // Returns early so no incomplete intent is sent when either value is missing.
        if (tabTitle == null || pageUrl == null) return
        context?.let {
            val intent = Intent(context, WebActivity::class.java)
            // These extras are passed under the keys toolbar_title and page_url, so the receiving
            // activity must read the same names.
            intent.putExtra("toolbar_title", tabTitle)
            intent.putExtra("page_url", pageUrl)
            it.startActivity(intent)
        }
    }
}
