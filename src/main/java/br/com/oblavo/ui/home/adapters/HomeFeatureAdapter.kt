/*
 * Shows a list of HomeFeature items in a RecyclerView, picking the layout and the visible widgets
 * of each row from the feature's type. Type 7 gets the hero layout and every other type gets the
 * shared feature layout; onBindViewHolder then shows or hides widgets by type, and setItemWifi
 * fills the network name and status texts for type 7 and type 3 rows. Both holders send row taps
 * and switch changes to the single listener set through setListener, passing the position, the
 * feature title and the view that fired. The switch listener is detached while a row is bound, so
 * only user changes reach that listener.
 */
package br.com.oblavo.ui.home.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fs.core.extensions.gone
import br.com.fs.core.extensions.visible
import br.com.oblavo.R
import br.com.oblavo.ui.listeners.OnItemClickListener
import br.com.oblavo.ui.models.HomeFeature
import br.com.oblavo.ui.support.views.FsSwitch
import br.com.oblavo.ui.support.views.GothamTextView
import unnamed.convertToPx

/**
 * The list is read by position and never changed here, so the caller must call a notify method
 * after changing the list it passed in.
 */
class HomeFeatureAdapter(private val mContext: Context, private val mFeatureList: List<HomeFeature>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Zero works as "no drawable" when passed to
         * setCompoundDrawablesRelativeWithIntrinsicBounds.
         */
        private const val ZERO = 0
        /**
         * Passed with the current drawable padding to convertToPx each time a network icon is set.
         */
        private const val PADDING_TEN = 10
    }

    /**
     * Shared by both holder types; it is only read when a row is tapped or a switch changes, so
     * setListener must be called before the user can interact with the list.
     */
    private var mListener: OnItemClickListener<Any>? = null

    /**
     * viewType is the feature type returned by getItemViewType, so only type 7 rows use the hero
     * layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val view: View
        if (viewType == 7) {
            view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_home_feature_hero_connection,
                viewGroup, false
            )
            viewHolder = HomeFeatureHeroHolder(view)
        } else {
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_home_features, viewGroup, false)
            viewHolder = HomeFeatureHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val feature = mFeatureList[position]
        // This check must use the same value as onCreateViewHolder, or the cast below would meet
        // the wrong holder class.
        if (viewHolder.itemViewType == 7) {
            val homeFeatureConnectionHolder = viewHolder as HomeFeatureHeroHolder
            homeFeatureConnectionHolder.mTxtViewFeatureName.text =
                this.mFeatureList[position].title
            // In the hero row, feature.isChecked serves both as the switch state and as the
            // VPN-connected flag for the network texts.
            setItemWifi(
                homeFeatureConnectionHolder.mTxtWifiName,
                homeFeatureConnectionHolder.mTxtWifiStatus, feature, feature.isChecked
            )
            // A CompoundButton calls its OnCheckedChangeListener when isChecked changes from code.
            // The listener is detached while binding, so a bound state does not reach mListener.
            homeFeatureConnectionHolder.mSwitchSecureVpn.setOnCheckedChangeListener(null)
            homeFeatureConnectionHolder.mSwitchSecureVpn.isChecked = feature.isChecked
            homeFeatureConnectionHolder.mSwitchSecureVpn.setOnCheckedChangeListener(homeFeatureConnectionHolder)
        } else {
            val homeFeatureHolder = viewHolder as HomeFeatureHolder
            homeFeatureHolder.mTxtViewFeatureName.text =
                this.mFeatureList[position].title

            // A holder is reused across types, so each branch sets visibility for the widgets it
            // depends on. Widgets a branch leaves alone, and mRoot.isEnabled in types 0 and 2,
            // keep whatever an earlier binding set on that holder.
            if (feature.type == 1) {

                gone(homeFeatureHolder.mSwitchSetting)
                gone(homeFeatureHolder.mTxtWifiStatus)
                gone(homeFeatureHolder.mTxtWifiName)
                visible(homeFeatureHolder.mTxtViewOpt)

                // Example: a value of "On" shows "On" and hides the arrow; a value equal to the
                // install-app message hides the text and shows the arrow instead.
                if (!TextUtils.equals(
                        feature.value,
                        homeFeatureHolder.mTxtViewOpt.context.getString(R.string.msg_home_install_app)
                    )
                ) {
                    homeFeatureHolder.mTxtViewOpt.text = feature.value
                    gone(homeFeatureHolder.mIvNavRight)
                } else {
                    gone(homeFeatureHolder.mTxtViewOpt)
                    visible(homeFeatureHolder.mIvNavRight)
                }
                homeFeatureHolder.mRoot.isEnabled = true
            } else if (feature.type == 0) {

                visible(homeFeatureHolder.mSwitchSetting)
                gone(homeFeatureHolder.mTxtViewOpt)
                gone(homeFeatureHolder.mTxtWifiName)

                // As with the hero switch, the listener is detached while binding, so a state set
                // here is not forwarded to mListener through onCheckedChanged.
                homeFeatureHolder.mSwitchSetting.setOnCheckedChangeListener(null)
                homeFeatureHolder.mSwitchSetting.isChecked = feature.isChecked
                homeFeatureHolder.mSwitchSetting.setOnCheckedChangeListener(homeFeatureHolder)
            } else if (feature.type == 3) {

                gone(homeFeatureHolder.mSwitchSetting)
                gone(homeFeatureHolder.mTxtViewOpt)
                // A disabled root does not react to taps, so a type 3 row does not reach onClick.
                homeFeatureHolder.mRoot.isEnabled = false

                setItemWifi(
                    homeFeatureHolder.mTxtWifiName,
                    homeFeatureHolder.mTxtWifiStatus, feature, feature.isChecked
                )
            } else if (feature.type == 2) {
                gone(homeFeatureHolder.mSwitchSetting)
                gone(homeFeatureHolder.mTxtViewOpt)
                gone(homeFeatureHolder.mTxtWifiName)
            }

        }
    }

    /**
     * Returns the raw feature type, which both onCreateViewHolder and onBindViewHolder use to tell
     * the hero row from the others.
     */
    override fun getItemViewType(position: Int): Int = mFeatureList[position].type

    override fun getItemCount(): Int =
        if (mFeatureList != null) mFeatureList.size else 0

    fun setListener(listener: OnItemClickListener<Any>) {
        this.mListener = listener
    }

    /***WIFI*/
    private fun setItemWifi(
        txtWifiName: GothamTextView,
        txtWifiStatus: GothamTextView,
        homeFeature: HomeFeature, isVPNConnected: Boolean
    ) {
        // Each check below can override an earlier one, and the mobile-data check at the end has
        // the final say on the name text and its icon.
        val status = homeFeature.wifiStatus
        txtWifiName.text = homeFeature.wifiName
        visible(txtWifiStatus)
        // The Wi-Fi name and icon show when the VPN is connected or when status is 101, even if no
        // Wi-Fi name is known. The status says protected when the VPN is connected, and with
        // status 101 and no VPN it says the Wi-Fi connection is secure.
        if (isVPNConnected || status == 101) {
            visible(txtWifiName)
            txtWifiName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_home_item_wifi,
                ZERO, ZERO, ZERO
            )
            // The padding is recalculated from its current value every time this runs.
            txtWifiName.compoundDrawablePadding =
                txtWifiName.compoundDrawablePadding.convertToPx(mContext, PADDING_TEN)
            if (isVPNConnected) {
                txtWifiStatus.text = mContext.getString(R.string.home_item_wifi_vpn_protected)
            } else if (isVPNConnected && homeFeature.mobileConnected == true) {
                txtWifiStatus.text = mContext.getString(R.string.home_item_wifi_vpn_protected)
            } else {
                txtWifiStatus.text = mContext.getString(R.string.wifi_connection_secure)
            }
        } else if (status == 100) {
            gone(txtWifiName)
            txtWifiStatus.text = mContext.getString(R.string.home_item_wifi_undetected)
            txtWifiStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(ZERO, ZERO, ZERO, ZERO)
        }

        // Example: status 100, VPN connected, no mobile data. The first branch shows the name and
        // the protected status, then this check hides both.
        if (status == 100 && !homeFeature.mobileConnected) {
            gone(txtWifiName)
            gone(txtWifiStatus)
        }

        // Example: status 100, mobile data on, VPN off. The status is hidden here, then the next
        // block shows the name with the mobile icon and the mobile network name.
        if (status == 100 && homeFeature.mobileConnected && !isVPNConnected) {
            gone(txtWifiStatus)
        }

        // Mobile data replaces whatever name and icon the Wi-Fi branches set, whatever the status
        // or VPN state.
        if (homeFeature.mobileConnected) {
            visible(txtWifiName)
            txtWifiName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_3g_status_secure_new, ZERO, ZERO, ZERO
            )
            txtWifiName.compoundDrawablePadding =
                txtWifiName.compoundDrawablePadding.convertToPx(mContext, PADDING_TEN)
            txtWifiName.text = mContext.getString(R.string.network_mobile_name)
        }
    }

    /**
     * Holder for the type 7 row. Taps on the root and changes of the VPN switch both go to
     * mListener.
     */
    inner class HomeFeatureHeroHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
        lateinit var mRoot: ConstraintLayout
        lateinit var mTxtViewFeatureName: GothamTextView
        lateinit var mSwitchSecureVpn: FsSwitch
        lateinit var mTxtWifiStatus: GothamTextView
        lateinit var mTxtWifiName: GothamTextView

        init {
            mRoot = view.findViewById(R.id.lyt_home_item_root)
            mTxtViewFeatureName = view.findViewById(R.id.text_feature_name)
            mSwitchSecureVpn = view.findViewById(R.id.switch_secure_vpn)
            mTxtWifiStatus = view.findViewById(R.id.txt_feature_wifi_status)
            mTxtWifiName = view.findViewById(R.id.txt_feature_wifi_name)

            mRoot.setOnClickListener(this)
            // Replaced at every bind: set to null before isChecked is assigned, then set back to
            // this holder.
            mSwitchSecureVpn.setOnCheckedChangeListener(this)
        }

        override fun onClick(v: View) {
            if (mFeatureList != null) {
                // adapterPosition is NO_POSITION while the row is being removed or before a
                // pending layout places it, so the event is dropped instead of indexing the list.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val feature = mFeatureList[adapterPosition]
                mListener!!.onItemClicked(adapterPosition, feature.title, v)
            }
        }

        /**
         * isChecked is not passed on; the listener gets the switch view and can read its state
         * from there.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (mFeatureList != null) {
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val feature = mFeatureList[adapterPosition]
                mListener!!.onItemClicked(adapterPosition, feature.title, buttonView)
            }
        }
    }

    /**
     * Holder for every type other than 7. It keeps the layout's switch, option text, network texts
     * and arrow so that onBindViewHolder can show only those a feature type needs.
     */
    inner class HomeFeatureHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

        lateinit var mRoot: RelativeLayout
        lateinit var mTxtViewFeatureName: GothamTextView
        lateinit var mSwitchSetting: FsSwitch
        lateinit var mTxtViewOpt: GothamTextView
        lateinit var mTxtWifiStatus: GothamTextView
        lateinit var mTxtWifiName: GothamTextView
        lateinit var mIvNavRight: ImageView

        init {
            mRoot = view.findViewById(R.id.lyt_home_item_root)
            mTxtViewFeatureName = view.findViewById(R.id.text_feature_name)
            mSwitchSetting = view.findViewById(R.id.switch_setting_opt)
            mTxtViewOpt = view.findViewById(R.id.text_feature_opt)
            mTxtWifiStatus = view.findViewById(R.id.txt_feature_wifi_status)
            mTxtWifiName = view.findViewById(R.id.txt_feature_wifi_name)
            mIvNavRight = view.findViewById(R.id.iv_opt)

            mRoot.setOnClickListener(this)
            // As in the hero holder, this registration is replaced during each bind.
            mSwitchSetting.setOnCheckedChangeListener(this)
        }

        override fun onClick(v: View) {
            if (mFeatureList != null) {
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val feature = mFeatureList[adapterPosition]
                mListener!!.onItemClicked(adapterPosition, feature.title, v)
            }
        }

        /**
         * Sends the same callback as a tap on the row; the listener tells the two apart only by
         * the view it receives.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (mFeatureList != null) {
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val feature = mFeatureList[adapterPosition]
                mListener!!.onItemClicked(adapterPosition, feature.title, buttonView)
            }
        }
    }

}
