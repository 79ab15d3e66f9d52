/*
 * Shows a finished Wi-Fi check in a title-less dialog. Its texts are passed to the constructor and
 * only applied in onCreate, after the layout is set and the views are bound. The action view only
 * dismisses the dialog.
 */
package br.com.oblavo.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shows the Wi-Fi check's result: the connection status, the network name and whether it is
 * secure. The status message ("secure", "not_secure" or "not_connected") picks the icon; the
 * network line is hidden when there is no name.
 */
public final class FsWifiDialog extends FsBaseDialog {

    @BindView(R.id.iv_wifi_status)
    ImageView mIvWifiStatus;

    @BindView(R.id.txt_wifi_status)
    GothamTextView mTxtWifiStatus;

    @BindView(R.id.txt_network_name)
    GothamTextView mTxtNetworkName;

    @BindView(R.id.txt_wifi_secure)
    GothamTextView mTxtWifiSecure;

    @BindView(R.id.txt_action)
    GothamTextView mTxtAction;

    /**
     * Fixed at construction, so these texts cannot change once the dialog is built.
     */
    private final String mWifiStatus;
    private final String mNetworkName;
    private final String mWifiSecure;
    private final String mStatusMessage;

    public FsWifiDialog(Context context, String wifiStatus, String networkName, String wifiSecure, String statusMessage) {
        super(context);
        mWifiStatus = wifiStatus;
        mNetworkName = networkName;
        mWifiSecure = wifiSecure;
        mStatusMessage = statusMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_wifi_dialog);
        requestLayoutParams();
        // Binding looks the views up in the window, so it needs the content set above; initView in
        // turn needs the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTxtWifiStatus.setText(mWifiStatus);
        mTxtWifiSecure.setText(mWifiSecure);
        // Null and empty both hide the line; otherwise the name replaces the layout's text.
        if (mNetworkName == null || mNetworkName.isEmpty()) {
            mTxtNetworkName.setVisibility(View.GONE);
        } else {
            mTxtNetworkName.setText(mNetworkName);
        }
        // The status message must not be null, because a switch on a null String throws; any value
        // other than the two listed, e.g. "not_connected", gets the not-connected icon.
        switch (mStatusMessage) {
            case "secure":
                mIvWifiStatus.setImageResource(R.drawable.ic_wifi_secure);
                break;
            case "not_secure":
                mIvWifiStatus.setImageResource(R.drawable.ic_wifi_not_secure);
                break;
            default:
                mIvWifiStatus.setImageResource(R.drawable.ic_wifi_not_connected);
                break;
        }
    }

    @OnClick(R.id.txt_action)
    void onBtnClick() {
        dismiss();
    }
}
