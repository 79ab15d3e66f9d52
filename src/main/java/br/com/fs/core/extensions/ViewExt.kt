package br.com.fs.core.extensions

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Hides the view: it keeps its space in the layout when [keepSpace] is true, and is gone otherwise.
 */
fun View.invisible(keepSpace: Boolean) {
    visibility = if (keepSpace) View.INVISIBLE else View.GONE
}

@JvmName("goneView")
fun gone(view: View) {
    view.visibility = View.GONE
}

fun visible(view: View) {
    view.visibility = View.VISIBLE
}
