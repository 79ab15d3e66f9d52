/*
 * Shows the details of the threat selected in VirusScannerActivity and lets the user remove it.
 * onViewCreated takes the activity, injects fsGuard and reads the selected threat; intiViews then
 * sets the toolbar, button text and info rows from its file type (3 or 4) and type. A threat with
 * no package is removed through fsGuard, and the fragment waits for a 4005 ScanState before
 * dropping it from the activity's list and going back. A package is uninstalled or removed as
 * device admin, and onActivityResult checks whether it is still installed.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.Threat;
import br.com.fs.guard.states.ScanState;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.antivirus.adapters.ThreatInfoAdapter;
import br.com.oblavo.ui.models.ThreatInformation;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.FileUtils;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment shows the information of threat to the user, User can
 * remove the threat
 *
 * @see VirusScannerActivity
 */
public final class ThreatInfoFragment extends AbstractFragment implements ThreatInfoAdapter.OnItemClickListener {
    private static final String TAG = ThreatInfoFragment.class.getSimpleName();

    @Inject
    FsGuard fsGuard;

    @BindView(R.id.rv_threat_info)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_remove_threat)
    GothamButton mBtnRemove;

    @BindView(R.id.default_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_suspicion)
    ImageView mIvSuspicion;

    @BindView(R.id.txt_suspicion)
    GothamTextView mTxtSuspicion;

    @BindView(R.id.lyt_suspicion_info)
    LinearLayout mLytSuspicion;

    /**
     * Set in onViewCreated and cleared in onDetach; the event and result handlers use it to update
     * the list and navigate back.
     */
    private VirusScannerActivity virusScannerActivity;
    private ThreatInfoAdapter mThreatInfoAdapter;
    private Threat mThreat;

    public ThreatInfoFragment() {
    }

    public static ThreatInfoFragment getInstance() {
        return new ThreatInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_threat_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With no current activity nothing is injected and mThreat stays null, so the views keep
        // their defaults and no adapter is made.
        if (getCurrentActivity() != null) {
            virusScannerActivity = (VirusScannerActivity) getCurrentActivity();
            virusScannerActivity.getVirusScannerComponent().inject(this);
            mThreat = virusScannerActivity.getSelectedThreat();
        }
        intiViews();
    }

    private void intiViews() {
        if (mThreat != null) {
            // Type 0 threats get the suspicion wording on the remove button.
            if (mThreat.getType() == 0) {
                mBtnRemove.setText(getString(R.string.suspicion_remove_btn));
            }
            if (mThreat.getFileType() == 3) {
                mToolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
                TextView toolBarTitle = mToolbar.findViewById(R.id.toolbar_title_prim);
                toolBarTitle.setText(getString(R.string.threat_information));
            } else if (mThreat.getFileType() == 4) {
                mToolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
                TextView toolBarTitle = mToolbar.findViewById(R.id.toolbar_title_prim);
                toolBarTitle.setText(getString(R.string.suspicion_title));
                if (mThreat.getType() == 0) {
                    mLytSuspicion.setVisibility(View.VISIBLE);
                    // If the package can't be found the suspicion block is still shown, but its
                    // icon and label are left unset.
                    ApplicationInfo info = AndroidUtils.getApplicationInfo(getContext(), mThreat.getPkg());
                    if (info != null) {
                        PackageManager manager = getContext().getPackageManager();
                        mIvSuspicion.setImageDrawable(manager.getApplicationIcon(info));
                        mTxtSuspicion.setText(manager.getApplicationLabel(info));
                    }
                }
            }
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrentActivity().onBackPressed();
            }
        });
        setAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mThreatInfoAdapter);
    }

    /**
     * Builds the rows by file type: three rows (path, type, readable size) for 3, two rows (path,
     * suspicion type) for 4, and none for any other type. With a null threat the adapter stays
     * null and the list shows nothing.
     */
    private void setAdapter() {
        if (mThreat != null) {
            List<ThreatInformation> threatInformation = new ArrayList<>();
            if (mThreat.getFileType() == 3) {
                threatInformation.add(getInformation(R.string.threat_information_path, mThreat.getPath()));
                threatInformation.add(getInformation(R.string.threat_information_type, mThreat.getThreatType()));
                threatInformation.add(getInformation(R.string.threat_information_size, FileUtils.getReadableFileSize(mThreat.getSize())));
            } else if (mThreat.getFileType() == 4) {
                threatInformation.add(getInformation(R.string.threat_information_path, mThreat.getPath()));
                threatInformation.add(getInformation(R.string.suspicion_type, mThreat.getThreatType()));

            }
            mThreatInfoAdapter = new ThreatInfoAdapter(getContext(), threatInformation, mThreat.getFileType());
            mThreatInfoAdapter.setListener(this);
        }

    }

    private ThreatInformation getInformation(int name, String value) {
        ThreatInformation information = new ThreatInformation();
        information.setThreatTitle(getString(name));
        information.setThreatInfo(value);
        return information;
    }

    /**
     * Subscribe for event handling remove threat.
     *
     * @param state
     *         is remove state.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFsSecurityEvent(ScanState state) {
        Logger.debug(TAG, "Event received is " + state);
        // Any 4005 event triggers this, whichever threat it carries; the threat is taken off the
        // activity's list for its file type, 3 or 4.
        if (state.getState() == 4005) {
            Logger.debug(TAG, "Event received for remove " + state);
            if (mThreat.getFileType() == 3) {
                virusScannerActivity.removeThreatFromList(mThreat, 3);
            } else if (mThreat.getFileType() == 4) {
                virusScannerActivity.removeThreatFromList(mThreat, 4);
            }
            // The no-argument Handler uses the calling thread's looper, the main one because of
            // ThreadMode.MAIN; after 500 ms the dialog shown by removeThreat is hidden and the
            // screen goes back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    virusScannerActivity.onBackPressed();
                }
            }, 500);
        }
    }

    /**
     * This method is used remove threat
     */
    @OnClick(R.id.btn_remove_threat)
    public void removeThreat() {
        Logger.debug(TAG, "Threat details: " + mThreat.toString());
        // An empty or null package marks a file threat; only that path shows the dialog, as only
        // it ends in the ScanState handler that hides it.
        if (TextUtils.isEmpty(mThreat.getPkg())) {
            Logger.debug(TAG, "This is remove threat as file");
            showDialog();
            fsGuard.removeThreat(mThreat);
        } else {
            Logger.debug(TAG, "This is uninstall");
            if (mThreat.isDeviceAdmin()) {
                fsGuard.removeDeviceAdminThreat(mThreat, getCurrentActivity());
            } else {
                uninstallPackage(mThreat.getPkg());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; what decides is whether the package is still installed. If
        // it is gone, the threat is removed from the type 4 list and the screen closes; if it
        // remains, the user stays here.
        if (requestCode == 8987) {
            Logger.debug(TAG, "Check apk is installed or not: " + AndroidUtils.isAppInstalled(getContext(), mThreat.getPkg()));
            if (!AndroidUtils.isAppInstalled(getContext(), mThreat.getPkg())) {
                virusScannerActivity.removeThreatFromList(mThreat, 4);
                virusScannerActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onItemClicked() {

    }

    @Override
    public void onDetach() {
        // Dropping the activity reference keeps the detached fragment from holding on to the
        // activity.
        virusScannerActivity = null;
        super.onDetach();
    }
}
