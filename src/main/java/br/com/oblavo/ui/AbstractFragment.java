/*
 * Base fragment that, when hosted by an AbstractActivity, takes its event bus and preferences from
 * the activity's security component and prepares a progress dialog. It listens for FsSecurityEvent
 * on the bus only between onResume and onPause, so a subclass that overrides onFsSecurityEvent
 * receives events only while resumed. Subclasses wrap work in showDialog and hideDialog, and call
 * uninstallPackage to ask the system to remove an app.
 */
package br.com.oblavo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.fs.core.utils.Logger;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.security.bus.FsSecurityEvent;
import br.com.oblavo.ui.dialogs.FsProgressDialog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractFragment extends Fragment {
    private static final String TAG = AbstractFragment.class.getSimpleName();

    @Inject
    EventBus mEventBus;

    @Inject
    AppPref mAppPref;

    private FsProgressDialog mDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection and the dialog both depend on the host: under any other activity, mEventBus,
        // mAppPref and mDialog stay null.
        if (getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).getFsSecurityComponent().inject(this);
            mDialog = new FsProgressDialog(getContext(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps the register call from failing, because EventBus rejects
        // registering a subscriber that is already registered.
        mEventBus.unregister(this);
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    protected void showDialog() {
        // Skips showing when the host is gone or finishing, when the dialog was never created, or
        // when it is already visible.
        if ((getCurrentActivity() != null) && (!getCurrentActivity().isFinishing()) && (mDialog != null) && (!mDialog.isShowing())) {
            mDialog.show();
        }
    }

    protected void hideDialog() {
        if ((getCurrentActivity() != null) && (mDialog != null)) {
            mDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFsSecurityEvent(FsSecurityEvent event) {
        // The default handler only logs. A subclass overrides it to react, and the MAIN thread
        // mode delivers the event on the UI thread.
        Logger.error(TAG, "Override this class FsSecurityEvent : " + event.getType());
    }

    protected final @Nullable AbstractActivity getCurrentActivity() {
        return (AbstractActivity) getActivity();
    }

    protected final void uninstallPackage(final String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        } else {
            //noinspection deprecation
            uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        }

        // Asks the installer to report the outcome, which arrives in onActivityResult with request
        // code 8987.
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstallIntent, 8987);
    }

    protected AppPref getAppPref() {
        return mAppPref;
    }
}
