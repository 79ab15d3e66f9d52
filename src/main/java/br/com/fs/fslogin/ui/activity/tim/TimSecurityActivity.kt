/*
 * Collects a phone number for the "tim" carrier and "security" product, sends it to
 * SecurityConfirmationActivity, and fills in the LoginBaseActivity hooks. initView inflates the
 * layout, registers the PhoneWatcher's text watcher, and wires up the next button and the doubts
 * link; onKeyUp adds the Enter key. The next button and the Enter key both pass the unmasked
 * number to submitPhoneNumber. An OK result for request code 3001 starts the PIN flow with the
 * returned phone. The trial authorization then either checks the user login on success or reports
 * error 203 and signs out.
 */
package br.com.fs.fslogin.ui.activity.tim

import android.app.Activity
import android.content.Intent
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Observer

import br.com.fs.fslogin.R
import br.com.fs.fslogin.analytics.AnalyticsHelper
import br.com.fs.fslogin.login.auth.LoginState
import br.com.fs.fslogin.ui.activity.ChatActivity
import br.com.fs.fslogin.ui.activity.LoginBaseActivity
import br.com.fs.fslogin.ui.activity.SecurityConfirmationActivity
import br.com.fs.fslogin.ui.activity.tim.automatic.AutomaticLoginTimSecurityActivity
import br.com.fs.fslogin.ui.phonemask.PhoneWatcher
import br.com.fs.fslogin.ui.validation.SupportedProductCarrier
import br.com.fs.fslogin.utils.SecurityConstAnalyticsTags
import br.com.fs.fslogin.utils.extensions.unMaskPhone
import kotlinx.android.synthetic.main.activity_tim_security.*

class TimSecurityActivity : LoginBaseActivity() {
	private var phoneTextWatcher: TextWatcher? = null
	// The PhoneWatcher is created on the first read of phoneWatcher and is shared by the text
	// watcher and every validation call.
	private val phoneWatcherLazy = lazy { PhoneWatcher(this) }

	override fun initView() {
		setContentView(R.layout.activity_tim_security)

		AnalyticsHelper.logScreen(SecurityConstAnalyticsTags.ANALYTICS_SCREEN_MSISDN)
		// The error views and the input go to setupWatcher, and the TextWatcher it returns is
		// attached to that same input just below.
		phoneTextWatcher = phoneWatcher.setupWatcher(
			findViewById(R.id.fsloginHeroSecurityPhoneError),
			findViewById(R.id.editTextPhoneNumber),
			findViewById(R.id.fsloginSecurityTextPhoneError)
		)

		editTextPhoneNumber.addTextChangedListener(phoneTextWatcher)

		setupClickListeners()
	}

	fun setupClickListeners() {
		nextButton.setOnClickListener {
			val number = editTextPhoneNumber.text.toString().unMaskPhone()
			submitPhoneNumber(number)
		}

		textViewDoubts.setOnClickListener { startActivity(ChatActivity.newIntent(this)) }
	}

	// Enter behaves like the next button and returns true to consume the key. Other keys fall
	// through to the default handling.
	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			val number = editTextPhoneNumber.text.toString().unMaskPhone()
			submitPhoneNumber(number)
			return true
		}

		return super.onKeyUp(keyCode, event)
	}

	// The analytics event is logged before validation, so it covers rejected attempts too. An
	// incomplete number returns after showing its message. A valid number is sent unmasked in the
	// "phone" extra with request code 3001, which handleConfirmationActivityResult matches.
	fun submitPhoneNumber(phone: String) {
		AnalyticsHelper.logEvent(
			SecurityConstAnalyticsTags.ANALYTICS_CATEGORY_LOGIN_UI,
			SecurityConstAnalyticsTags.ANALYTICS_ACTION_BUTTON_PRESSED,
			SecurityConstAnalyticsTags.ANALYTICS_LABEL_ENTER
		)

		if (phoneWatcher.isPhoneNumberNotCompleted()) {
			phoneWatcher.showIncompletedPhoneNumberMessage()
			return
		}

		if (phoneWatcher.isPhoneNumberValid()) {
			val intent = Intent(this, SecurityConfirmationActivity::class.java)
			intent.putExtra("phone", phone)
			startActivityForResult(intent, 3001)
		} else if (phoneWatcher.isPhoneNumberEmpty())
			phoneWatcher.showIsEmptyMessage()
	}

	override fun callTrial(
		firebaseToken: String,
		isLandingPhone: Boolean
	) {
		repository
			.getTrialAuthorization(firebaseToken, "tim", isLandingPhone)
			.observe(this, Observer {
				// Any state other than trial success, whatever its response code, goes to
				// handleTrialError.
				if (it!!.state == LoginState.TRIAL_SUCCESS)
					checkUserLogin()
				else
					handleTrialError()
			})
	}

	override fun handleConfirmationActivityResult(
		data: Intent?,
		resultCode: Int,
		requestCode: Int
	) {
		// The PIN flow starts only for the 3001 request with RESULT_OK. The phone is null if the
		// data or its "phone" extra is missing.
		if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
			startPINConfirmationFlow(data?.getStringExtra("phone"))
		}
	}

	override fun hasValidConfiguration(): Boolean {
		// Inside with, carrier and product are read from authHelper.configurations. A carrier of
		// "TIM" passes, since the comparison ignores case, while "oi" fails. A bad carrier is
		// reported before a bad product, both with code 201.
		return with(authHelper.configurations) {
			when {
				!SupportedProductCarrier.isCarrierSupported(carrier) ||
						!"tim".equals(carrier, ignoreCase = true) -> {
					triggerErrorResult(
						"Carrier not supported",
						201
					)
					false
				}
				!SupportedProductCarrier.isProductSupported(product) ||
						!"security".equals(product, ignoreCase = true) -> {
					triggerErrorResult(
						"Product not supported",
						201
					)
					false
				}
				else -> true
			}
		}
	}

	// Reports error code 203 with the provisioning message, then signs out.
	override fun handleTrialError() {
		triggerErrorResult(
			applicationContext.getString(R.string.error_message_provisioning_user),
			203
		)
		authHelper.signOut()
	}

	override fun getAutomaticLoginIntent() = AutomaticLoginTimSecurityActivity.newIntent(this)
	// Swaps the form frame and the progress frame so that exactly one of them is visible.
	override fun handleLoginProgress(isLoginInProgress: Boolean) {
		if (isLoginInProgress) {
			fslogin_tim_security_components_frame.visibility = View.GONE
			fslogin_tim_security_progress_frame.visibility = View.VISIBLE
		} else {
			fslogin_tim_security_components_frame.visibility = View.VISIBLE
			fslogin_tim_security_progress_frame.visibility = View.GONE
		}
	}

	val phoneWatcher: PhoneWatcher
		get() = phoneWatcherLazy.value
}
