/*
 * Shows the details of one license feature and lets the user revoke a device's license. The
 * feature arrives as a JSON string in the fragment arguments and is parsed in onViewCreated. It
 * then sets the header texts, the used-of-available count, the full-license warning and a
 * RecyclerView of devices. Tapping a row reveals the revoke button, and revoking asks for
 * confirmation before the injected presenter sends a delete request. A successful delete triggers
 * a read-all request, whose result is cached, redrawn and followed by a result dialog.
 * mClickedPosition and mDeviceList are shared by the click, dialog and cancel paths, so a stored
 * position indexes the list currently held by the adapter.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.cache.ApiCache;
import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.component.DaggerLicenseManagerComponent;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.mvp.presenter.LicenseManagerPresenter;
import br.com.oblavo.mvp.presenter.LicenseManagerRequest;
import br.com.oblavo.mvp.views.LicenseManagerView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.License;
import br.com.oblavo.rest.response.fs.LicenseResponseData;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.dialogs.FsLicenseRevokeDialog;
import br.com.oblavo.ui.licensemanager.activity.LicenseManagerActivity;
import br.com.oblavo.ui.licensemanager.adapter.LicenseManagerNameAdapter;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.LicenceManagerFeature;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * Managing license manager screen
 */

public final class LicenseManagerDetailFragment extends AbstractFragment implements OnItemClickListener<License>,
        LicenseManagerView {

    /**
     * Log tag for the Logger.debug and Logger.error calls below.
     */
    private static final String TAG = LicenseManagerDetailFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onViewCreated and null before it; they are cleared again when
     * the binding is unbound.
     */
    @BindView(R.id.lyt_toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_details) GothamTextView mTxtDeatil;
    @BindView(R.id.txt_details_name) GothamTextView mTxtDetailName;
    @BindView(R.id.txt_license_warning) GothamTextView mTxtWarning;
    @BindView(R.id.txt_details_value) GothamTextView mTxtDetailValue;
    @BindView(R.id.btn_license_share) GothamButton mBtnLicenseShare;
    @BindView(R.id.list_item_name) RecyclerView mRecyclerView;
    @BindView(R.id.device_header_layout) LinearLayout mDeviceHeaderLayout;
    @BindView(R.id.lyt_alert) LinearLayout mLytAlert;
    @BindView(R.id.lyt_btn) LinearLayout mLytBtn;
    @BindView(R.id.btn_license_revoke) GothamButton mBtnLicenseRevoke;
    @BindView(R.id.lyt_scroll_view) NestedScrollView mNestedScrollView;

    /**
     * Set by the Dagger component built in onViewCreated, so none of these may be used before that
     * call.
     */
    @Inject LicenseManagerPresenter mPresenter;
    @Inject AppPref mPref;
    @Inject AppAnalytics appAnalytics;
    @Inject ApiCache apiCache;

    /**
     * Host captured in onAttach when it is an AbstractActivity and cleared in onDetach;
     * callReadAllLicense uses its type to choose between reloading here and handing the work to
     * the host.
     */
    private AbstractActivity activity;

    private static final String ANALYTICS_CATEGORY_LOGIN_UI = "login_ui";
    private static final String ANALYTICS_ACTION = "button_pressed";
    private static final String ANALYTICS_LABEL_CONFIRM = "confirm";
    private static final String ANALYTICS_LABEL_CANCEL = "cancel";
    private static final String ANALYTICS_LABEL_DELETE = "delete";
    private static final String ANALYTICS_LICENSE_MANAGER_SCREEN = "license_manager";
    /**
     * Milliseconds the two scroll helpers wait before running their posted scroll.
     */
    private static final int DELAY = 300;
    /**
     * -1 means no row is selected; onItemClicked sets it, and showLicenseDialog acts only when it
     * lies within 0..size-1 of mDeviceList.
     */
    private int mClickedPosition = -1;

    /**
     * Read from the "license_share_disable" argument; when true, enableShareBtn leaves the share
     * button alone and analytics events go to the login_ui category.
     */
    private boolean mShareBtnDisable = false;
    private LicenseManagerNameAdapter mLicenceManagerNameAdapter;
    private LicenceManagerFeature mLicenceManagerFeature;
    private List<License> mDeviceList;
    private License myLicense;
    /**
     * Category passed to every logFsEvent call; it stays "settings" unless onViewCreated switches
     * it.
     */
    private String analyticsCategory = "settings";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_license_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews and updateLicenseUi, which both write to the bound views.
        ButterKnife.bind(this, view);


        // The module receives this fragment wrapped in a WeakReference; inject then fills the
        // @Inject fields of this fragment.
        DaggerLicenseManagerComponent.builder()
                .fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                .licenseManagerModule(new LicenseManagerModule(new WeakReference<>(this)))
                .build().inject(this);

        Bundle args = getArguments();

        appAnalytics.logFsScreen(ANALYTICS_LICENSE_MANAGER_SCREEN);

        // The feature travels as JSON under "license_manager_feature" and is rebuilt with the
        // shared Gson instance.
        if (args != null) {
            String jsonStrToBundle = args.getString("license_manager_feature");

            mLicenceManagerFeature = GsonProvider.getInstance().getGson()
                    .fromJson(
                    jsonStrToBundle, LicenceManagerFeature.class
            );

            mShareBtnDisable = args.getBoolean("license_share_disable");
        }
        if (mShareBtnDisable) {
            analyticsCategory = ANALYTICS_CATEGORY_LOGIN_UI;
        }

        // Order matters: initViews may put the header value into mTxtDetailValue for some screens,
        // and updateLicenseUi then overwrites it with the count text whenever the device list is
        // non-empty.
        initViews();
        updateLicenseUi();
    }

    /**
     * Redraws the count, warning and list from mLicenceManagerFeature. For example, 3 devices with
     * 3 available gives "3" + txt_license_of + "3", shows the alert and hides share. An empty list
     * on screen 304 hides the device header and shows "0" + txt_license_of + available. It runs
     * from onViewCreated and again after a reload. The adapter is then rebuilt and myLicense is
     * re-read from preferences.
     */
    private void updateLicenseUi() {

        if (mLicenceManagerFeature != null &&
                mLicenceManagerFeature.getDeviceList() != null &&
                !mLicenceManagerFeature.getDeviceList().isEmpty()) {

            mDeviceHeaderLayout.setVisibility(View.VISIBLE);
            int currentLicCount = mLicenceManagerFeature.getDeviceList().size();

            // Reset first so that a redraw after a revoke clears a warning shown earlier.
            mLytAlert.setVisibility(View.GONE);
            mTxtWarning.setVisibility(View.GONE);

            //Setting used licenses out of the available ones
            mTxtDetailValue.setText(String.valueOf(currentLicCount) + getString(R.string.txt_license_of) +
                    mLicenceManagerFeature.getAvailableLicense());

            /**
             * When all available licenses are in use
             * this warning will be shown to user
             */
            if (getCurrentActivity() != null &&
                    currentLicCount == mLicenceManagerFeature.getAvailableLicense()) {
                mLytAlert.setVisibility(View.VISIBLE);
                // The warning text is formatted with the app's label, read through the package
                // manager.
                mTxtWarning.setText(String.format(
                        getString(R.string.license_warning_text),
                        getCurrentActivity().getApplicationInfo().loadLabel(getCurrentActivity().getPackageManager())
                ));
                mTxtWarning.setVisibility(View.VISIBLE);

                hideShareBtn();

            }

        } else {
            if ((mLicenceManagerFeature != null) && mLicenceManagerFeature.getScreen() == 304) {
                mDeviceHeaderLayout.setVisibility(View.GONE);
                //Setting used licenses out of the available ones
                mTxtDetailValue.setText(String.valueOf(0) + getString(R.string.txt_license_of) +
                        mLicenceManagerFeature.getAvailableLicense());

            }
        }

        initAdapter();

        // The "my_license" preference holds this device's license as JSON; onReadAllSuccess passes
        // the parsed value to mPresenter.setDeviceAdmin.
        String licenceStr = mPref.getPreference("my_license");
        Logger.debug(TAG, "My license: " + licenceStr);
        myLicense = GsonProvider.getInstance()
                .getGson()
                .fromJson(licenceStr, License.class);
    }

    /**
     * Shows the share button unless the arguments disabled sharing.
     */
    private void enableShareBtn() {
        if (!mShareBtnDisable) {
            mBtnLicenseShare.setVisibility(View.VISIBLE);
        }
    }

    private void hideShareBtn() {
        mBtnLicenseShare.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new adapter over the feature's current device list, and mDeviceList
     * points at that same list, so click positions index into it.
     */
    private void initAdapter() {

        // Revoke controls start hidden; onItemClicked shows them again when a row is selected.
        mLytBtn.setVisibility(View.GONE);
        mBtnLicenseRevoke.setVisibility(View.GONE);

        mRecyclerView.setVisibility(View.VISIBLE);
        // With nested scrolling off, the list moves as part of the enclosing NestedScrollView,
        // which is the view the scroll helpers drive.
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);

        mDeviceList = mLicenceManagerFeature.getDeviceList();
        mLicenceManagerNameAdapter = new LicenseManagerNameAdapter(mDeviceList, this);
        mRecyclerView.setAdapter(mLicenceManagerNameAdapter);

    }

    /**
     * Fills the toolbar title, back navigation and detail texts from the feature; on screens 305,
     * 306 and 310 the value text shows the header value and share is hidden.
     */
    private void initViews() {
        mToolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));

        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbar_title_prim);
        toolbarTitle.setText(mLicenceManagerFeature.getFeatureTitle());

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before delegating to the activity's back handling.
                UiUtils.hideKeyboard(getCurrentActivity(), v);
                getCurrentActivity().onBackPressed();
            }
        });

        mTxtDetailValue.setVisibility(View.VISIBLE);
        mTxtDeatil.setText(mLicenceManagerFeature.getDetail());
        mTxtDetailName.setText(mLicenceManagerFeature.getHeaderTitle());

        if (mLicenceManagerFeature.getScreen() == 305 ||
                mLicenceManagerFeature.getScreen() == 306 ||
                mLicenceManagerFeature.getScreen() == 310) {

            mTxtDetailValue.setText(mLicenceManagerFeature.getHeaderValue());
            mBtnLicenseShare.setVisibility(View.GONE);
        }
    }

    /**
     * Inside LicenseManagerActivity this builds a read request with basic auth, carrier "hero" and
     * the v2 API version name. It is sent through the presenter only when the network is up;
     * offline, the progress dialog is hidden and a no-internet dialog is shown. Any other host
     * receives callback 191 with no data.
     */
    private void callReadAllLicense() {

        if (activity instanceof LicenseManagerActivity) {
            Logger.debug(TAG, "Reload license informationo");
            LicenseManagerRequest request = new LicenseManagerRequest();

            request.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());

            request.setCarrier("hero");
            request.setVersion(OblaVo.getApiVersionV2Name());

            if (getCurrentActivity() != null) {
                if (getCurrentActivity().isNetworkAvailable()) {
                    mPresenter.get(request);

                    // The progress dialog is shown right after the request is handed to the
                    // presenter; onRequestComplete or onRequestError hides it.
                    showDialog();

                } else {
                    hideDialog();
                    getCurrentActivity().showNoInternetDialog();
                }
            }

        } else {
            activity.onActivityCallback(191, null);
        }


    }

    /**
     * Same request fields as the read call, plus the license id to revoke; offline, it hides
     * progress and shows the no-internet dialog instead of sending.
     */
    private void callDeleteApi(String licenseId) {
        LicenseManagerRequest request = new LicenseManagerRequest();

        request.setBasicAuth(OblaVo.getBasicLicenseManagerAuth());

        request.setCarrier("hero");
        request.setVersion(OblaVo.getApiVersionV2Name());

        request.setLicenseId(licenseId);

        if (getCurrentActivity() != null) {
            if (getCurrentActivity().isNetworkAvailable()) {
                mPresenter.delete(request);

            } else {
                hideDialog();
                getCurrentActivity().showNoInternetDialog();
            }
        }
    }

    //set state as unchecked when license not get deleted
    private void cancelLicense(int mClickedPosition) {
        // Called when the revoke dialog is cancelled: it unchecks the row, hides the revoke
        // controls and refreshes only that row.
        mDeviceList.get(mClickedPosition).setChecked(false);

        mLytBtn.setVisibility(View.GONE);
        mBtnLicenseRevoke.setVisibility(View.GONE);

        mLicenceManagerNameAdapter.notifyItemChanged(mClickedPosition);
    }


    /**
     * A row that is already checked clears the selection and hides the controls. Otherwise the
     * position is stored, the controls are shown, and the view scrolls. For the last row, e.g.
     * index 3 of 4, it scrolls to the scroll view's bottom; for other rows it scrolls to that
     * row's bottom edge.
     */
    @Override
    public void onItemClicked(int position, License license, View view) {

        if (getCurrentActivity() == null || license == null) {
            return;
        }

        if (license.isChecked()) {
            mLytBtn.setVisibility(View.GONE);
            mBtnLicenseRevoke.setVisibility(View.GONE);
            mClickedPosition = -1;
        } else {
            mLytBtn.setVisibility(View.VISIBLE);
            mBtnLicenseRevoke.setVisibility(View.VISIBLE);

            mClickedPosition = position;

            if (mDeviceList != null && mClickedPosition == mDeviceList.size() - 1) {
                adjustScreenToXY(mClickedPosition, mNestedScrollView.getBottom());
            } else {
                adjustScreenToXPos(mClickedPosition, position);
            }

        }
    }

    /**
     * Scrolls smoothly to the given coordinates after DELAY milliseconds.
     */
    private void adjustScreenToXY(final int x, final int y) {

        mNestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.smoothScrollTo(x, y);
            }
        }, DELAY);
    }

    /**
     * The view holder is looked up when the runnable runs; if that row is not laid out then, the
     * holder is null and nothing scrolls.
     */
    private void adjustScreenToXPos(final int x, final int position) {

        mNestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null && viewHolder.itemView != null) {
                        mNestedScrollView.smoothScrollTo(x, viewHolder.itemView.getBottom());
                    }
                }
            }
        }, DELAY);

    }

    /**
     * Logs the delete press, then opens a confirmation dialog naming the selected device's device
     * name, but only when a valid row is selected.
     */
    @OnClick(R.id.btn_license_revoke)
    public void showLicenseDialog() {

        appAnalytics.logFsEvent(analyticsCategory, ANALYTICS_ACTION, ANALYTICS_LABEL_DELETE);
        if (mClickedPosition > -1 && mClickedPosition < mDeviceList.size()) {

            // Captured as final so a confirm deletes this license even if mClickedPosition changes
            // while the dialog is open.
            final License toBeDeletedLicense = mDeviceList.get(mClickedPosition);


            if (toBeDeletedLicense.isAdmin()) {
                Logger.debug(TAG, "This is users current device cant delete it");
            }

            final FsLicenseRevokeDialog fsLicenseRevokeDialog = new FsLicenseRevokeDialog(
                    getContext(),

                    getString(R.string.dialog_license_revoke_title),

                    mDeviceList.get(mClickedPosition).getDeviceName(),

                    getString(R.string.dialog_license_revoke_confirm),
                    getString(R.string.dialog_license_revoke_cancel));

            // Back presses and outside taps don't close it, so the listener receives the user's
            // choice.
            fsLicenseRevokeDialog.setCancelable(false);

            fsLicenseRevokeDialog.setDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onActionSelected(int action) {
                    // Action 0 confirms and sends the delete request; action 1 cancels and
                    // unchecks the selected row.
                    if (action == 0) {
                        appAnalytics.logFsEvent(analyticsCategory, ANALYTICS_ACTION, ANALYTICS_LABEL_CONFIRM);
                        fsLicenseRevokeDialog.dismiss();
                        callDeleteApi(toBeDeletedLicense.getLicenseId());
                    } else if (action == 1) {
                        appAnalytics.logFsEvent(analyticsCategory, ANALYTICS_ACTION, ANALYTICS_LABEL_CANCEL);
                        cancelLicense(mClickedPosition);
                        fsLicenseRevokeDialog.dismiss();
                    }

                }

                // Left empty; only the single-argument variant acts here.
                @Override
                public void onActionSelected(int action, String type) {

                }
            });

            fsLicenseRevokeDialog.show();
        }
    }

    //Asks the activity to handle sharing of a license
    @OnClick(R.id.btn_license_share)
    public void shareMessage() {
        // Sharing is handed to the host activity as callback 311.
        if (getCurrentActivity() != null) {
            getCurrentActivity().onActivityCallback(311, null);
        }

    }

    /**
     * Left empty, as are the other callbacks below with empty bodies; this screen does not act on
     * those results.
     */
    @Override
    public void onReadUserSuccess(LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onReadUserFailure() {

    }

    @Override
    public void onRequestSubmit() {
        // Progress is shown on submit and hidden on complete or error; an error is only logged.
        showDialog();
    }

    @Override
    public void onRequestComplete(String finishString) {
        hideDialog();
    }

    @Override
    public void onRequestError(String error) {
        hideDialog();
        Logger.error(TAG, "Error: License not revoked");
    }

    @Override
    public void onReadAllSuccess(LicenseResponseData licenseResponseData) {
        // The cache is updated and the list replaced before the redraw, and updateLicenseUi
        // re-reads myLicense before it is passed to setDeviceAdmin. The result dialog below
        // appears whenever the activity is alive, even when the response carried no data.
        if (licenseResponseData != null && licenseResponseData.getLicenseDataList() != null) {
            apiCache.put(ApiCache.ApiName.Companion.getREAD_ALL_LICENSE(), licenseResponseData);
            mLicenceManagerFeature.setDeviceList(licenseResponseData.getLicenseDataList());
            updateLicenseUi();

            mPresenter.setDeviceAdmin(myLicense, licenseResponseData);

        }

        //show the revoke result dialog once the list has been reloaded
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            final FsLicenseRevokeDialog fsLicenseRevokeDialog = new FsLicenseRevokeDialog(
                    getCurrentActivity(), true);

            fsLicenseRevokeDialog.setCancelable(false);
            fsLicenseRevokeDialog.show();
        }
    }

    @Override
    public void onReadAllFailure(int errorCode) {
    }

    @Override
    public void onDeleteSuccess(LicenseResponseData licenseResponseData) {
        // A successful delete is followed by a fresh read of all licenses, whose success callback
        // redraws the screen.
        callReadAllLicense();
    }

    @Override
    public void onDeleteFailure(int errorCode) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onCreateSuccess(License licenseResponseData) {

    }

    @Override
    public void onCreateFailure(int errorCode) {

    }

    @Override
    public void onUpdateSuccess(LicenseResponseData licenseResponseData) {

    }

    @Override
    public void onUpdateFailure(int errorCode) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AbstractActivity) {
            activity = (AbstractActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // The presenter's view is released before the host reference is cleared.
        Utils.destroyPresenterView(mPresenter);
        activity = null;
        super.onDetach();
    }


}
