// Hand-written accessors that the kotlin-android-extensions plugin generated for layout fslogin_vivo_b2b_security_activity_mainsdk.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fslogin_vivo_b2b_security_activity_mainsdk

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.fs.fslogin.ui.support.views.GothamButton
import br.com.fs.fslogin.ui.support.views.GothamTextView
import br.com.fs.fslogin.R

/**
 * Each property runs findViewById again on every read and keeps nothing, so it returns the view
 * only once the activity's content holds a view with that id. Ids come from the shared R class, so
 * any layout using the same id matches.
 */
val Activity.btn_mobile_login: GothamButton
    get() = findViewById<GothamButton>(R.id.btn_mobile_login)

val Activity.btn_landing_login: GothamButton
    get() = findViewById<GothamButton>(R.id.btn_landing_login)

/**
 * Typed as a plain View, so only View members are reachable without a cast.
 */
val Activity.lyt_top_view: View
    get() = findViewById<View>(R.id.lyt_top_view)

val Activity.iv_brand_splash: ImageView
    get() = findViewById<ImageView>(R.id.iv_brand_splash)

val Activity.iv_brand: ImageView
    get() = findViewById<ImageView>(R.id.iv_brand)

val Activity.layout_login_btns: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_login_btns)

val Activity.layout_view_pager: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_view_pager)

val Activity.fslogin_vivo_b2b_security_text_view_doubts: GothamTextView
    get() = findViewById<GothamTextView>(R.id.fslogin_vivo_b2b_security_text_view_doubts)

/**
 * Reading an accessor whose id names a view of a different class than the declared one fails with
 * a ClassCastException.
 */
val Activity.fslogin_vivo_security_components_frame: FrameLayout
    get() = findViewById<FrameLayout>(R.id.fslogin_vivo_security_components_frame)

val Activity.fslogin_vivob2b_security_progress_frame: FrameLayout
    get() = findViewById<FrameLayout>(R.id.fslogin_vivob2b_security_progress_frame)

