/*
 * Shows a full-screen purchase offer styled from a map of remote properties: an image, a
 * background color, a buy button and a terms link. The constructor receives the shared view model
 * and the property map, and onCreate copies them into the fields the rest of the code reads, so
 * onCreate must run before any UI setup. Setup happens in onWindowFocusChanged using the image
 * view's width at that moment. The image load callback may resize the image to its aspect ratio
 * and move the buy button to a fixed fraction of that height. The buy button calls startPurchase
 * on the view model shared with the host activity, which observes the outcome.
 */
package com.fs.inapp.features.iap.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import br.com.fs.core.extensions.gone
import br.com.fs.core.extensions.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.fs.inapp.R
import com.fs.inapp.features.iap.util.IapAnalytics
import javax.inject.Inject

class IapRemoteDialog(
    context: Context,
    private val iapViewModel: IapViewModel,
    private val iapOfferProperties: HashMap<String, String>
) : AppCompatDialog(context) {

    /**
     * Assigned in onCreate from iapViewModel and used by the buy button listener.
     */
    private lateinit var viewModel: IapViewModel
    private lateinit var iapOffer: HashMap<String, String>

    companion object {
        // Top margin of the buy button, as a percentage of the displayed image height.
        private const val PERCENT_BT_POS = 68f
        // Matches ConstraintLayout.LayoutParams.PARENT_ID, which is 0, so constraints set to it
        // refer to the parent layout.
        private const val PARENT = 0
        private const val HUNDRED_PERCENT = 100
        private const val BUY_IAP_CLICK = "buy_iap_click"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_remote)

        // The spinner stays visible until the Glide listener hides it, on either load success or
        // failure.
        val progressIap = findViewById<ProgressBar>(R.id.progressIap)!!
        progressIap.show()

        requestLayoutParams()

        iapOffer = iapOfferProperties
        viewModel = iapViewModel
    }

    /**
     * Sizes the dialog window to the full display metrics in pixels and gives it a translucent
     * backdrop.
     */
    private fun requestLayoutParams() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels

        window?.apply {
            setLayout(width, height)
            decorView.setBackgroundResource(R.color.translucent_black)
        }
    }

    /**
     * Runs on every focus change, so the image is requested again and every listener is set again
     * each time. Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
     * each color key read here must hold a valid color string.
     */
    private fun setIapRemoteUi(viewWidth: Int) {
        Glide.with(context).load(iapOffer["offer_image_v2"])
            .listener(object : com.bumptech.glide.request.RequestListener<String, GlideDrawable> {
                override fun onResourceReady(
                    resource: GlideDrawable?, model: String?,
                    target: com.bumptech.glide.request.target.Target<GlideDrawable>?,
                    isFromMemoryCache: Boolean, isFirstResource: Boolean
                ): Boolean {
                    val originalImageWidth = resource?.intrinsicWidth?.toFloat() ?: 0f
                    val originalImageHeight = resource?.intrinsicHeight?.toFloat() ?: 0f

                    //customize the Views dimensions according to the image size
                    if (originalImageHeight / originalImageWidth != 1.5f) {
                        customizeViewsPosition(
                            viewWidth,
                            originalImageWidth,
                            originalImageHeight
                        )
                    }

                    val progressIap = findViewById<ProgressBar>(R.id.progressIap)!!
                    progressIap.gone()
                    // Returning false lets Glide still place the loaded drawable into the image
                    // view.
                    return false
                }

                override fun onException(
                    e: Exception?, model: String?,
                    target: com.bumptech.glide.request.target.Target<GlideDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val progressIap = findViewById<ProgressBar>(R.id.progressIap)!!
                    progressIap.gone()
                    // Returning false leaves failure handling to Glide; the only work done here is
                    // hiding the spinner.
                    return false
                }
            }).into(findViewById<ImageView>(R.id.imgOffer)!!)

        val offerBackground = findViewById<ConstraintLayout>(R.id.offerBG)!!
        offerBackground.setBackgroundColor(Color.parseColor(iapOffer["offer_background_color_v2"]))

        val btnOffer = findViewById<Button>(R.id.btnOffer)!!
        btnOffer.text = iapOffer["offer_buy_button_text_v2"]
        btnOffer.setBackgroundColor(Color.parseColor(iapOffer["offer_buy_button_color_v2"]))
        btnOffer.setTextColor(Color.parseColor(iapOffer["offer_buy_button_text_color_v2"]))
        btnOffer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                IapAnalytics.iapAnalytics?.logEvent(BUY_IAP_CLICK, IapRemoteActivity.PURCHASE, IapRemoteActivity.PURCHASE)
                viewModel.startPurchase()
            }
        })

        val termsService = findViewById<TextView>(R.id.termsService)!!
        termsService.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        termsService.setTextColor(Color.parseColor(iapOffer["offer_terms_button_text_color_v2"]))
        termsService.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadWebPage(
                    v.context.getString(R.string.title_terms_service_toolbar),
                    v.context.getString(R.string.url_terms_service_privacy_policy)
                )
            }
        })

        val preTerms = findViewById<TextView>(R.id.preTerms)!!
        preTerms.setTextColor(Color.parseColor(iapOffer["offer_terms_button_text_color_v2"]))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The image view's current width is passed as viewWidth, and the image height is scaled
        // from it.
        setIapRemoteUi(findViewById<ImageView>(R.id.imgOffer)!!.width)
    }

    //recalculate the buttonImagePosition according to the image size
    private fun customizeViewsPosition(
        Width: Int,
        originalImageWidth: Float,
        originalImageHeight: Float
    ) {
        // Example: a 500 by 1000 image gives ratio 2.0. With a view width of 720 the image height
        // becomes 1440, and the button top margin is 0.68 times 1440, truncated to 979.
        findViewById<ImageView>(R.id.imgOffer)!!.layoutParams.height =
            setImageHeight(Width, getDimenRatio(originalImageWidth, originalImageHeight))
        // The button keeps its current pixel size, centered on the parent. Its top margin is 68%
        // of the image's displayed height.
        val constraintLayout =
            ConstraintLayout.LayoutParams(
                findViewById<Button>(R.id.btnOffer)!!.width,
                findViewById<Button>(R.id.btnOffer)!!.height
            ).apply {
                // Start and end are both set to the parent, and the top is anchored to the
                // parent's top edge, so topMargin is measured from the top of the layout.
                startToStart = PARENT
                endToEnd = PARENT
                topToTop = PARENT
                // Example: displayed height 1350 gives a 918 px top margin.
                topMargin = getButtonPos(
                    setImageHeight(Width, getDimenRatio(originalImageWidth, originalImageHeight)),
                    PERCENT_BT_POS
                )
            }
        // Replacing the layout params drops the button's constraints from the layout file; only
        // the ones set above apply.
        findViewById<Button>(R.id.btnOffer)!!.layoutParams = constraintLayout
    }

    fun loadWebPage(toolbarTitle: String?, pageUrl: String?) {
        // If either string is null, nothing starts. Otherwise WebActivity receives them as the
        // toolbar_title and page_url extras.
        if (toolbarTitle != null && pageUrl != null) {
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtra("toolbar_title", toolbarTitle)
                putExtra("page_url", pageUrl)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Converts the percentage to a fraction, scales the height, and truncates toward zero.
     */
    private fun getButtonPos(height: Int, percentage: Float): Int {
        return (((percentage / HUNDRED_PERCENT) * height).toInt())
    }

    /**
     * Float division, so a zero width yields an infinite or NaN ratio instead of throwing.
     */
    private fun getDimenRatio(width: Float, height: Float): Float {
        return (height / width)
    }

    /**
     * Truncates toward zero, as getButtonPos does.
     */
    private fun setImageHeight(width: Int, ratio: Float): Int {
        return (width * ratio).toInt()
    }
}
