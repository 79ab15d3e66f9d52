/*
 * Base dialog that sizes its window to 90% of the screen width, with wrapped height and a
 * transparent background. Both subclasses call requestLayoutParams in onCreate after
 * setContentView.
 */
package br.com.fs.core.dialogs.fsdialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog

abstract class FsBaseDialog(context: Context) : AppCompatDialog(context) {

    fun requestLayoutParams() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Example: a 1080-pixel-wide display gives a 972-pixel dialog.
        val dialogWidth = displayMetrics.widthPixels.toDouble() * DIALOG_WIDTH_MIN_MAX

        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            val decorView = dialogWindow.decorView
            decorView.setBackgroundResource(android.R.color.transparent)
        }
    }

    companion object {

        private val DIALOG_WIDTH_MIN_MAX = 0.9
    }

}
