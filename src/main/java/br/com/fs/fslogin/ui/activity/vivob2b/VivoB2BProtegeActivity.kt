/*
 * Drives the login screen for the vivob2b carrier's security product. After the first layout pass
 * it records the top view's screen position and fades out a splash image, and only then shows the
 * login buttons, pager, brand image and help link. Both login buttons open the same confirmation
 * activity with request code 3001, differing only in the landline flag. Its overrides of
 * LoginBaseActivity hooks handle confirmation results (a custom token or a phone number to confirm
 * by PIN), trial authorization, configuration checks and the progress display.
 */
package br.com.fs.fslogin.ui.activity.vivob2b

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.lifecycle.Observer

import br.com.fs.fslogin.R
import br.com.fs.fslogin.analytics.AnalyticsHelper
import br.com.fs.fslogin.login.auth.LoginState
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.ui.activity.ChatActivity
import br.com.fs.fslogin.ui.activity.LoginBaseActivity
import br.com.fs.fslogin.ui.activity.vivob2b.automatic.AutomaticLoginActivity
import br.com.fs.fslogin.ui.activity.vivob2b.confirmation.BaseConfirmationActivity
import br.com.fs.fslogin.ui.activity.vivob2b.confirmation.VivoB2BProtegeConfirmationActivity
import br.com.fs.fslogin.ui.listener.pagelistener.ProtegeLoginPageListener
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier

import kotlinx.android.synthetic.main.fslogin_vivo_b2b_security_activity_mainsdk.*

class VivoB2BProtegeActivity : LoginBaseActivity() {

    // Receives the x and y screen coordinates of lyt_top_view once the first layout completes.
    private val screenLocation = IntArray(2)


    override fun initView() {
        setContentView(R.layout.fslogin_vivo_b2b_security_activity_mainsdk)
        AnalyticsHelper.logScreen("login_movel_fixo")
        btn_mobile_login.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("landing_login", false)
            // The landline choice is both put in the intent bundle and stored as a preference; the
            // two buttons differ only in this value.
            appPref.setBoolPreference("isLandingPhone", false)
            startActivityForResult(createConfirmationIntent(bundle), 3001)
        }

        btn_landing_login.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("landing_login", true)
            appPref.setBoolPreference("isLandingPhone", true)
            startActivityForResult(createConfirmationIntent(bundle), 3001)
        }

        // A global layout listener runs after views are measured, so getLocationOnScreen returns
        // real coordinates; removing the listener first makes the splash start only once, since
        // global layout fires on every layout pass.
        lyt_top_view!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                lyt_top_view!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                lyt_top_view!!.getLocationOnScreen(screenLocation)
                showSplashAnimation()
                lyt_top_view!!.visibility = View.INVISIBLE
            }
        })
        setupPageListener()
        fslogin_vivo_b2b_security_text_view_doubts!!.setOnClickListener { openChat() }
    }

    private fun openChat() {
        startActivity(ChatActivity.newIntent(this))
    }

    // Reports error code 203 with the provisioning message before signing out the current user.
    override fun handleTrialError() {
        triggerErrorResult(applicationContext.getString(R.string.error_message_provisioning_user), 203)
        LoginProvider.signOutCurrentUser(null)
    }

    override fun getAutomaticLoginIntent(): Intent {
        return AutomaticLoginActivity.createIntent(this)
    }

    override fun callTrial(firebaseToken: String, landlinePhone: Boolean) {
        // The LiveData is observed against this activity's lifecycle; a TRIAL_SUCCESS state
        // continues to checkUserLogin, and any other state takes the trial error path.
        repository.getTrialAuthorization(firebaseToken, "vivob2b", landlinePhone)
            .observe(this,
                Observer { response ->
                    if (response!!.state == LoginState.TRIAL_SUCCESS) {
                        checkUserLogin()
                    } else {
                        handleTrialError()
                    }
                })

    }

    override fun handleConfirmationActivityResult(data: Intent?, resultCode: Int, requestCode: Int) {
        // Only result codes 200 and 100 act here; any other code is ignored.
        when (resultCode) {
            200 -> {
                startLoginFlowWithCustomToken(data?.getStringExtra("custom_token"))
            }
            100 -> {
                val phoneNumber = data?.getStringExtra("phone_number")
                // An empty number is passed on unchanged; otherwise the Brazil prefix is added, so
                // "11987654321" becomes "+5511987654321".
                if (phoneNumber?.isEmpty() == true) {
                    startPINConfirmationActivity(phoneNumber)
                } else {
                    startPINConfirmationActivity("+55$phoneNumber")
                }
            }
        }
    }

    private fun showSplashAnimation() {
        // Posting defers the animation until the image view has been attached and laid out.
        iv_brand_splash!!.post {
            iv_brand_splash!!.visibility = View.VISIBLE
            val anim = AlphaAnimation(1.0f, 0.0f)
            anim.interpolator = LinearInterpolator()
            anim.duration = ((1000).toLong())
            // The image stays opaque for 1000 ms, then fades linearly to transparent over the next
            // 1000 ms; fillAfter keeps it transparent afterwards even though its visibility stays
            // VISIBLE.
            anim.startOffset = ((1000).toLong())
            anim.fillAfter = true

            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                // The login controls appear only when the fade ends, about two seconds after it is
                // posted.
                override fun onAnimationEnd(animation: Animation) {
                    layout_login_btns!!.visibility = View.VISIBLE
                    layout_view_pager!!.visibility = View.VISIBLE
                    iv_brand!!.visibility = View.VISIBLE
                    fslogin_vivo_b2b_security_text_view_doubts!!.visibility = View.VISIBLE
                }
            })

            iv_brand_splash!!.startAnimation(anim)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled here: result 300 continues to checkUserLogin and any
        // other result takes the trial error path; super still receives every result, including
        // the 3001 confirmation results.
        if (requestCode == 100) {
            if (resultCode != 300) {
                handleTrialError()
            } else {
                checkUserLogin()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupPageListener() {
        // The listener is built with this activity and no reference to it is kept here.
        ProtegeLoginPageListener(this)
    }

    private fun createConfirmationIntent(bundle: Bundle) =
        BaseConfirmationActivity.createIntent(
            applicationContext,
            bundle,
            VivoB2BProtegeConfirmationActivity::class.java
        )


    // Returns true only when the carrier passes isCarrierSupported and equals "vivob2b", and the
    // product passes isProductSupported and equals "security", both compared ignoring case, so
    // "VIVOB2B"/"Security" passes. The carrier is checked first; each failure reports code 201
    // with a carrier or product message.
    override fun hasValidConfiguration(): Boolean {
        val userConfiguration = authHelper.configurations
        val carrier = userConfiguration.carrier
        val product = userConfiguration.product

        return if (SupportedProductCarrier.isCarrierSupported(carrier)) {
            if ("vivob2b".equals(carrier, ignoreCase = true)) {
                if (SupportedProductCarrier.isProductSupported(product)) {
                    if ("security".equals(product, ignoreCase = true)) {
                        true
                    } else {
                        triggerErrorResult("Product not supported", 201)
                        false
                    }
                } else {
                    triggerErrorResult("Product not supported", 201)
                    false
                }
            } else {
                triggerErrorResult("Carrier not supported", 201)
                false
            }

        } else {
            triggerErrorResult("Carrier not supported", 201)
            false
        }
    }

    // The component frame and the progress frame are always shown opposite each other, so only one
    // is visible at a time.
    override fun handleLoginProgress(isLoginInProgress: Boolean) {
        if (isLoginInProgress) {
            fslogin_vivo_security_components_frame.visibility = View.GONE
            fslogin_vivob2b_security_progress_frame.visibility = View.VISIBLE
        } else {
            fslogin_vivo_security_components_frame.visibility = View.VISIBLE
            fslogin_vivob2b_security_progress_frame.visibility = View.GONE
        }
    }

    companion object
}
