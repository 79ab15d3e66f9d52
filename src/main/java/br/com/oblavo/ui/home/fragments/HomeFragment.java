/*
 * Drives the home screen. It has a scan card whose phone image, status text and tag follow the
 * cached threat list, a ring-and-fill animation shown while the phone has never been scanned, and
 * a RecyclerView holding one VPN/Wi-Fi item. Network state arrives from a connectivity broadcast
 * receiver registered in onViewCreated and from sticky NetworkInfoState events on the injected
 * EventBus. Both write the shared mNetworkState, mWifiInfo and isMobileConnected fields and
 * rebuild the list item through updatedWifiInformation. onAttach must set homeActivity, and
 * onViewCreated must bind views and inject dependencies, before onResume reads them. Card taps and
 * list switches lead to VirusScannerActivity, accessibility settings or HomeActivity's VPN
 * methods, mostly after a confirmation dialog.
 */
package br.com.oblavo.ui.home.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.AppBarStateChangeListener;
import br.com.fs.core.utils.Logger;
import br.com.fs.fsuicomponents.base.NoConnectionProvider;
import br.com.fs.fsuicomponents.feature.noconnection.IValidateInternetCallback;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.Threat;
import br.com.fs.guard.states.NetworkInfoState;
import br.com.fs.nps.rules.NpsRules;
import br.com.oblavo.R;
import br.com.oblavo.android.receivers.MobileListener;
import br.com.oblavo.android.receivers.MobileNetworkStatusReceive;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.dialogs.FsConfirmDialog;
import br.com.oblavo.ui.dialogs.FsDialog;
import br.com.oblavo.ui.dialogs.FsWifiDialog;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.home.adapters.HomeFeatureAdapter;
import br.com.oblavo.ui.listeners.OnDialogClickListener;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.models.HomeFeature;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.DialogClick;
import br.com.oblavo.utils.DialogHelper;
import br.com.oblavo.utils.FlavorsUtil;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link AbstractFragment} subclass.
 */
public final class HomeFragment extends AbstractFragment implements OnItemClickListener<Object>, DialogClick {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Placeholder SSID text that getWifiInfo swaps for a localized label once the surrounding
     * quotes are stripped.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.layout_home_features)
    RecyclerView mRecyclerView;

    /**
     * Its tag holds the scan-button state (90, 91 or 92), set by setThreatInfo and parsed in
     * openVirusScan to choose how the scanner is launched.
     */
    @BindView(R.id.lyt_scan)
    FrameLayout mScanContainer;

    @BindView(R.id.tv_last_scanned)
    GothamTextView mTxtLastScanned;

    @BindView(R.id.tv_secure_status)
    GothamTextView mTxtSecureStatus;

    /**
     * Shows a static drawable after a scan; while the never-scanned animation runs, each frame
     * replaces it with a fillImageBitmap result.
     */
    @BindView(R.id.iv_mobile)
    ImageView mIvMobile;

    /**
     * The three ring views rotate together from setAnimation and are cancelled together in
     * onPause.
     */
    @BindView(R.id.iv_inner_ring)
    ImageView mIvInnerRing;

    @BindView(R.id.iv_middle_ring)
    ImageView mIvMiddleRing;

    @BindView(R.id.iv_outer_ring)
    ImageView mIvOuterRIng;

    /**
     * The injected fields stay null until onViewCreated injects them, which happens only when the
     * host is a HomeActivity.
     */
    @Inject
    AppPref mPref;

    @Inject
    EventBus mFsEventBus;

    @Inject
    FsGuard fsGuard;

    /**
     * Backing list for mHomeFeatureAdapter. setAdapter replaces it on every setFeatures call, so
     * it holds a single VPN/Wi-Fi item, and updates swap items in place by index.
     */
    private List<HomeFeature> mHomeFeatures;

    private HomeFeatureAdapter mHomeFeatureAdapter;

    /**
     * Raw SSID as received, possibly wrapped in quotes; getWifiInfo and showWifiInformation strip
     * them before display.
     */
    private String mWifiInfo;

    /**
     * Null until the first network event arrives; while null, getWifiInfo reports status 100 with
     * an empty name and showWifiInformation does nothing.
     */
    private NetworkInfo.State mNetworkState;

    /**
     * The SRC_IN color filter tints only the cropped, filled part of the phone image drawn in
     * fillImageBitmap.
     */
    private Paint mFillPaint;

    /**
     * Queues the fill animation frames; onPause removes both runnables from it.
     */
    private final Handler handler = new Handler();

    private final AddFillRunnable mFillRunnable = new AddFillRunnable();

    private final RemoveFillRunnable mRemoveRunnable = new RemoveFillRunnable();

    /**
     * Serves both as the percent step per frame and as the delay in milliseconds between frames,
     * so each frame moves the fill by 2 percent after 2 ms.
     */
    private static final int SCAN_ANIM_DELAY = 2;
    /**
     * Fill level where the animation stops after SCAN_COUNT full cycles, and where onPause leaves
     * the image.
     */
    private static final int SCAN_ANIM_SETTLE_PERCENTAGE = 50;
    /**
     * Current fill level, shared by both runnables and changed only on the handler's thread.
     */
    private int mScanProgressPercentage = 0;
    /**
     * Counts completed fill-to-100 passes; RemoveFillRunnable compares it with SCAN_COUNT to
     * decide when to stop.
     */
    private int mScanIterationCount = 0;
    private static final int SCAN_COUNT = 1;

    /**
     * Stored so onPause can cancel the rotations; setAnimation always assigns all three together.
     */
    private RotateAnimation mAnim1;
    private RotateAnimation mAnim2;
    private RotateAnimation mAnim3;

    /**
     * App bar offset above which the scroll indicator is hidden, whatever mIsVisible says.
     */
    private static final int SCROLL_INDICATOR_HIDE = 70;

    /**
     * Last value given to setMenuVisibility. It restores the indicator when the app bar scrolls
     * back under SCROLL_INDICATOR_HIDE.
     */
    private boolean mIsVisible = true;

    /**
     * Set by the broadcast listener and copied into every rebuilt list item.
     */
    private boolean isMobileConnected = false;
    MobileNetworkStatusReceive mobileNetworkStatusReceive;
    /**
     * Assigned in onAttach by a cast, so the host must be a HomeActivity; the VPN methods and
     * isVpnConnected all go through it.
     */
    private HomeActivity homeActivity;
    /**
     * Non-null only after the READ_PHONE_STATE explanation dialog has been built;
     * onBackPressedDialog uses it to tell whether that dialog was involved.
     */
    DialogHelper dialogHelper;


    public HomeFragment() {
        super();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The paint is created before anything can call fillImageBitmap, which draws with it on
        // every animation frame.
        mFillPaint = new Paint();
        mFillPaint.setColorFilter(new PorterDuffColorFilter(UiUtils.getColor(getContext(), R.color.color_white_59), PorterDuff.Mode.SRC_IN));
        // Views must be bound before setFeatures and setAppBarLayout touch mRecyclerView and
        // mAppBarLayout.
        ButterKnife.bind(this, view);
        // Injection must happen here, before onResume reads mFsEventBus, fsGuard and mPref.
        if (getCurrentActivity() instanceof HomeActivity) {
            ((HomeActivity) getCurrentActivity()).getHomeComponent().inject(this);
        }

        setFeatures();
        setAppBarLayout();

        // The receiver registered here is unregistered in onDestroyView, so registration follows
        // the view's lifetime.
        initMobileStatus();


    }

    /**
     * Each listener callback first updates the shared network fields and then rebuilds the list
     * item. A mobile change touches only isMobileConnected. A Wi-Fi connection sets the state to
     * CONNECTED, stores the SSID and clears the mobile flag.
     */
    private void initMobileStatus() {
        mobileNetworkStatusReceive = new MobileNetworkStatusReceive(new MobileListener() {
            @Override
            public void onMobileConnected() {
                isMobileConnected = true;
                updatedWifiInformation();
            }

            @Override
            public void onMobileDisconnected() {
                isMobileConnected = false;
                updatedWifiInformation();
            }

            @Override
            public void onWifiConnected(WifiInfo wifiInfo) {
                mNetworkState = NetworkInfo.State.CONNECTED;
                mWifiInfo = wifiInfo.getSSID();
                isMobileConnected = false;
                updatedWifiInformation();
            }
        });
        // CONNECTIVITY_ACTION broadcasts go to the receiver, which turns them into the listener
        // callbacks above.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(mobileNetworkStatusReceive, intentFilter);
    }

    private void setAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset) {
                setIdleStateBackground(verticalOffset);
                // Fades the scan card as the bar collapses, for example an offset of 40 gives
                // alpha 1 - 40/100 = 0.6. From 80 upward alpha is 0.2 or less, the update is
                // skipped, and the card keeps its last alpha.
                float alpha = 1 - Integer.valueOf(verticalOffset).floatValue() / 100f;
                if (alpha <= .2f) {
                    return;
                }
                mScanContainer.setAlpha(alpha);
            }
        });
    }

    /**
     * Above SCROLL_INDICATOR_HIDE the indicator is hidden; below it, the indicator follows
     * mIsVisible so a hidden page does not show it.
     */
    private void setIdleStateBackground(int verticalOffset) {
        if (verticalOffset > SCROLL_INDICATOR_HIDE) {
            setScrollIndicator(false);
        } else {
            setScrollIndicator(mIsVisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the list so the VPN switch shows the VPN state as it is on return.
        setFeatures();
        // Reapplies the last sticky network event, which may have been posted while the fragment
        // was away. A null result is ignored by onGuardEvent.
        onGuardEvent(mFsEventBus.getStickyEvent(NetworkInfoState.class));

        // Starts or stops web security to match whether the accessibility setting is on, but only
        // once the SDK is initialized.
        if (fsGuard != null && fsGuard.isSdkInitialized()) {
            if (fsGuard.isAccessibilitySettingsOn()) {
                fsGuard.startWebSecurity();
            } else {
                fsGuard.stopWebSecurity();
            }
        }

        // Refreshes the scan card on every resume, so a scan that just finished shows its result
        // at once.
        setThreatInfo();


    }

    /**
     * When the phone_scanned flag is off, the never-scanned state and animation are shown.
     * Otherwise the cached virus list goes through Utils.getValidThreats: a non-empty result shows
     * the unsafe image and tag 90, and each threat's selection flag is cleared. An empty result,
     * or a cache value that is not a List, shows the safe image and tag 92.
     */
    private void setThreatInfo() {
        if (mPref.getBoolPreference("phone_scanned")) {
            Object value = AppCache.getInstance().get("app_cache:virus_list");
            if (value instanceof List && getContext() != null) {
                List<Threat> threats = new ArrayList<>(CollectionUtils.castList(value, Threat.class));
                List<Threat> validThreats = Utils.getValidThreats(getContext(), threats);
                if (!CollectionUtils.isEmpty(validThreats)) {
                    setLastScanned(validThreats.size());
                    for (Threat threat : validThreats) {
                        threat.setSelected(false);
                    }
                    showNoThreatsFound(R.drawable.ic_home_mobile_unsafe, 90);
                } else {
                    setLastScanned(0);
                    showNoThreatsFound(R.drawable.ic_home_mobile_safe, 92);
                }
            } else {
                setLastScanned(0);
                showNoThreatsFound(R.drawable.ic_home_mobile_safe, 92);
            }
        } else {
            setNoThreatInfo();
        }

    }

    /**
     * Tag 91 lets openVirusScan do a plain scanner launch. Starting the animation here means it
     * restarts on every resume until a scan has been recorded.
     */
    private void setNoThreatInfo() {
        mScanContainer.setTag(91);
        mTxtLastScanned.setText(getString(R.string.home_never_scanned_info));
        setAnimation();
    }

    private void setLastScanned(int threats) {
        // With threats = 3 the plural resource gets 3 as both count and format argument. With 0
        // the safe-device text is used.
        mTxtSecureStatus.setText(getResources() != null && threats > 0
                ? getResources().getQuantityString(R.plurals.home_threats_found, threats, threats)
                : getString(R.string.home_device_safe));

        // The stored last_scanned text is put into the home_last_scanned format. An empty or
        // missing value falls back to the never-scanned text.
        String lastScanned = mPref.getPreference("last_scanned");
        if (!TextUtils.isEmpty(lastScanned)) {
            String scanFormat = getString(R.string.home_last_scanned);
            String info = String.format(scanFormat, lastScanned);
            mTxtLastScanned.setText(info);
        } else {
            mTxtLastScanned.setText(getString(R.string.home_never_scanned_info));
        }
    }

    /**
     * Sets the image and the scan-button tag for both outcomes, threats found or not, despite the
     * method name.
     */
    private void showNoThreatsFound(int imgLocation, int scanButtonState) {
        mIvMobile.setImageResource(imgLocation);
        mScanContainer.setTag(scanButtonState);
    }

    @Override
    public void onPause() {
        // The three animations are created together, so checking all three only guards against
        // setAnimation never having run.
        if (mAnim1 != null && mAnim2 != null && mAnim3 != null) {
            mAnim1.cancel();
            mAnim2.cancel();
            mAnim3.cancel();
        }
        // In the never-scanned state, removing both queued runnables keeps any pending frame from
        // overwriting the image settled at 50 percent. Resetting progress and iteration count lets
        // the next setAnimation start clean.
        if (!mPref.getBoolPreference("phone_scanned")) {
            mIvMobile.setImageBitmap(fillImageBitmap(SCAN_ANIM_SETTLE_PERCENTAGE));
            mScanProgressPercentage = SCAN_ANIM_SETTLE_PERCENTAGE;
            mScanIterationCount = 0;
            handler.removeCallbacks(mFillRunnable);
            handler.removeCallbacks(mRemoveRunnable);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after unregistering keeps a later call from unregistering the same
        // receiver twice.
        if (mobileNetworkStatusReceive != null && getContext() != null) {
            getContext().unregisterReceiver(mobileNetworkStatusReceive);
            mobileNetworkStatusReceive = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        // Besides storing the flag, a visible page re-expands the app bar and shows the indicator.
        // mAppBarLayout is null-checked because this can run before the view is bound.
        super.setMenuVisibility(isVisible);
        mIsVisible = isVisible;
        if (isVisible) {
            setScrollIndicator(true);
            if (mAppBarLayout != null) {
                mAppBarLayout.setExpanded(true);
            }
        } else {
            setScrollIndicator(false);
        }
    }

    /**
     * Builds only the data list, a single VPN/Wi-Fi item; setFeatures wraps it in a new adapter.
     */
    private void setAdapter() {
        mHomeFeatures = new ArrayList<>();
        mHomeFeatures.add(getVpnAndWifiData());
    }

    /**
     * Runs from onViewCreated and again on every resume, each time with a fresh list and adapter.
     */
    private void setFeatures() {
        setAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.item_decorator_recycler_view);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration is added only once, because setFeatures repeats on each resume and
        // stacked decorations would draw extra dividers.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(dividerItemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mHomeFeatureAdapter = new HomeFeatureAdapter(getContext(), mHomeFeatures);
        mHomeFeatureAdapter.setListener(this);
        mRecyclerView.setAdapter(mHomeFeatureAdapter);
    }

    /**
     * Rotates the three rings for 2500 ms per turn and starts the fill loop from 0 percent on the
     * plain phone drawable.
     */
    private void setAnimation() {

        mAnim1 = getRoationAnimation(2500);
        mAnim2 = getRoationAnimation(2500);
        mAnim3 = getRoationAnimation(2500);

        mIvInnerRing.startAnimation(mAnim1);
        mIvMiddleRing.startAnimation(mAnim2);
        mIvOuterRIng.startAnimation(mAnim3);

        mIvMobile.setImageResource(R.drawable.ic_cell_phone);
        mScanProgressPercentage = 0;

        handler.post(mFillRunnable);

    }

    /**
     * Turns 0 to 360 degrees around the view's own center at constant speed. A repeat count of 5
     * gives six turns in all, about 15 seconds at 2500 ms.
     */
    private RotateAnimation getRoationAnimation(int duration) {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setStartOffset(0);
        anim.setStartTime(0);
        anim.setRepeatCount(5);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }


    /**
     * Builds a type-3 item. updatedWifiInformation uses it only when the list already holds a
     * type-3 item.
     */
    private HomeFeature getWifiData() {
        HomeFeature wifiData = new HomeFeature();
        NetworkInformation networkInformation = getWifiInfo();
        wifiData.setTitle(getContext().getString(R.string.home_item_wifi_connection));
        wifiData.setType(3);
        wifiData.setValue(getString(R.string.wifi_value));
        wifiData.setWifiName(networkInformation.getWifiName());
        wifiData.setWifiStatus(networkInformation.getWifiStatus());
        wifiData.setMobileConnected(isMobileConnected);
        return wifiData;
    }

    /**
     * Returns a bare item when the fragment is detached, so no getString call is made without a
     * context. Otherwise it builds the type-7 item, whose checked state comes from HomeActivity's
     * VPN state.
     */
    private HomeFeature getVpnAndWifiData() {
        HomeFeature wifiData = new HomeFeature();
        if (getContext() == null || getActivity() == null) {
            return wifiData;
        }
        NetworkInformation networkInformation = getWifiInfo();
        wifiData.setTitle(getContext().getString(R.string.home_item_secure_vpn));
        wifiData.setType(7);
        wifiData.setChecked(isVpnConnected());
        wifiData.setValue(getString(R.string.wifi_value));
        wifiData.setWifiName(networkInformation.getWifiName());
        wifiData.setWifiStatus(networkInformation.getWifiStatus());
        wifiData.setMobileConnected(isMobileConnected);
        return wifiData;
    }

    private HomeFeature getSafeBrowserData() {
        HomeFeature homeFeature = new HomeFeature();
        homeFeature.setTitle(getString(R.string.title_safe_browsing));
        homeFeature.setType(0);
        if (fsGuard.isSdkInitialized()) {
            boolean isAccessibilitySettingsOn = fsGuard.isAccessibilitySettingsOn();
            homeFeature.setChecked(isAccessibilitySettingsOn);
            if (isAccessibilitySettingsOn) {
                homeActivity.setNpsLastFeatureAppPreference(NpsRules.Features.SECURE_BROWSER.getValue());
            }
        }
        return homeFeature;
    }

    private HomeFeature getAppPrivacyData() {
        HomeFeature homeFeature = new HomeFeature();
        homeFeature.setTitle(getString(R.string.title_app_privacy));
        homeFeature.setType(2);
        return homeFeature;
    }

    /**
     * Status starts at 100 and becomes 101 or 102 only when the state reads CONNECTED, depending
     * on the is_network_safe preference. For example, an SSID of "Home" with quotes shows as Home,
     * and a quoted <unknown ssid> shows as the localized unknown label. A null state gives 100 and
     * an empty name.
     */
    private NetworkInformation getWifiInfo() {
        if (mNetworkState != null && !mNetworkState.toString().isEmpty()) {
            int wifiStatus = 100;
            String networkName = "";
            if (mWifiInfo != null && !mWifiInfo.isEmpty()) {
                networkName = mWifiInfo.replaceAll("\"", "");
            }
            if (UNKNOWN_SSID.equals(networkName)) {
                networkName = getString(R.string.wifi_unknown);
            }
            if (mNetworkState.toString().equalsIgnoreCase("CONNECTED")) {
                wifiStatus = mPref.getBoolPreference("is_network_safe") ? 101 : 102;
            }
            return new NetworkInformation(wifiStatus, networkName, isMobileConnected);
        } else {
            return new NetworkInformation(100, "", isMobileConnected);
        }
    }

    /**
     * Builds the dialog texts from the connection state and the is_network_safe preference.
     * statusMessage becomes secure, not_secure or not_connected.
     */
    private void showWifiInformation() {
        if (mNetworkState != null && !mNetworkState.toString().isEmpty()) {
            String networkName = "";
            if (mWifiInfo != null && !mWifiInfo.isEmpty()) {
                networkName = mWifiInfo.replaceAll("\"", "");
            }
            String wifiStatus;
            if (mNetworkState.toString().equalsIgnoreCase("CONNECTED")) {
                wifiStatus = getString(R.string.wifi_connected);
            } else {
                wifiStatus = getString(R.string.wifi_not_connected);
            }
            String wifiSecure = "";
            String statusMessage = "secure";
            if (wifiStatus.equalsIgnoreCase(getString(R.string.wifi_connected))) {
                if (mPref.getBoolPreference("is_network_safe")) {
                    statusMessage = "secure";
                    wifiSecure = getString(R.string.wifi_connection_secure);
                } else {
                    statusMessage = "not_secure";
                    wifiSecure = getString(R.string.wifi_connection_not_secure);
                }
            } else {
                statusMessage = "not_connected";
                wifiSecure = getString(R.string.wifi_not_connected_info);
            }
            FsWifiDialog dialog = new FsWifiDialog(getContext(), wifiStatus, networkName, wifiSecure, statusMessage);
            dialog.show();
        }
    }


    @OnClick(R.id.iv_antivirus_scan)
    public void openVirusScannerActivity() {
        // The scanner is started from the host activity with request code 1000, so its result
        // reaches the activity, not this fragment.
        if (fsGuard.isSdkInitialized()) {
            Intent intent = new Intent(getActivity(), VirusScannerActivity.class);
            getActivity().startActivityForResult(intent, 1000);
        } else {
            // If the SDK is not ready, initialization goes through the host, or a no-internet
            // dialog appears.
            checkIfSdkInitializedOrInitialize();
        }
    }

    @OnClick(R.id.lyt_scan)
    public void openVirusScan() {
        // Leaves early when the host is gone or finishing, so no activity is started from a dying
        // host.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        if (fsGuard.isSdkInitialized()) {
            // Relies on setThreatInfo having set the tag; 91 and 92 open the scanner plainly, 90
            // opens it with the virus_threat_found action, and any other value does nothing.
            int btnScanState = Integer.parseInt(mScanContainer.getTag().toString());
            if (btnScanState == 91 || btnScanState == 92) {
                startActivity(new Intent(getCurrentActivity(), VirusScannerActivity.class));
            } else if (btnScanState == 90) {
                Intent intent = new Intent(getCurrentActivity(), VirusScannerActivity.class);
                intent.setAction("virus_threat_found");
                startActivity(intent);
            }
        } else {
            // When the SDK is not ready, the tap asks the host to check SDK components.
            if (getCurrentActivity() instanceof HomeActivity) {
                ((HomeActivity) getCurrentActivity()).checkSdkInitComponents(false);
            }
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be updated here directly. Only events of
     * type 5008 change the stored network state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardEvent(NetworkInfoState state) {
        if (state != null) {
            if (state.getType() == 5008) {
                mNetworkState = state.getState();
                mWifiInfo = state.getWifiSsid();
                updatedWifiInformation();
            }
        }
    }

    /**
     * Replaces the first type-3 or type-7 item at its own index with freshly built data. The break
     * right after the change stops the for-each loop before it steps over the modified list.
     */
    private void updatedWifiInformation() {
        if (mHomeFeatures != null && !CollectionUtils.isEmpty(mHomeFeatures)) {
            int i = 0;
            for (HomeFeature feature : mHomeFeatures) {
                if (feature.getType() == 3) {
                    mHomeFeatures.remove(i);
                    mHomeFeatures.add(i, getWifiData());
                    break;
                } else if (feature.getType() == 7) {
                    mHomeFeatures.remove(i);
                    mHomeFeatures.add(i, getVpnAndWifiData());
                    break;
                }
                i++;
            }
        }
        // The adapter is notified only once setFeatures has built it, since the receiver or an
        // event can fire earlier.
        if (mRecyclerView != null && mHomeFeatureAdapter != null) {
            mHomeFeatureAdapter.notifyDataSetChanged();
        }
    }

    private void appInstallationCheck(final int requestCode, String packageName) {
        if (AndroidUtils.isAppInstalled(getCurrentActivity(), packageName)) {
            Utils.openInstalledApp(getCurrentActivity(), packageName);
        } else {
            getCurrentActivity().onActivityCallback(requestCode, null);
        }
    }

    @Override
    public void onItemClicked(final int position, Object item, View view) {
        // Items are told apart by their toString text, compared with the feature title strings.
        String title = item == null ? "" : item.toString();
        switch (view.getId()) {
            case R.id.lyt_home_item_root:
                if (!TextUtils.isEmpty(title)) {
                    if (TextUtils.equals(title, getString(R.string.title_safe_browsing))) {
                        checkSafeBrowsing();
                    } else if (TextUtils.equals(title, getString(R.string.title_app_privacy))) {
                        getCurrentActivity().onActivityCallback(R.string.title_app_privacy, null);
                    } else if (TextUtils.equals(title, getString(R.string.title_unsecure_wifi))) {
                        showWifiInformation();
                    }
                }
                break;
            case R.id.switch_setting_opt:
                if (fsGuard != null && fsGuard.isSdkInitialized() && view instanceof CompoundButton) {
                    // isToggleIsOn is false only when the switch now differs from the
                    // accessibility setting, meaning the user just flipped it. A switch that
                    // already matches triggers nothing.
                    boolean isToggleIsOn = fsGuard.isAccessibilitySettingsOn() == ((CompoundButton) view).isChecked();
                    if (!isToggleIsOn && !TextUtils.isEmpty(title)) {
                        if (TextUtils.equals(title, getString(R.string.title_unsecure_wifi))) {
                            // The Wi-Fi check preference flips each time. Only turning it on shows
                            // the Wi-Fi dialog.
                            if (mPref.getBoolPreference("wifi_secure_check")) {
                                mPref.setBoolPreference("wifi_secure_check", false);
                            } else {
                                mPref.setBoolPreference("wifi_secure_check", true);
                                showWifiInformation();
                            }
                        } else if (TextUtils.equals(title, getString(R.string.title_safe_browsing))) {
                            if (this.fsGuard != null && this.fsGuard.isSdkInitialized()) {
                                // The prompt asks to enable when accessibility is off and to
                                // disable when it is on. The app name is put into the text by
                                // showSettingPopup.
                                int popUpMessage = !this.fsGuard.isAccessibilitySettingsOn() ? R.string.text_enable_safe_browsing : R.string.text_disable_safe_browsing;
                                showSettingPopup(position, popUpMessage);
                            }
                        }
                    }
                }
                break;

            case R.id.switch_secure_vpn:
                if (homeActivity != null) {
                    boolean isToggleIsOn = homeActivity.isVpnConnected();
                    // Nothing happens when the switch already matches the VPN state, which also
                    // covers redraws caused by notifyItemChanged.
                    if (view instanceof CompoundButton && isToggleIsOn == ((CompoundButton) view).isChecked()) {
                        return;
                    }
                    NoConnectionProvider.Companion.get().startNoConnection(getContext(), new IValidateInternetCallback() {
                        @Override
                        public void onErrorConnection() {
                            // With no internet, the row is redrawn from its unchanged model, which
                            // puts the switch back.
                            setSecureVPNStatus(position);
                        }

                        @Override
                        public void onSuccessConnection() {
                            // The position is stored on the host so deniedDialog and
                            // onBackPressedDialog can later redraw this row.
                            homeActivity.unselectedToggle = position;
                            if (FlavorsUtil.Companion.isHero()) {
                                if (homeActivity.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                                    checkSecureVPNStatus();
                                } else {
                                    dialogHelper = new DialogHelper(R.drawable.ic_avisos, getString(R.string.title_vpn_request), getString(R.string.text_vpn_request),
                                            getString(R.string.understood), getString(R.string.not_now), false);
                                    dialogHelper.show(getFragmentManager(), "my_fragment");
                                }
                            } else {
                                // The message offers to disable when the VPN is on and to enable
                                // when it is off.
                                String message = isToggleIsOn ? getString(R.string.home_item_secure_vpn_disable) : getString(R.string.home_item_secure_vpn_enable);
                                showSecureVpnPopUp(position, message);
                            }
                        }
                    });
                }
                break;
        }
    }

    private Boolean isSDKVersionQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private void showIncompatiblePopUp() {
        String title = "Aviso";
        String description = "No momento, estamos ajustando esta funcionalidade para ter o melhor desempenho no seu celular. Subiremos em breve uma atualização. Por favor, aguarde.";
        FsDialog dialog = new FsDialog(getContext(), title, description, "OK");
        dialog.setCancelable(false);
        dialog.setDialogActionListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int source) {
            }

            @Override
            public void onActionSelected(int source, String description) {
            }
        });
        dialog.show();
    }

    @Override
    public void confirmDialog() {
        // DialogClick callback for the permission explanation dialog; confirming goes on to enable
        // the VPN.
        checkSecureVPNStatus();
    }

    @Override
    public void deniedDialog(boolean isClose) {
        // Redraws the row stored in unselectedToggle so the switch returns to the real VPN state,
        // then hides the host's loader and VPN dialog.
        updateVpnStateInAdapter(homeActivity.unselectedToggle);
        homeActivity.hideVpnLoader();
        homeActivity.hideFsVpnDialog();
    }

    public void onBackPressedDialog() {
        // Only rolls the switch back when the permission dialog was built, so an unrelated back
        // press leaves the list alone.
        if (dialogHelper != null) {
            updateVpnStateInAdapter(homeActivity.unselectedToggle);
        }

    }

    private void setSecureVPNStatus(int position) {
        // Rebinds the row from its unchanged model, so the switch shows the old state again.
        mHomeFeatureAdapter.notifyItemChanged(position);
    }

    /**
     * Despite its name, asks the host to enable the secure VPN. It does nothing while the fragment
     * is detached.
     */
    private void checkSecureVPNStatus() {


        if (homeActivity != null) {
            homeActivity.enableSecureVpn();
        }


    }

    private void showSecureVpnPopUp(final int position, String message) {
        final FsConfirmDialog fsDialog = new FsConfirmDialog(getContext(), getString(R.string.secure_vpn_title), message, getString(R.string.dialog_btn_ok), getString(R.string.cancel));
        fsDialog.setCancelable(false);
        fsDialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int which) {
                // which == 0 is the confirm button and enables the VPN. Any other button rebuilds
                // the row, which reverts the switch.
                if (which == 0) {
                    checkSecureVPNStatus();
                } else {
                    updateVpnStateInAdapter(position);
                }
                fsDialog.cancel();
            }

            @Override
            public void onActionSelected(int source, String description) {

            }
        });
        fsDialog.show();
    }

    private void showSettingPopup(final int position, final int popUpMessage) {
        // Formats the chosen prompt with the app name in the locale from Utils.getLocale.
        final String message = String.format(Utils.getLocale(getResources()), getString(popUpMessage), getString(R.string.app_name));
        final FsConfirmDialog dialog = new FsConfirmDialog(getContext(), getString(R.string.app_name), message,
                getString(R.string.dialog_btn_ok), getString(R.string.cancel));
        dialog.setCancelable(false);
        dialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onActionSelected(int which) {
                // Confirming opens the system accessibility settings. Either button dismisses the
                // dialog.
                if (which == 0) {
                    fsGuard.openAccessibilitySettings();
                }
                dialog.dismiss();
            }

            @Override
            public void onActionSelected(int source, String description) {

            }
        });
        dialog.show();
    }

    private void checkSafeBrowsing() {
        // Forwards to the host only when the SDK is ready and accessibility is on; otherwise the
        // tap does nothing.
        if (fsGuard.isSdkInitialized()) {
            if (fsGuard.isAccessibilitySettingsOn()) {
                getCurrentActivity().onActivityCallback(R.string.title_safe_browsing, null);
            }
        }
    }

    private class RemoveFillRunnable implements Runnable {

        @Override
        public void run() {
            // Counting down from 100 in steps of 2, this runnable reaches 50 with
            // mScanIterationCount already at 1. That equals SCAN_COUNT, so the loop stops there
            // and resets the count. The else branch hands back to AddFillRunnable only if the
            // count has not yet reached SCAN_COUNT and progress has fallen to 2.
            mScanProgressPercentage -= SCAN_ANIM_DELAY;
            try {
                mIvMobile.setImageBitmap(fillImageBitmap(mScanProgressPercentage));
                if (mScanProgressPercentage > SCAN_ANIM_DELAY) {
                    if (mScanIterationCount == SCAN_COUNT && mScanProgressPercentage == SCAN_ANIM_SETTLE_PERCENTAGE) {
                        mIvMobile.setImageBitmap(fillImageBitmap(mScanProgressPercentage));
                        handler.removeCallbacks(mRemoveRunnable);
                        handler.removeCallbacks(mFillRunnable);
                        mScanIterationCount = 0;
                        return;
                    }
                    // Each repost schedules the next frame 2 ms later. Returning without a repost
                    // ends the loop.
                    handler.postDelayed(this, SCAN_ANIM_DELAY);
                } else {
                    Logger.debug("Remove fill:", "finished " + mScanProgressPercentage);
                    handler.postDelayed(mFillRunnable, SCAN_ANIM_DELAY);
                }
            } catch (Exception e) {
                // An exception ends the loop, since nothing is reposted after it.
                Logger.error(TAG, "Error while removing fill", e);
            }
        }
    }

    private class AddFillRunnable implements Runnable {

        @Override
        public void run() {
            // Counting up from 0 in steps of 2 gives 50 frames, 2, 4, ..., 100, each 2 ms apart.
            // At 100 the remove loop is queued.
            mScanProgressPercentage += SCAN_ANIM_DELAY;
            try {
                mIvMobile.setImageBitmap(fillImageBitmap(mScanProgressPercentage));
                if (mScanProgressPercentage < 100) {
                    handler.postDelayed(this, SCAN_ANIM_DELAY);
                } else {
                    Logger.debug(TAG, "Add fill: finished");
                    handler.post(mRemoveRunnable);
                    // The increment comes after the post, but the queued runnable runs only later,
                    // so RemoveFillRunnable already sees the new count.
                    mScanIterationCount++;
                }
            } catch (Exception e) {
                Logger.error(TAG, "Error while adding fill", e);
            }
        }
    }

    /**
     * Draws the full phone image and then the bottom percent of a second copy on top with the
     * tinted paint, plus a line at the fill edge. With height 200 and percent 30: emptyPart 140,
     * fillPart 60, so the bottom 60 rows are tinted. Bitmap.createBitmap rejects a zero height, so
     * percent must keep fillPart above 0; the runnables never pass below 2.
     */
    public Bitmap fillImageBitmap(int percent) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cell_phone);
        Bitmap fillBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cell_phone);

        Bitmap lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_line);
        int height = fillBitmap.getHeight();
        int width = fillBitmap.getWidth();

        int emptyPart = (height * (100 - percent)) / 100;
        int fillPart = height - emptyPart;

        fillBitmap = Bitmap.createBitmap(fillBitmap, 0, emptyPart, width, fillPart);
        Bitmap finalBitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(imageBitmap, new Matrix(), null);
        canvas.drawBitmap(fillBitmap, canvas.getWidth() - fillBitmap.getWidth(), canvas.getHeight() - fillBitmap.getHeight(), mFillPaint);
        // The line is centered horizontally, moved 2 pixels right, and placed at the top edge of
        // the filled part.
        int lineBitmapX = (canvas.getWidth() - lineBitmap.getWidth()) / 2 + 2;
        int lineBitmapY = canvas.getHeight() - fillBitmap.getHeight();
        canvas.drawBitmap(lineBitmap, lineBitmapX, lineBitmapY, null);
        return finalBitmap;
    }

    /**
     * Only a HomeActivity host owns the scroll indicator; for other hosts the call does nothing.
     */
    private void setScrollIndicator(boolean shouldShow) {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof HomeActivity) {
            ((HomeActivity) getCurrentActivity()).setScrollIndicator(shouldShow);
        }
    }

    /**
     * Carries the status code and display name that getWifiInfo derives into the list item
     * builders.
     */
    private class NetworkInformation {
        private int wifiStatus;
        private String wifiName;
        private boolean isMobileConnected;


        public NetworkInformation(int networkStatus, String networkName, boolean mobileConnected) {
            wifiStatus = networkStatus;
            wifiName = networkName;
            isMobileConnected = mobileConnected;
        }

        int getWifiStatus() {
            return wifiStatus;
        }

        String getWifiName() {
            return wifiName;
        }
    }

    private void checkIfSdkInitializedOrInitialize() {
        if (getCurrentActivity() != null) {
            // With a network the host checks SDK components. Without one a dialog offers the
            // system settings screen, shown only while the host is not finishing.
            if (AndroidUtils.isNetworkAvailable(getCurrentActivity())) {
                ((HomeActivity) getCurrentActivity()).checkSdkInitComponents(false);
            } else {
                final FsDialog fsDialog = new FsDialog(getCurrentActivity(), getString(R.string.msg_no_internet_connection_title),
                        getString(R.string.msg_no_internet_connection), getString(R.string.title_ok));
                fsDialog.setCancelable(true);
                fsDialog.setCancelable(true);
                fsDialog.setDialogActionListener(new OnDialogClickListener() {
                    @Override
                    public void onActionSelected(int source) {
                        fsDialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }

                    @Override
                    public void onActionSelected(int source, String description) {

                    }
                });
                if (!getCurrentActivity().isFinishing()) {
                    fsDialog.show();
                }
            }
        }
    }

    /**
     * A position inside the list rebuilds that row. The value 10001 instead looks for the row
     * titled as the secure VPN whose checked state differs from the current VPN state, and
     * rebuilds the first such row. Other out-of-range positions are ignored, for example 5 with a
     * one-item list.
     */
    public void updateSecureVPN(int position) {
        if (mHomeFeatures != null) {
            if (mHomeFeatures.size() > position) {
                updateVpnStateInAdapter(position);
            } else if (position == 10001) {
                int index = -1;
                for (HomeFeature feature : mHomeFeatures) {
                    index++;
                    if (!TextUtils.isEmpty(feature.getTitle()) && feature.getTitle().equalsIgnoreCase(getString(R.string.home_item_secure_vpn))
                            && isVpnConnected() != feature.isChecked()) {
                        updateVpnStateInAdapter(index);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Swaps in a freshly built VPN/Wi-Fi item and redraws only that row. position must be a valid
     * index, since List.remove throws otherwise.
     */
    private void updateVpnStateInAdapter(int position) {
        mHomeFeatures.remove(position);
        mHomeFeatures.add(position, getVpnAndWifiData());
        mHomeFeatureAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAttach(Context context) {
        // The cast comes before super so homeActivity is set before any later lifecycle step; a
        // host that is not a HomeActivity fails here.
        homeActivity = (HomeActivity) context;
        super.onAttach(context);
    }

    public boolean isVpnConnected() {
        // Delegates to the host, so it works only after onAttach has set homeActivity.
        return homeActivity.isVpnConnected();
    }
}
