/*
 * Full-style dialog that shows tutorial pages in a ViewPager, with a skip button and a next button
 * whose label and action follow the selected page. initView injects the view-model factory, builds
 * the adapter and wires the listeners once the view exists. Pressing the button on page 1 stores
 * an understood TutorialModel through the ViewModel. Both exits dismiss the dialog and call the
 * callback passed to showDialog, which is the entry point that connects the host.
 */
package br.com.oblavo.ui.dialogs.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import br.com.oblavo.OblaVo
import br.com.oblavo.R
import br.com.oblavo.di.component.DaggerTutorialDialogComponent
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialList
import br.com.oblavo.ui.dialogs.tutorial.model.TutorialModel
import br.com.oblavo.ui.dialogs.tutorial.pageradapter.TutorialPagerAdapter
import br.com.oblavo.ui.support.views.GothamButton
import br.com.oblavo.ui.support.views.GothamTextView
import javax.inject.Inject

class TutorialDialogFragment : DialogFragment(){

    companion object {
        private const val JUMP_POSITION = 0
        private const val NEXT_POSITION = 1
        private const val TAG = "TutorialDialogFragment"
    }

    private lateinit var tutorialPagerAdapter: TutorialPagerAdapter
    private lateinit var viewModel: TutorialViewModel
    /**
     * Filled by DaggerTutorialDialogComponent in initView and read right after to create the
     * ViewModel.
     */
    @Inject lateinit var viewModelFactory: TutorialModelFactory
    /**
     * Only showDialog sets this, so an instance the system recreates has it null and the host is
     * then not notified.
     */
    private var callback: TutorialDialogCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why the theme is applied here
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_tutorial_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    fun initView() {

        // The cast assumes the host activity's application is OblaVo, whose fsSecurityComponent is
        // the parent component.
        DaggerTutorialDialogComponent.builder()
            .fsSecurityComponent((activity!!.application as OblaVo).fsSecurityComponent)
            .build()
            .inject(this)

        // The context is attached by onViewCreated, so this block runs and the lateinit adapter
        // used below is set.
        context?.let {
            val tutorialList = TutorialList()
            val itemTutorialList = tutorialList.itemTutorialList(it)
            tutorialPagerAdapter = TutorialPagerAdapter(itemTutorialList, childFragmentManager)
        }
        val viewPager: ViewPager = requireView().findViewById(R.id.viewPager)
        viewPager.adapter = tutorialPagerAdapter
        // The factory passes the injected interactor to TutorialViewModel; ViewModelProviders
        // keeps one instance per fragment scope.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TutorialViewModel::class.java)
        // Skipping closes the dialog without saving the understood state, then notifies the host.
        requireView().findViewById<GothamTextView>(R.id.jumpButton).setOnClickListener {
            dialog?.dismiss()
            callback?.jumpTutorial()
        }
        // Starting handler for page 0 that moves to page 1; onPageSelected replaces it on every
        // later page change.
        requireView().findViewById<GothamButton>(R.id.nextButton).setOnClickListener {
            val viewPager: ViewPager = requireView().findViewById(R.id.viewPager)
            viewPager.currentItem = 1
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Rebinds the same button per page: page 0 gets the next label and advances to
            // NEXT_POSITION, while page 1 gets the understood label and saves TutorialModel(false,
            // true) before closing. Any other position leaves the label and handler as they were.
            override fun onPageSelected(position: Int) {
                if (position == JUMP_POSITION) {
                    requireView().findViewById<GothamButton>(R.id.nextButton).text = getString(R.string.tutorial_next_button)
                    requireView().findViewById<GothamButton>(R.id.nextButton).setOnClickListener {
                        val viewPager: ViewPager = requireView().findViewById(R.id.viewPager)
                        viewPager.currentItem = NEXT_POSITION
                    }
                } else if (position == NEXT_POSITION) {
                    requireView().findViewById<GothamButton>(R.id.nextButton).text = getString(R.string.tutorial_understood_button)
                    requireView().findViewById<GothamButton>(R.id.nextButton).setOnClickListener {
                        viewModel.saveUnderstood(TutorialModel(false, true))
                        dialog?.dismiss()
                        callback?.jumpTutorial()
                    }
                }

            }

        })
    }

    /**
     * The callback is stored before show so both exit handlers can reach it; TAG names the
     * fragment in the manager.
     */
    fun showDialog(manager: FragmentManager, callback: TutorialDialogCallback?) {
        this.callback = callback
        show(manager, TAG)
    }
}
