/*
 * Custom bar view that inflates layout_bar and hands a plan name to a BarCallBack, either when its
 * root is tapped or at once when the plan is TRY_INAPP. checkData fires the callback from inside
 * setData, so callers must call setCallback before setData or that immediate call is lost. In the
 * hero flavor the bar hides itself as soon as data arrives, and other flavors ignore both
 * setData's hiding and setVisibility.
 */
package br.com.oblavo.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import br.com.oblavo.R
import br.com.oblavo.utils.FlavorsUtil

class BarLayout : RelativeLayout {

    companion object {
        const val INAPP_TRY = "TRY_INAPP"
    }

    interface BarCallBack {
        fun onClickStartIap(packagePlan: String)
    }

    private var viewRoot: LinearLayout? = null
    var packagePlan: String? = null

    /**
     * Stays null until setCallback, and the ?. calls then notify no one.
     */
    private var callback: BarCallBack? = null

    private var tvDaysLeft : TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {

        RelativeLayout.inflate(context, R.layout.layout_bar, this)

        tvDaysLeft = findViewById(R.id.tvDaysLeft)

        viewRoot = findViewById(R.id.viewRoot)
        viewRoot?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
                // packagePlan is force-unwrapped, so tapping before setData throws a
                // NullPointerException.
                callback?.onClickStartIap(packagePlan!!)
            }
        })

    }

    fun setData(packagePlan: String){
        this.packagePlan = packagePlan
        checkData()
    }

    fun setCallback(callback: BarCallBack){
        this.callback = callback
    }

    /**
     * Outside the hero flavor nothing happens; in it the bar is hidden, and only the TRY_INAPP
     * plan triggers the callback without any click.
     */
    private fun checkData(){

        if(!FlavorsUtil.isHero()) return

        visibility = View.GONE

        if (packagePlan == INAPP_TRY){
            callback?.onClickStartIap(INAPP_TRY)
        }
    }

    fun setVisibility(visible:Boolean){
        if(!FlavorsUtil.isHero()) return

        if (!visible)
            visibility = View.GONE
        else
            visibility = View.GONE
    }

}
