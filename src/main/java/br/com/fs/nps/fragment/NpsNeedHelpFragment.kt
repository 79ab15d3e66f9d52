/*
 * The fragment gets the carrier's help contacts by injection. Each channel button records its
 * channel number in the shared NpsModel, sets the activity result and ends the survey through the
 * dialog callback. WhatsApp and e-mail first try to launch an outside app. Because the module is
 * built from model.carrier, the carrier must already be in the model when onCreate runs.
 */
package br.com.fs.nps.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.views.GothamButton
import br.com.fs.nps.NewNpsActivity
import br.com.fs.nps.NpsDialogFragment
import br.com.fs.nps.NpsModel
import br.com.fs.nps.R
import br.com.fs.nps.di.DaggerNpsHelpChannelsComponent
import br.com.fs.nps.di.NpsHelpChannelsModule
import br.com.fs.nps.rules.NpsHelpChannels
import br.com.fs.nps.viewmodel.NpsViewModel

import javax.inject.Inject

/**
 * Offers the carrier's help channels after the form. The chosen channel is kept in the survey and
 * handed back to the caller (EXTRA_CONTACT_CHANNEL_RETURN); declining sends promoters on to the
 * store rating page and finishes the survey for everyone else.
 */
class NpsNeedHelpFragment : Fragment() {

    private lateinit var npsViewModel: NpsViewModel
    private lateinit var model: NpsModel

    @Inject
    lateinit var npsHelpChannels: NpsHelpChannels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same activity-scoped ViewModel that the earlier fragments used, so the model
        // already holds the chosen score.
        npsViewModel = ViewModelProviders.of(activity!!).get(NpsViewModel::class.java)
        model = npsViewModel.npsModel

        // Injection must follow the model lookup, since the module needs the carrier. A new
        // component is built on every onCreate.
        DaggerNpsHelpChannelsComponent.builder()
            .npsHelpChannelsModule(NpsHelpChannelsModule(model.carrier))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nps_need_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        view.findViewById<GothamButton>(R.id.nps_need_help_whatsapp_button)!!.setOnClickListener {
            // The contact number is appended to the fixed link prefix. The outside app is launched
            // before chooseChannel finishes the survey.
            open(Intent(Intent.ACTION_VIEW, Uri.parse(NpsHelpChannels.whatsappLink + npsHelpChannels.contactCellPhone)))
            chooseChannel(CHANNEL_WHATSAPP)
        }
        view.findViewById<GothamButton>(R.id.nps_need_help_email_button)!!.setOnClickListener {
            // EXTRA_EMAIL takes an array of addresses, here just the carrier's one contact
            // address.
            val email = Intent(Intent.ACTION_SEND).apply {
                type = NpsHelpChannels.emailIntentType
                putExtra(Intent.EXTRA_EMAIL, arrayOf(npsHelpChannels.contactEmail))
                putExtra(Intent.EXTRA_SUBJECT, npsHelpChannels.emailSubject)
            }
            // The chooser lets the user pick among the installed apps that handle this send type.
            open(Intent.createChooser(email, NpsHelpChannels.emailRedirectMessage))
            chooseChannel(CHANNEL_EMAIL)
        }
        view.findViewById<GothamButton>(R.id.nps_need_help_desk_button)!!.setOnClickListener {
            // Nothing is launched here. The returned channel number tells the caller to open its
            // own help desk.
            chooseChannel(CHANNEL_HELP_DESK)
        }
        view.findViewById<GothamButton>(R.id.nps_need_help_no_button)!!.setOnClickListener {
            // A score of 9 or 10 goes to the store rating page. A score of 8 or lower ends the
            // survey here.
            if (model.score >= PROMOTER_SCORE) {
                mDialogCallback?.changeFragment(NpsRateGooglePlay.newInstance(mDialogCallback!!))
            } else {
                mDialogCallback?.onVoteAndFinish(model)
            }
        }
        view.findViewById<ImageButton>(R.id.nps_close_button)!!.setOnClickListener {
            mDialogCallback?.onCloseNps(model)
        }
    }

    private fun chooseChannel(channel: Int) {
        // Writing to the shared model lets onVoteAndFinish send the chosen channel along with the
        // vote.
        model.contactChannel = channel
        // If the fragment is detached, no result is set, but the survey still finishes on the next
        // line.
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().putExtra(NewNpsActivity.EXTRA_NPS_CONTACT_CHANNEL_RETURN, channel)
        )
        mDialogCallback?.onVoteAndFinish(model)
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app handles the channel; the choice is still recorded in the survey.
        }
    }

    companion object {
        /**
         * These numbers are what the caller reads from the result extra, so its checks must use
         * the same values.
         */
        const val CHANNEL_WHATSAPP = 0
        const val CHANNEL_EMAIL = 1
        /** The app's own help desk, which the caller opens when it gets this channel back. */
        const val CHANNEL_HELP_DESK = 2
        private const val PROMOTER_SCORE = 9

        /**
         * Shared by every instance, as in the sibling fragments; the last newInstance call sets it.
         */
        private var mDialogCallback: NpsDialogFragment.DialogCallback? = null

        fun newInstance(dialogCallback: NpsDialogFragment.DialogCallback): NpsNeedHelpFragment {
            mDialogCallback = dialogCallback
            return NpsNeedHelpFragment()
        }
    }
}
