/*
 * Shows the entered phone number, masked, so the user can confirm it. The confirm button returns
 * RESULT_OK together with the same intent that started the screen, so the caller reads the number
 * back from the PHONE_KEY extra. The change-number link and the back arrow finish without setting
 * a result, so the caller gets RESULT_CANCELED.
 */
package br.com.fs.fslogin.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import br.com.fs.fslogin.R
import br.com.fs.fslogin.login.provider.LoginProvider
import br.com.fs.fslogin.ui.support.views.GothamButton
import br.com.fs.fslogin.ui.support.views.GothamTextView
import br.com.fs.fslogin.utils.extensions.addPhoneMask

class SecurityConfirmationActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key used by both the caller and this screen for the unmasked phone number.
         */
        const val PHONE_KEY = "phone"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView; otherwise the layout inflates with the
        // default theme.
        applyCarrierTheme()
        setContentView(R.layout.activity_hero_security_confirmation)
        setupViews()
    }

    fun setupViews() {
        findViewById<GothamTextView>(R.id.textViewPhoneNumber).text =
            intent.getStringExtra(PHONE_KEY).addPhoneMask()

        findViewById<GothamButton>(R.id.nextButton).setOnClickListener {
            // Returning the launch intent echoes the phone extra back to the caller unchanged.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<GothamTextView>(R.id.textViewChangePhoneNumber).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.imageViewBackArrow).setOnClickListener { finish() }
        findViewById<GothamTextView>(R.id.textViewDoubts).setOnClickListener {
            startActivity(
                ChatActivity.newIntent(this@SecurityConfirmationActivity)
            )
        }

    }

    fun applyCarrierTheme() {
        // Any carrier other than these three keeps the theme declared for the activity.
        when (LoginProvider.getCarrier()) {
            "hero" -> setTheme(R.style.HeroLoginTheme)
            "tim" -> setTheme(R.style.TimLoginTheme)
            "oi" -> setTheme(R.style.OiLoginTheme)
        }
    }
}
