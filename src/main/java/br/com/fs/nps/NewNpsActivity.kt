/*
 * Reads survey parameters from the launching intent, builds an NpsModel, applies a theme chosen by
 * carrier, injects dependencies through Dagger, obtains NpsViewModel and shows NpsDialogFragment.
 * The order in onCreate matters: the model must be extracted first, because loadTheme reads its
 * carrier and the Dagger modules take it as input. Injection must finish before ViewModelProviders
 * reads npsVmFactory. Missing extras or blank required fields throw a RuntimeException, so the
 * activity cannot start without them.
 */
package br.com.fs.nps

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import br.com.fs.nps.di.DaggerNewNpsComponent
import br.com.fs.nps.di.DaggerNpsComponent
import br.com.fs.nps.di.NewNpsModule
import br.com.fs.nps.di.NpsModule
import br.com.fs.nps.theme.DynamicStyleFactory
import br.com.fs.nps.viewmodel.NpsViewModel
import br.com.fs.nps.viewmodel.NpsVmFactory
import javax.inject.Inject

class NewNpsActivity : AppCompatActivity() {

    private lateinit var npsModel: NpsModel
    /**
     * Assigned only inside extractExtraToNpsModel. If the intent has no extras it is never set,
     * and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var carrier: String
        private set
    @Inject
    lateinit var npsVmFactory: NpsVmFactory
    lateinit var npsViewModel: NpsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_nps)

        npsModel = extractExtraToNpsModel(intent.extras)

        val customToken = intent?.extras?.getString(EXTRA_NPS_CUSTOM_TOKEN) ?: ""
        val isLandingActivity = intent?.extras?.getBoolean(EXTRA_NPS_LANDING_LOGIN) ?: false
        loadTheme()
        DaggerNewNpsComponent.builder()
            .npsComponent(DaggerNpsComponent.builder().npsModule(NpsModule(this, isBff = npsModel.isBff)).build())
            .newNpsModule(NewNpsModule(npsModel, customToken, isLandingActivity))
            .build()
            .inject(this)
        // ViewModelProviders keeps the same NpsViewModel for this activity across configuration
        // changes; the factory is used only when none exists yet.
        npsViewModel = ViewModelProviders.of(this, npsVmFactory)[NpsViewModel::class.java]
        showPopUp()
    }

    private fun loadTheme() {
        val styleFactory = DynamicStyleFactory()
        setTheme(styleFactory.getTheme(npsModel.carrier).getTheme())
    }

    private fun extractExtraToNpsModel(extras: Bundle?): NpsModel {
        var npsModel: NpsModel? = null

        // With null extras this block is skipped, npsModel stays null and the final line throws.
        extras?.apply {
            carrier = getString(EXTRA_NPS_CARRIER, "")
            val nameApp = getString(EXTRA_NPS_APP_NAME, "")
            val msisdn = getString(EXTRA_NPS_MSISDN, "")
            val appVersion = getString(EXTRA_NPS_APP_VERSION, "")
            val packageName = getString(EXTRA_NPS_PACKAGENAME, "")
            val isBffMode = getBoolean(EXTRA_NPS_BFFMODE, false)
            // -1 is the marker for a missing interaction entry, and mandatoryFieldsNotBlank
            // rejects it.
            val interactionEntry = getInt(EXTRA_NPS_INTERACTION_ENTRY, -1)
            val phoneModel = getString(EXTRA_NPS_PHONE_MODEL, "")
            // When no OS version is passed, the device's own release string is used.
            val androidVersion = getString(EXTRA_NPS_SO_VERSION, Build.VERSION.RELEASE)

            // mandatoryFieldsNotBlank never returns false; it throws instead, so reaching the
            // branch means the model is always built. Package name and BFF mode are optional.
            if (mandatoryFieldsNotBlank(carrier, nameApp, msisdn, appVersion, interactionEntry, phoneModel))
                npsModel = NpsModel(carrier, nameApp, msisdn).apply {
                    this.appVersion = appVersion
                    this.packageName = packageName
                    this.isBff = isBffMode
                    this.interationEntry = interactionEntry
                    this.phoneModel = phoneModel
                    this.soVersion = androidVersion
                }
        }
        return npsModel?:throw RuntimeException("You should provide a bundle with correct parameters. Check documentation!")
    }

    /**
     * Checks each argument (all Strings but interactionEntry), then returns true or throws
     * RuntimeException listing every required field.
     */
    private fun mandatoryFieldsNotBlank(
        carrier: String,
        nameApp: String,
        msisdn: String,
        appVersion: String,
        interactionEntry: Int,
        phoneModel: String
    ): Boolean {
        // The non-short-circuit or evaluates every check, but one failing field is enough to
        // throw.
        if (carrier.isBlank() or nameApp.isBlank() or msisdn.isBlank() or appVersion.isBlank() or
            (interactionEntry == -1) or phoneModel.isBlank()) {
            throw RuntimeException(
                "Following fields cannot be empty cannot be empty:\n"
                        + "- carrier\n"
                        + "- app name\n"
                        + "- msisdn\n"
                        + "- app version\n"
                        + "- interaction entry\n"
                        + "- phone model\n"
            )
        }
        return true
    }

    private fun showPopUp() {
        // Shown under the tag "dialog" in this activity's fragment manager.
        NpsDialogFragment().show(supportFragmentManager, "dialog")
    }

    companion object {
        const val EXTRA_NPS_CUSTOM_TOKEN = "EXTRA_NPS_CUSTOM_TOKEN"
        const val EXTRA_NPS_LANDING_LOGIN = "EXTRA_NPS_LANDING_LOGIN"
        const val EXTRA_NPS_CARRIER = "EXTRA_CARRIER"
        const val EXTRA_NPS_APP_NAME = "EXTRA_APP_NAME"
        const val EXTRA_NPS_MSISDN = "EXTRA_MSISDN"
        const val EXTRA_NPS_APP_VERSION = "EXTRA_APP_VERSION"
        const val EXTRA_NPS_PACKAGENAME = "EXTRA_PACKAGE_NAME"
        const val EXTRA_NPS_BFFMODE = "EXTRA_BFFMODE"
        const val EXTRA_NPS_INTERACTION_ENTRY = "EXTRA_INTERACTION_ENTRY"
        const val EXTRA_NPS_PHONE_MODEL = "EXTRA_PHONE_MODEL"
        /**
         * Only this key is private, so outside callers can use every other key here to fill the
         * intent but not this one.
         */
        private const val EXTRA_NPS_SO_VERSION = "EXTRA_SO_VERSION"
        const val EXTRA_NPS_CONTACT_CHANNEL_RETURN = "EXTRA_CONTACT_CHANNEL_RETURN"
    }
}
