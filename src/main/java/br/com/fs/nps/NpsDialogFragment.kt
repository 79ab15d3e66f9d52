/*
 * Hosts the NPS survey in a dialog that cannot be cancelled and whose content area swaps child
 * fragments, starting with NpsLandingFragment. Child fragments drive it through the DialogCallback
 * handed to the landing fragment. changeFragment replaces the frame content, and both finishing
 * callbacks save the activity-scoped NpsViewModel's npsModel and then close the host activity. The
 * window is resized to a share of the display on each resume.
 */
package br.com.fs.nps

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import br.com.fs.nps.fragment.NpsLandingFragment
import br.com.fs.nps.respository.NpsErrorState
import br.com.fs.nps.respository.NpsSuccessState
import br.com.fs.nps.viewmodel.NpsViewModel

class NpsDialogFragment : DialogFragment() {

    /**
     * Taken from the host activity's provider in onCreate, so it and its npsModel are shared with
     * anything else using that activity scope.
     */
    private lateinit var npsViewModel: NpsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        npsViewModel = ViewModelProviders.of(activity!!).get(NpsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_nps_dialog, container, false)
        // Requested here, before the dialog's content is installed, because a window feature can
        // only be requested before that point.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        startFragment()
        // Back presses and outside taps do not dismiss the dialog, so the survey ends only through
        // the callbacks.
        this@NpsDialogFragment.isCancelable = false
        return v
    }

    override fun onResume() {
        super.onResume()
        forceDialogWidthAndHeight()
    }

    private fun forceDialogWidthAndHeight() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // A 1080x1920 display gives a 1026x1536 window, which is 95% of the width and 80% of the
        // height.
        val width = (displayMetrics.widthPixels * 0.95f).toInt()
        val height = (displayMetrics.heightPixels * 0.8f).toInt()

        dialog?.window?.setLayout(width, height)
    }

    private fun startFragment() {
        // The landing fragment gets the callback, which any later fragment passed through
        // changeFragment must also be given.
        childFragmentManager?.beginTransaction()?.replace(R.id.nps_frame_content, NpsLandingFragment.newInstance(callback()))?.commit()
    }

    private fun callback(): DialogCallback {
        return object : DialogCallback {
            override fun changeFragment(fragment: Fragment) {
                childFragmentManager?.beginTransaction()?.replace(R.id.nps_frame_content, fragment)?.commit()
            }

            /**
             * The model passed in is not read; what gets saved is npsViewModel.npsModel.
             */
            override fun onVoteAndFinish(npsModel: NpsModel) {
                this@NpsDialogFragment.saveAndFinish()
            }

            /**
             * Records a dismissal without a vote, setting the contact channel to -1 and the store
             * vote to "false" before the same save path runs.
             */
            override fun onCloseNps(npsModel: NpsModel) {
                npsViewModel.npsModel.contactChannel = -1
                npsViewModel.npsModel.storeVoted = false.toString()
                this@NpsDialogFragment.saveAndFinish()
            }
        }
    }

    private fun saveAndFinish() {
        npsViewModel.npsModel.carrier.equals("vivob2b")

        val live = npsViewModel.save(
            carrier = npsViewModel.npsModel.carrier
        )

        // The observer is bound to the activity's lifecycle and logs either the success message or
        // the error text under NPS_LOG.
        live.observe(
            activity!!,
            Observer {
                if (it is NpsSuccessState) {
                    Log.d("NPS_LOG", it.msg)
                } else if (it is NpsErrorState) {
                    Log.d("NPS_LOG", it.errorMsg)
                }
            }
        )

        // This runs right after the observer is registered and does not wait for the save result.
        activity?.finish()
    }

    interface DialogCallback {
        fun changeFragment(fragment: Fragment)
        fun onVoteAndFinish(npsModel: NpsModel)
        fun onCloseNps(npsModel: NpsModel)
    }


}
