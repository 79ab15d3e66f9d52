/*
 * Shows the free-text feedback step of the survey. It displays the chosen score and picks a prompt
 * from it. On send, it copies the email and comment into the NpsModel and moves on to the
 * need-help fragment. It shares NpsViewModel with its host activity, so later steps see the same
 * model. Navigation and closing go through the callback stored by newInstance, which must run
 * before the fragment is shown.
 */
package br.com.fs.nps.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import br.com.fs.core.views.GothamButton
import br.com.fs.core.views.GothamEditText
import br.com.fs.core.views.GothamTextView
import br.com.fs.nps.NpsDialogFragment
import br.com.fs.nps.R
import br.com.fs.nps.viewmodel.NpsViewModel

class NpsFormFragment : Fragment() {
    private lateinit var npsViewModel: NpsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so the model edited here is the one the
        // activity and the other survey fragments read. activity!! throws if this runs while
        // detached.
        npsViewModel = ViewModelProviders.of(activity!!).get(NpsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nps_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<GothamTextView>(R.id.nps_form_title_rate_text_view)
                .text = activity?.getString(R.string.nps_title_your_rate, npsViewModel.npsModel.score)

        // Scores above 6 get the neutral prompt. For example, a score of 7 uses
        // nps_form_text_neutral_rate, while a score of 6 uses nps_form_text.
        if (npsViewModel.npsModel.score > 6) {
            requireView().findViewById<GothamTextView>(R.id.nps_form_improvement_text_view)
                    .text = activity?.getString(R.string.nps_form_text_neutral_rate, npsViewModel.npsModel.appName)
        } else {
            requireView().findViewById<GothamTextView>(R.id.nps_form_improvement_text_view)
                    .text = activity?.getString(R.string.nps_form_text, npsViewModel.npsModel.appName)
        }

        requireView().findViewById<GothamButton>(R.id.nps_form_send_button).setOnClickListener {
            // The fields are read only at click time. The model is filled before navigation so the
            // next fragment sees the answers.
            npsViewModel.npsModel.email = requireView().findViewById<GothamEditText>(R.id.nps_form_email_edit_text).text.toString()
            npsViewModel.npsModel.openAnswer = requireView().findViewById<GothamEditText>(R.id.nps_form_comment_edit_text).text.toString()
            // Passes the same callback on so the need-help step can keep navigating. Nothing
            // happens if no callback was ever set.
            mDialogCallback?.changeFragment(NpsNeedHelpFragment.newInstance(mDialogCallback!!))
        }

        requireView().findViewById<ImageButton>(R.id.nps_close_button).setOnClickListener {
            // Hands over the model as filled so far. Email and comment are copied only by the send
            // button, so text typed but not sent is not included.
            mDialogCallback?.onCloseNps(npsViewModel.npsModel)
        }
    }

    companion object {

        /**
         * The callback is stored in the companion, not in fragment arguments, so it is shared by
         * every NpsFormFragment and each call replaces the previous one.
         */
        fun newInstance(dialogCallback: NpsDialogFragment.DialogCallback): NpsFormFragment {
            mDialogCallback = dialogCallback
            return NpsFormFragment()
        }

        private var mDialogCallback: NpsDialogFragment.DialogCallback? = null
    }
}
