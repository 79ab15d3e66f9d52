/*
 * A full-screen dialog fragment that shows an image, a title, a message and two actions, all read
 * from its arguments bundle. Confirm and deny clicks dismiss the dialog and then call every
 * HomeFragment among the activity's top-level fragments. The back key dismisses it and calls
 * onBackPressedDialog on the first fragment in that list. onCreate sets the style before any view
 * exists, onResume stretches the window to the display size, and show commits without the
 * state-loss check.
 */
package br.com.oblavo.utils

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import br.com.oblavo.R
import br.com.oblavo.ui.home.fragments.HomeFragment

class DialogHelper() : DialogFragment() {

    // The values are kept in the arguments, so the fragment framework can recreate the dialog
    // through the no-argument constructor, for example after a rotation.
    constructor(
            imageSource: Int,
            titleText: String,
            message: String,
            confirmButtonText: String,
            deniedButtonText: String,
            isProblem: Boolean
    ) : this() {
        arguments = Bundle().apply {
            putInt("imageSource", imageSource)
            putString("titleText", titleText)
            putString("message", message)
            putString("confirmButtonText", confirmButtonText)
            putString("deniedButtonText", deniedButtonText)
            putBoolean("isProblem", isProblem)
        }
    }

    /**
     * Each getter reads the bundle on every access, and requireArguments throws if the fragment
     * has no arguments. A missing string comes back as null and a missing int or boolean as 0 or
     * false.
     */
    private val imageSource get() = requireArguments().getInt("imageSource")
    private val titleText get() = requireArguments().getString("titleText")
    private val message get() = requireArguments().getString("message")
    private val confirmButtonText get() = requireArguments().getString("confirmButtonText")
    private val deniedButtonText get() = requireArguments().getString("deniedButtonText")
    private val isProblem get() = requireArguments().getBoolean("isProblem")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme is set in onCreate because setStyle takes effect only if called
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the inflated layout below is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        val view = inflater.inflate(R.layout.dialog_vpn_alert, container, false)
        // The stored resource id is resolved through the host activity's resources; with no
        // activity attached the drawable is null and the image is cleared.
        view.findViewById<ImageView>(R.id.img_vpn_dialog)
                .setImageDrawable(activity?.resources?.getDrawable(imageSource))
        view.findViewById<TextView>(R.id.txt_vpn_title)
                .text = titleText
        view.findViewById<TextView>(R.id.txt_vpn_text)
                .text = message
        view.findViewById<Button>(R.id.btn_vpn_confirm)
                .text = confirmButtonText
        view.findViewById<TextView>(R.id.txt_vpn_later)
                .text = deniedButtonText

        //Define clicks
        view.findViewById<Button>(R.id.btn_vpn_confirm)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dismiss()
                        // Every HomeFragment among the activity's top-level fragments gets the
                        // callback. With none present, or no activity attached, the click only
                        // dismisses the dialog.
                        activity?.supportFragmentManager?.fragments?.forEach {
                            if(it is HomeFragment) {
                                it.confirmDialog()
                            }
                        }
                    }
                })

        view.findViewById<TextView>(R.id.txt_vpn_later)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dismiss()
                        activity?.supportFragmentManager?.fragments?.forEach {
                            if(it is HomeFragment) {
                                // Passes on the isProblem flag stored when the dialog was
                                // constructed.
                                it.deniedDialog(isProblem)
                            }
                        }
                    }
                })

        // Back presses go to the dialog window rather than the activity, so they are caught here.
        this.dialog?.setOnKeyListener(
                object : DialogInterface.OnKeyListener {
                    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                        // Only the key-up of BACK is consumed, so each press acts once. Every
                        // other event returns false and falls through to the dialog's default
                        // handling.
                        return if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dismiss()
                            val activity: FragmentActivity? =  this@DialogHelper.activity
                            val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                            val fragmentList: MutableList<Fragment>? = fragmentManager?.fragments
                            // Requires the activity's first top-level fragment to be a
                            // HomeFragment. get(0) on an empty list throws
                            // IndexOutOfBoundsException, and any other type or null fails the
                            // cast.
                            var fragment: Fragment? = fragmentList?.get(0)

                            (fragment as HomeFragment).onBackPressedDialog()
                            true
                        } else {
                            false
                        }
                    }
                })

        return view
    }

    override fun onResume() {
        super.onResume()
        // The size is set in onResume, once the dialog window exists, to the full display size in
        // pixels; the !! throws if the fragment is detached.
        val width = activity?.resources?.displayMetrics?.widthPixels!!
        val height = activity?.resources?.displayMetrics?.heightPixels!!
        this.dialog?.window?.setLayout(width, height)
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown after the activity has saved its state
     * without throwing, but such a transaction can be lost if the activity is recreated.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

}
