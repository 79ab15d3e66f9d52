/*
 * Builds the score row at runtime and routes the survey onward through a dialog callback. The
 * NpsViewModel is scoped to the host activity, so a score set here is visible to the later
 * fragments. newInstance must run before the fragment is created, because the click handlers read
 * the callback it stores.
 */
package br.com.fs.nps.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.views.GothamButton
import br.com.fs.core.views.GothamTextView
import br.com.fs.nps.NpsDialogFragment
import br.com.fs.nps.R
import br.com.fs.nps.viewmodel.NpsViewModel

/**
 * First screen of the survey: asks for a score from 0 to 10; choosing one moves on to the form.
 */
class NpsLandingFragment : Fragment() {
    private lateinit var npsViewModel: NpsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keying the ViewModel on the activity makes every survey fragment share one NpsViewModel.
        // The `!!` throws if the fragment has no activity.
        npsViewModel = ViewModelProviders.of(activity!!).get(NpsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nps_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // The question is formatted with the app name held in the shared model.
        view.findViewById<GothamTextView>(R.id.nps_landing_question_text_view)!!
                .text = getString(R.string.nps_landing_question, npsViewModel.npsModel.appName)

        val scores = view.findViewById<LinearLayout>(R.id.nps_landing_scores_layout)!!
        // The range 0..10 is inclusive, so it yields 11 buttons.
        for (score in MIN_SCORE..MAX_SCORE) {
            // The button is inflated against the row so it gets the row's layout params, but it is
            // not attached until addView.
            val button = layoutInflater.inflate(R.layout.item_nps_score, scores, false) as GothamButton
            button.text = score.toString()
            // Each loop pass has its own score value, so the button labelled 7 stores 7.
            button.setOnClickListener {
                npsViewModel.setScore(score)
                // The same callback is handed on to the form fragment, which stores it in its own
                // companion.
                mDialogCallback?.changeFragment(NpsFormFragment.newInstance(mDialogCallback!!))
            }
            scores.addView(button)
        }

        view.findViewById<ImageButton>(R.id.nps_close_button)!!.setOnClickListener {
            // Closing passes the model as it stands, with or without a score.
            mDialogCallback?.onCloseNps(npsViewModel.npsModel)
        }
    }

    companion object {
        private const val MIN_SCORE = 0
        private const val MAX_SCORE = 10

        /**
         * Like its sibling fragments, the callback is kept in the companion; the last newInstance
         * call sets it.
         */
        private var mDialogCallback: NpsDialogFragment.DialogCallback? = null

        fun newInstance(dialogCallback: NpsDialogFragment.DialogCallback): NpsLandingFragment {
            mDialogCallback = dialogCallback
            return NpsLandingFragment()
        }
    }
}
