// Hand-written accessors that the kotlin-android-extensions plugin generated for layout activity_oi_security.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_oi_security

import android.app.Activity
import android.widget.FrameLayout
import br.com.fs.fslogin.ui.support.views.GothamButton
import br.com.fs.fslogin.ui.support.views.GothamEditText
import br.com.fs.fslogin.ui.support.views.GothamTextView
import br.com.fs.fslogin.R

/**
 * Each read calls findViewById again and caches nothing, so it finds the view only once the
 * activity's content holds it. Ids are shared app-wide through R, so any layout with this id
 * matches.
 */
val Activity.editTextPhoneNumber: GothamEditText
    get() = findViewById<GothamEditText>(R.id.editTextPhoneNumber)

val Activity.nextButton: GothamButton
    get() = findViewById<GothamButton>(R.id.nextButton)

val Activity.textViewDoubts: GothamTextView
    get() = findViewById<GothamTextView>(R.id.textViewDoubts)

/**
 * Where the id names a view that is not a FrameLayout, reading this property fails with a
 * ClassCastException.
 */
val Activity.fslogin_oi_security_components_frame: FrameLayout
    get() = findViewById<FrameLayout>(R.id.fslogin_oi_security_components_frame)

val Activity.fslogin_oi_security_progress_frame: FrameLayout
    get() = findViewById<FrameLayout>(R.id.fslogin_oi_security_progress_frame)

