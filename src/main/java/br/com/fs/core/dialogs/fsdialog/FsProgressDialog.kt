/*
 * Untitled progress dialog that shows the fs_progress_dialog layout and sets its spinner speed.
 * The constructor's cancelable flag decides whether the user can dismiss it.
 */
package br.com.fs.core.dialogs.fsdialog

import android.content.Context
import android.os.Bundle
import android.view.Window
import br.com.fs.core.R

class FsProgressDialog(context: Context, cancelable: Boolean) : FsBaseDialog(context) {

    init {
        setCancelable(cancelable)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fs_progress_dialog)
        requestLayoutParams()
        initView()
    }

    private fun initView() {
        val progressWheel = findViewById<ProgressWheel>(R.id.progress_wheel)
        // The spin speed is set only when the layout contains the wheel view.
        if (findViewById<ProgressWheel>(R.id.progress_wheel) != null) {
            if (progressWheel != null)
                progressWheel!!.setSpinSpeed(0.44f)
        }
    }
}
