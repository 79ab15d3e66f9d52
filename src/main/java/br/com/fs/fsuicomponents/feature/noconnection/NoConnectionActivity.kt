/*
 * Full-screen notice shown while the device is offline. The presenter themes it from the saved
 * carrier and product, inflates the layout and wires the retry button. A retry runs the
 * connectivity check, and its result comes back here. The activity then finishes and passes the
 * result once to the callback stored by starter, whether the device is online or not. Back presses
 * are ignored.
 */
package br.com.fs.fsuicomponents.feature.noconnection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import br.com.fs.connectionsdk.R
import br.com.fs.fsuicomponents.theme.DynamicStyleFactoryNoConnection
import br.com.fs.fsuicomponents.theme.DynamicThemeNoConnection
import br.com.fs.fsuicomponents.util.view.CustomButton

import com.airbnb.lottie.LottieAnimationView

class NoConnectionActivity : AppCompatActivity(), NoConnection, IValidateInternetCallback {

    private var dynamicStyleNoConnection: DynamicThemeNoConnection? = null

    /**
     * Built at construction with this activity as context, view and callback; the context is first
     * used in onCreate.
     */
    internal var presenter: NoConnectionPresenter = NoConnectionPresenterImpl(this, this, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun configureViews() {
        findViewById<LottieAnimationView>(R.id.lottieAnimationView).setAnimation("no_connection.json")
        findViewById<LottieAnimationView>(R.id.lottieAnimationView).playAnimation()

        findViewById<CustomButton>(R.id.buttonRetry).setOnClickListener { presenter.onClickRetry() }

        findViewById<RelativeLayout>(R.id.container).visibility = View.VISIBLE
    }

    /**
     * setTheme runs before setContentView so the layout uses the theme; if the factory returns
     * null, the activity's default theme stays.
     */
    override fun configureTheme(carrier: String, product: String){
        dynamicStyleNoConnection = DynamicStyleFactoryNoConnection.getStyle(carrier, product)
        dynamicStyleNoConnection?.also {
            setTheme(it.theme)
        }
        setContentView(R.layout.activity_no_connection_new)
    }

    companion object{

        /**
         * Static slot that holds the caller's callback across the activity launch; it is cleared
         * when a result is delivered.
         */
        internal var callback: IValidateInternetCallback? = null

        fun starter(context: Context, callback: IValidateInternetCallback): Intent {
            NoConnectionActivity.callback = callback
            val intent = Intent(context, NoConnectionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
            return intent
        }
    }

    override fun onSuccessConnection() {
        finish()
        overridePendingTransition(0, 0)
        // Takes the stored callback, clears the static field, then calls it, so each stored
        // callback fires at most once.
        callback.also { callback = null }?.onSuccessConnection()
    }

    override fun onErrorConnection() {
        finish()
        overridePendingTransition(0, 0)
        callback.also { callback = null }?.onErrorConnection()
    }

    override fun onClickRetry() {
        presenter.verifyConnection()
    }

    override fun onBackPressed() {
    }
}
