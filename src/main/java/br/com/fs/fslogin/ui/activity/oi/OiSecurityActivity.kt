/*
 * Collects a phone number for the "oi" carrier and "security" product, sends it to
 * SecurityConfirmationActivity, and fills in the LoginBaseActivity hooks. initView inflates the
 * layout, registers the PhoneWatcher's text watcher, and wires up the next button and the doubts
 * link; the Enter key is handled in onKeyUp. The next button and the Enter key both unmask the
 * typed text and pass it to submitPhoneNumber. An OK result for request code 3001 starts the PIN
 * flow. The trial authorization result then checks the user login, shows a not-authorized dialog
 * on 503, or reports error 203 and signs out.
 */
package br.com.fs.fslogin.ui.activity.oi

import android.app.Activity
import android.content.DialogInterface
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
import br.com.fs.fslogin.utils.DialogHelper
import br.com.fs.fslogin.utils.SecurityConstAnalyticsTags
import br.com.fs.fslogin.utils.extensions.unMaskPhone
import kotlinx.android.synthetic.main.activity_oi_security.*

class OiSecurityActivity : LoginBaseActivity() {
	private var phoneTextWatcher: TextWatcher? = null
	// The PhoneWatcher is built on the first read of phoneWatcher. The same instance then serves
	// the text watcher and every check in submitPhoneNumber.
	private val phoneWatcherLazy = lazy { PhoneWatcher(this) }

	override fun initView() {
		setContentView(R.layout.activity_oi_security)

		AnalyticsHelper.logScreen(SecurityConstAnalyticsTags.ANALYTICS_SCREEN_MSISDN)
		// setupWatcher receives both error views and the input field. The TextWatcher it returns
		// is registered on that same input just below.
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

	// Enter submits exactly as the next button does and consumes the event by returning true;
	// every other key gets the default handling.
	override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			val number = editTextPhoneNumber.text.toString().unMaskPhone()
			submitPhoneNumber(number)
			return true
		}

		return super.onKeyUp(keyCode, event)
	}

	// The button event is logged before any check, so rejected attempts are logged too. An
	// incomplete number stops at its message. A valid one opens the confirmation screen with the
	// unmasked number in the "phone" extra under request code 3001, the code
	// handleConfirmationActivityResult waits for. An empty one shows its own message.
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
			.getTrialAuthorization(firebaseToken, "oi", isLandingPhone)
			.observe(this, Observer {
				// A trial success goes on to checkUserLogin. Any other result with response code
				// 503 shows the not-authorized dialog, and everything else goes to
				// handleTrialError.
				when {
					it!!.state == LoginState.TRIAL_SUCCESS -> checkUserLogin()
					it.responseCode == 503 -> showNotAuthorizedDialog()
					else -> handleTrialError()
				}
			})
	}

	override fun handleConfirmationActivityResult(
		data: Intent?,
		resultCode: Int,
		requestCode: Int
	) {
		// Only an OK result for the 3001 request continues. The phone is read back from the
		// returned data and is null when the data or the extra is absent.
		if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
			startPINConfirmationFlow(data?.getStringExtra("phone"))
		}
	}

	override fun hasValidConfiguration(): Boolean {
		val authHelper = this.authHelper
		val oiSettings = authHelper.configurations

		// The carrier must both be supported and equal "oi" ignoring case, so "OI" passes and
		// "tim" fails with "Carrier not supported". The carrier is checked first, so if both
		// settings are wrong only the carrier error is reported; both errors use code 201.
		return when {
			!SupportedProductCarrier.isCarrierSupported(oiSettings.carrier) ||
					!"oi".equals(oiSettings.carrier, ignoreCase = true) -> {
				triggerErrorResult(
					"Carrier not supported",
					201
				)
				false
			}

			!SupportedProductCarrier.isProductSupported(oiSettings.product) ||
					!"security".equals(oiSettings.product, ignoreCase = true) -> {
				triggerErrorResult(
					"Product not supported",
					201
				)
				false
			}
			else -> true
		}
	}

	// Reports code 203 with the provisioning message, then signs out through authHelper.
	override fun handleTrialError() {
		triggerErrorResult(
			applicationContext.getString(R.string.error_message_provisioning_user),
			203
		)
		authHelper.signOut()
	}

	override fun getAutomaticLoginIntent() = AutomaticLoginTimSecurityActivity.newIntent(this)

	// Exactly one of the two frames is visible: the progress frame while login runs, the form
	// frame otherwise.
	override fun handleLoginProgress(isLoginInProgress: Boolean) {
		if (isLoginInProgress) {
			fslogin_oi_security_components_frame.visibility = View.GONE
			fslogin_oi_security_progress_frame.visibility = View.VISIBLE
		} else {
			fslogin_oi_security_components_frame.visibility = View.VISIBLE
			fslogin_oi_security_progress_frame.visibility = View.GONE
		}
	}

	// The click listener shows the form again and then closes the activity.
	private fun showNotAuthorizedDialog() {
		DialogHelper.showNotAuthorizedDialog(this,
			DialogInterface.OnClickListener { _, _ ->
				handleLoginProgress(false)
				finish()
			})
	}

	val phoneWatcher: PhoneWatcher
		get() = phoneWatcherLazy.value
}
