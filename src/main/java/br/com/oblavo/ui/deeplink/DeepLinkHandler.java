/*
 * Turns the host of an incoming Intent's URI into one of the DeepLink destination codes and hands
 * it to a listener. A caller builds it with a Context, stores the Intent with setIntent and the
 * receiver with setListener, then calls performDeepLink. If the Intent, its data or the listener
 * is missing, only a debug log is written and nothing is delivered. The recognised hosts are
 * string resources, so they can be changed in resources without touching this matching code.
 */
package br.com.oblavo.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.R;

public final class DeepLinkHandler {

    private static final String TAG = DeepLinkHandler.class.getSimpleName();
    /**
     * Used only to read the host string resources while matching.
     */
    private final Context mContext;
    private Intent mIntent;
    private DeepLinkListener mListener;

    public DeepLinkHandler(Context context) {
        this.mContext = context;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void performDeepLink() {
        Logger.debug(TAG, "Performing deeplink");
        // The inner null check on data repeats this condition; the real gate is that all three
        // values are present.
        if (mIntent != null && mIntent.getData() != null && mListener != null) {
            Uri data = mIntent.getData();
            if (data != null) {
                String host = data.getHost();
                Logger.debug(TAG, "Deeplink Host is: " + host);
                // A null or empty host means the listener is not called at all.
                if (!TextUtils.isEmpty(host)) {
                    // Stays -1 when the host matches no resource string, and the listener is still
                    // called with it, so a receiver gets -1 for an unknown host.
                    int deeplink = -1;
                    // Exact, case-sensitive comparison; resources are checked in this order and
                    // the first match wins.
                    if (host.equals(mContext.getString(R.string.dl_host_dashboard))) {
                        deeplink = DeepLink.DASHBOARD;
                    } else if (host.equals(mContext.getString(R.string.dl_host_security))) {
                        deeplink = DeepLink.SECURITY;
                    } else if (host.equals(mContext.getString(R.string.dl_host_install_wifi))) {
                        deeplink = DeepLink.INSTALL_WIFI;
                    } else if (host.equals(mContext.getString(R.string.dl_host_install_parental))) {
                        deeplink = DeepLink.INSTALL_PARENTAL;
                    } else if (host.equals(mContext.getString(R.string.dl_host_guru))) {
                        deeplink = DeepLink.GURU;
                    } else if (host.equals(mContext.getString(R.string.dl_host_parental))) {
                        deeplink = DeepLink.PARENTAL;
                    } else if (host.equals(mContext.getString(R.string.dl_host_sync))) {
                        deeplink = DeepLink.SYNC;
                    }
                    // The challenge id is always null when it comes from this handler.
                    mListener.onHandleDeepLink(deeplink, null);
                }
            }
        }
    }

    public void setListener(DeepLinkListener listener) {
        this.mListener = listener;
    }
}
