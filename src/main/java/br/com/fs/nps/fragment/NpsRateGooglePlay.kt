/*
 * Shows the user's NPS score with a close button and a button that opens the app's store listing.
 * onCreate reads the NpsModel from the NpsViewModel shared with the host activity. It then injects
 * npsHelpChannels using the model's carrier, and npsHelpChannels supplies the package id for store
 * links. Both buttons report through the callback that newInstance stores in the companion object.
 */
package br.com.fs.nps.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.views.GothamButton
import br.com.fs.core.views.GothamTextView
import br.com.fs.nps.NpsDialogFragment
import br.com.fs.nps.NpsModel
import br.com.fs.nps.R
import br.com.fs.nps.di.DaggerNpsHelpChannelsComponent
import br.com.fs.nps.di.NpsHelpChannelsModule
import br.com.fs.nps.rules.NpsHelpChannels
import br.com.fs.nps.viewmodel.NpsViewModel

import javax.inject.Inject

class NpsRateGooglePlay : Fragment() {

    private lateinit var npsViewModel: NpsViewModel
    private lateinit var model: NpsModel

    @Inject
    lateinit var npsHelpChannels: NpsHelpChannels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity gives every fragment of that activity the same NpsViewModel.
        npsViewModel = ViewModelProviders.of(activity as FragmentActivity).get(NpsViewModel::class.java)
        model = npsViewModel.npsModel

        // Injection must finish before onViewCreated, because the store button reads
        // npsHelpChannels.appPackage.
        DaggerNpsHelpChannelsComponent.builder()
            .npsHelpChannelsModule(NpsHelpChannelsModule(model.carrier))
            .build()
            .inject(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nps_rate_google_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The string resource takes model.score as its format argument.
        requireView().findViewById<GothamTextView>(R.id.nps_title_your_rate_text_view).text = activity?.getString(R.string.nps_title_your_rate, model.score)

        requireView().findViewById<ImageButton>(R.id.nps_close_button).setOnClickListener {
            mDialogCallback?.onCloseNps(model)
        }
        initGooglePlayFlow()
    }

    private fun initGooglePlayFlow() {
        requireView().findViewById<GothamButton>(R.id.nps_google_play_button).setOnClickListener {
            // REDIRECT TO PLAY STORE APP
            redirectToPlayStore()
            // The flag is stored as the string "true" on the ViewModel's model before the callback
            // receives model.
            npsViewModel.npsModel.storeVoted = true.toString()
            //VOTE AND FINISH
            mDialogCallback?.onVoteAndFinish(model)
        }
    }

    private fun redirectToPlayStore() {
        val uri = Uri.parse("market://details?id=" + npsHelpChannels.appPackage)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        activity?.let {
            // A null result means no installed app handles market: links, so the https listing is
            // opened instead. With no attached activity nothing opens, but the vote is still
            // recorded.
            if (goToMarket.resolveActivity(it.packageManager) != null) {
                //try to find the app in google play
                openGooglePlayApp(goToMarket)
            } else {
                //if the google play app is not installed, open it in a browser tab
                openWebPlayStore()
            }
        }

    }

    private fun openWebPlayStore() {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + npsHelpChannels.appPackage)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        openGooglePlayApp(goToMarket)
    }

    /**
     * Despite its name, this launches whichever intent it is given, including the web one.
     */
    private fun openGooglePlayApp(marketIntent: Intent) {
        startActivity(marketIntent)
    }


    companion object {
        /**
         * The callback is static, so every instance shares the one set by the latest newInstance
         * call, and it stays set after the fragment is gone.
         */
        private var mDialogCallback: NpsDialogFragment.DialogCallback? = null

        fun newInstance(dialogCallback: NpsDialogFragment.DialogCallback): NpsRateGooglePlay {
            mDialogCallback = dialogCallback
            return NpsRateGooglePlay()
        }
    }
}
