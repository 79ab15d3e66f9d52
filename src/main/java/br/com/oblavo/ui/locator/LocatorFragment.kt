/*
 * Shows the locator feature screen and, when its action button is tapped, either opens an
 * installed companion app or hands control back to the host activity. Setup runs from
 * onViewCreated, so every requireView lookup happens after the view exists. As a frame listener
 * for an animation task, it swaps each new bitmap into the center locator image.
 */
package br.com.oblavo.ui.locator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import br.com.fs.core.utils.AndroidUtils
import br.com.oblavo.R
import br.com.oblavo.ui.AbstractFragment
import br.com.oblavo.ui.support.animation.PlayAnimationAsyncTask
import br.com.oblavo.ui.support.views.GothamButton
import br.com.oblavo.ui.support.views.GothamTextView
import br.com.oblavo.utils.FlavorsUtil
import br.com.oblavo.utils.PackagePlanUtils
import br.com.oblavo.utils.Utils

class LocatorFragment : AbstractFragment(), PlayAnimationAsyncTask.AnimationFrameUpdateListener  {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_locator, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Text setup is skipped when currentActivity is null, but the click listener is attached
     * either way, and the listener checks currentActivity again when tapped.
     */
    private fun initViews() {

        currentActivity?.let {

            requireView().findViewById<ImageView>(R.id.ivCenterLocator)?.apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<GothamTextView>(R.id.text_feature_name)?.apply {
                text = resources.getString(R.string.title_locator)
            }

            requireView().findViewById<GothamTextView>(R.id.txtview_feature_detail)?.apply {
                text = resources.getString(R.string.msg_feature_locator_desc)
            }

            requireView().findViewById<GothamButton>(R.id.button_feature_action)?.apply {
                text = resources.getString(R.string.title_manage)
            }

            // Under the hero flavor the margins of the ivCenterTim image are cleared, and the cast
            // requires that image to sit in a RelativeLayout.
            if (FlavorsUtil.isHero()) {
                (requireView().findViewById<ImageView>(R.id.ivCenterTim)?.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                }
            }

        }

        // The app named by R.string.package_locator is opened only when the plan package is
        // available and that app is installed. Both other cases send R.string.title_locator to the
        // host activity's callback.
        requireView().findViewById<GothamButton>(R.id.button_feature_action).setOnClickListener {
            if (currentActivity != null) {
                val isPackageAvailable = PackagePlanUtils.isPackageAvailable("fslocator")
                val isAppInstalled = AndroidUtils.isAppInstalled(
                    currentActivity as Context,
                    getString(R.string.package_locator)
                )
                if (isPackageAvailable) {
                    if (isAppInstalled) {
                        context?.let { Utils.openInstalledApp(it, getString(R.string.package_locator)) }
                    } else {
                        currentActivity?.onActivityCallback(R.string.title_locator, null)
                    }
                } else {
                    currentActivity?.onActivityCallback(R.string.title_locator, null)
                }
            }
        }
    }

    /**
     * Runs on every resume, so the center image is made visible and reset to ic_locator each time
     * the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<ImageView>(R.id.ivCenterTim)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_locator)
        }
    }

    /**
     * Called for each animation frame. The bitmap shown so far is recycled before the new one is
     * set, so the view holds one frame bitmap at a time.
     */
    override fun onUpdateFrame(bitmap: Bitmap) {
        currentActivity?.let {
            ((requireView().findViewById<ImageView>(R.id.ivCenterLocator)?.drawable) as BitmapDrawable).bitmap?.recycle()
            requireView().findViewById<ImageView>(R.id.ivCenterLocator)?.setImageBitmap(bitmap)
        }
    }
}
