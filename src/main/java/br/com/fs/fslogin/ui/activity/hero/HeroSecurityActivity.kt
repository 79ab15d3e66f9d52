/*
 * Phone-number entry screen for the "hero" carrier's security product, which fills in hooks from
 * LoginBaseActivity. Submitting, by button or Enter key, unmasks the number, validates it through
 * PhoneWatcher, and opens SecurityConfirmationActivity with request code 3001. On an OK result,
 * the confirmed number starts the PIN confirmation flow. callTrial observes the repository's trial
 * authorization and either moves on to checkUserLogin or reports error 203 and signs out.
 */
package br.com.fs.fslogin.ui.activity.hero

import android.app.Activity
import android.content.Intent
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import br.com.fs.fslogin.R
import br.com.fs.fslogin.analytics.AnalyticsHelper
import br.com.fs.fslogin.login.auth.LoginFlowResult
import br.com.fs.fslogin.login.auth.LoginState
import br.com.fs.fslogin.ui.activity.ChatActivity
import br.com.fs.fslogin.ui.activity.LoginBaseActivity
import br.com.fs.fslogin.ui.activity.SecurityConfirmationActivity
import br.com.fs.fslogin.ui.activity.hero.automatic.AutomaticLoginHeroSecurityActivity
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher
import br.com.fs.fslogin.ui.support.views.GothamButton
import br.com.fs.fslogin.ui.support.views.GothamEditText
import br.com.fs.fslogin.ui.support.views.GothamTextView
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier
import br.com.fs.fslogin.utils.SecurityConstAnalyticsTags
import br.com.fs.fslogin.utils.extensions.unMaskPhone

class HeroSecurityActivity : LoginBaseActivity() {

    /**
     * Created on first access, which happens in initView, so the watcher is bound to this activity
     * once its views exist.
     */
    private val phoneWatcherLazy = lazy { PhoneWatcher(this) }
    private val phoneWatcher: PhoneWatcher by phoneWatcherLazy
    private var phoneTextWatcher: TextWatcher? = null

    override fun initView() {
        setContentView(R.layout.activity_hero_secutiry)
        AnalyticsHelper.logScreen(SecurityConstAnalyticsTags.ANALYTICS_SCREEN_MSISDN)
        // The watcher is wired to the two error views and to the phone field; the TextWatcher it
        // returns is registered on that field below.
        phoneTextWatcher =
            phoneWatcher.setupWatcher(
                findViewById(R.id.fsloginHeroSecurityPhoneError),
                findViewById(R.id.editTextPhoneNumber),
                findViewById(R.id.fsloginSecurityTextPhoneError)
            )

        findViewById<GothamEditText>(R.id.editTextPhoneNumber).addTextChangedListener(
            phoneTextWatcher
        )

        setupClickListeners()
    }

    fun setupClickListeners() {
        findViewById<GothamButton>(R.id.nextButton).setOnClickListener {
            submitPhone(
                findViewById<GothamEditText>(R.id.editTextPhoneNumber).text.toString().unMaskPhone()
            )
        }
        findViewById<GothamTextView>(R.id.textViewDoubts).setOnClickListener {
            startActivity(
                ChatActivity.newIntent(this@HeroSecurityActivity)
            )
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The enter key submits the phone number like the next button
            KeyEvent.KEYCODE_ENTER -> {
                submitPhone(findViewById<GothamEditText>(R.id.editTextPhoneNumber).text.toString().unMaskPhone())
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Checks run in this order: incomplete, then valid, then empty. Input that matches none of
     * them changes nothing on screen, and the analytics event is logged in every case.
     */
    fun submitPhone(phone: String) {
        AnalyticsHelper.logEvent(
            SecurityConstAnalyticsTags.ANALYTICS_CATEGORY_LOGIN_UI,
            SecurityConstAnalyticsTags.ANALYTICS_ACTION_BUTTON_PRESSED,
            SecurityConstAnalyticsTags.ANALYTICS_LABEL_ENTER
        )
        if (phoneWatcher.isPhoneNumberNotCompleted()) {
            phoneWatcher.showIncompletedPhoneNumberMessage()
        } else if (phoneWatcher.isPhoneNumberValid()) {
            val intent = Intent(this, SecurityConfirmationActivity::class.java)
            intent.putExtra(SecurityConfirmationActivity.PHONE_KEY, phone)
            // 3001 is the request code that handleConfirmationActivityResult matches.
            startActivityForResult(intent, 3001)
        } else if (phoneWatcher.isPhoneNumberEmpty()) {
            phoneWatcher.showIsEmptyMessage()
        }
    }

    /**
     * The provisioning error is reported with code 203 before signing out.
     */
    override fun handleTrialError() {
        triggerErrorResult(
            applicationContext.getString(R.string.error_message_provisioning_user),
            203
        )
        authHelper.signOut()
    }

    override fun getAutomaticLoginIntent(): Intent {
        return AutomaticLoginHeroSecurityActivity.newIntent(this)
    }

    /**
     * The observer is tied to this activity's lifecycle. A null result throws because of the !!,
     * and every state except TRIAL_SUCCESS is treated as a trial error.
     */
    override fun callTrial(firebaseToken: String?, isLandingPhone: Boolean) {
        repository.getTrialAuthorization(
            firebaseToken,
            "hero",
            isLandingPhone
        ).observe(this, object : Observer<LoginFlowResult> {
            override fun onChanged(result: LoginFlowResult?) {
                when (result!!.state) {
                    LoginState.TRIAL_SUCCESS -> checkUserLogin()
                    else -> {
                        this@HeroSecurityActivity.handleTrialError()
                    }
                }
            }
        })
    }

    override fun handleConfirmationActivityResult(
        data: Intent?,
        resultCode: Int,
        requestCode: Int
    ) {
        // Only the confirm button sets RESULT_OK. The number comes from the echoed extra and is
        // null if data or the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            startPINConfirmationFlow(data?.getStringExtra(SecurityConfirmationActivity.PHONE_KEY))
        }
    }

    /**
     * Both checks must pass. The carrier must be supported and equal "hero", and the product must
     * be supported and equal "security", ignoring case. For example, "Hero" with "SECURITY"
     * returns true, while carrier "tim" reports "Carrier not supported" with code 201.
     */
    override fun hasValidConfiguration(): Boolean {
        val config = authHelper.configurations
        val carier = config.carrier
        val product = config.product

        if (SupportedProductCarrier.isCarrierSupported(carier) &&
            "hero".equals(carier, ignoreCase = true)
        ) {
            if (SupportedProductCarrier.isProductSupported(product) &&
                "security".equals(product, ignoreCase = true)
            ) {

                return true
            } else {
                triggerErrorResult("Product not supported", 201)
                return false
            }
        } else {
            triggerErrorResult("Carrier not supported", 201)
            return false
        }
    }

    /**
     * While a login is in progress the form frame is hidden and the progress frame is shown;
     * otherwise the reverse.
     */
    override fun handleLoginProgress(isLoginInProgress: Boolean) {
        if (isLoginInProgress) {
            val componentsFrame = findViewById<FrameLayout>(
                R.id.fslogin_hero_security_components_frame
            )
            componentsFrame.visibility = View.GONE

            val progressFrame = findViewById<FrameLayout>(
                R.id.fslogin_hero_security_progress_frame
            )
            progressFrame.visibility = View.VISIBLE
        } else {
            val componentsFrame = findViewById<FrameLayout>(
                R.id.fslogin_hero_security_components_frame
            )
            componentsFrame.visibility = View.VISIBLE

            val progressFrame = findViewById<FrameLayout>(
                R.id.fslogin_hero_security_progress_frame
            )
            progressFrame.visibility = View.GONE
        }
    }
}
