/*
 * Shows a ripple-and-arc progress animation and then slides in a list of follow-up options that
 * ResultPresenter supplies through populateData. onViewCreated finds the views and reads
 * animation_type and message from the arguments. It creates the adapter over the shared
 * mResultOptions list, and only then asks the presenter to prepareData, so a populateData call can
 * notify the adapter. Tapping an option routes by its option type to a feature activity, a local
 * broadcast, the dashboard, a system settings screen or a store page, and most routes also finish
 * the host and log an analytics event. For animation type 1003 it listens for connectivity changes
 * and drops a Wi-Fi or hotspot option once that feature is off.
 */
package com.miterio.optimizer.client.animation;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.OptimizerProvider;
import com.miterio.optimizer.OptimizerSingleEventListener;
import com.miterio.optimizer.battery.ConnectionStats;
import com.miterio.optimizer.battery.NetworkConnectivityManager;
import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.applock.ui.LockValidationActivity;
import com.miterio.optimizer.client.features.batterysaver.ui.BatterySaverActivity;
import com.miterio.optimizer.client.features.common.ResultOption;
import com.miterio.optimizer.client.features.common.adapter.ResultOptionsAdapter;
import com.miterio.optimizer.client.features.cpu.ui.CpuCoolerActivity;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkScannerActivity;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceActivity;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.client.ripplewavefinal.RippleAndArcAnimation;
import com.miterio.optimizer.client.ripplewavefinal.views.AnimationEndCallBack;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public class AnimationResultFragment extends BaseFragment implements ItemClickListener<ResultOption>, AnimationEndCallBack,
        ResultContract.View,
        OptimizerSingleEventListener<ConnectionStats> {
    public static final String TAG = AnimationResultFragment.class.getSimpleName();
    /**
     * Values for mAnimationType, compared in changeCenterTextOnStart and changeCenterTextOnStop to
     * pick the center text.
     */
    public static final int ANIMATION_CLEAN_NOTIF = 1, ANIMATION_REFRESH_CPU = 2, ANIMATION_OPTIMIZING = 3, ANIMATION_JUNK = 4;

    /**
     * Request codes let onRequestPermissionsResult tell which activity to open once storage
     * permission is granted.
     */
    private static final int REQ_STORAGE_SPACE_FOR_MORE_SPACE = 10004;
    /**
     * Duration in milliseconds shared by the slide and the fade in showPostBoostingOptions.
     */
    private static final long ANIM_DURATION = 800;
    private static final int REQ_STORAGE_SPACE_FOR_JUNK = 10003;
    private TextView mTvToolbarMsg;
    private ImageView mIvBack;

    private TextView mTvHeading;

    private RecyclerView mRvResultFrag;
    private RelativeLayout mRlToolbar;
    private RippleAndArcAnimation mRippleAndArcAnimation;
    private LinearLayout mLlResultMsg;
    private TextView mResultMsg;
    private ImageView mResultImg;
    private View mBtnRefresh;
    /**
     * Read from the arguments in initViewsAndInstances, or -1 when it is absent.
     */
    private int mAnimationType;
    private ResultPresenter mPresenter;
    private ResultOptionsAdapter mResultAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place (clear/addAll, remove),
     * never reassigned.
     */
    private List<ResultOption> mResultOptions = new ArrayList<>();

    /**
     * Set only for animation type 1003 when the host supplies it; unregistered again in onDestroy.
     */
    private NetworkConnectivityManager mNetworkConnectivityManager;

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the options on each return, for example after the user changes Wi-Fi in a
        // settings screen opened from an option of type 9.
        if (mAnimationType == 1003) {
            updateMoreBatterySaverItems();
        }
    }

    /**
     * Linear scan that returns the index of the first option of type 9, or -1 for an empty list or
     * no match; for types [0, 9, 9] it returns 1.
     */
    private int getMoreBatterySaverItemsPos() {
        if (mResultOptions != null && !mResultOptions.isEmpty()) {
            for (int i = 0; i < mResultOptions.size(); i++) {
                ResultOption resultOption = mResultOptions.get(i);
                if (resultOption.getOptionType() == 9) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Runs only on Oreo and later, once the presenter and options exist. It removes at most the
     * first type-9 option per call: the Wi-Fi option when Wi-Fi is off, or the hotspot option when
     * the hotspot is off. A later type-9 entry waits for the next call from onResume or onResult.
     */
    private void updateMoreBatterySaverItems() {
        if (!AndroidUtils.isOreo() || mPresenter == null || mResultOptions == null || mResultOptions.isEmpty()) {
            return;
        }
        final int pos = getMoreBatterySaverItemsPos();
        if (pos >= 0) {
            ResultOption resultOption = mResultOptions.get(pos);
            if (resultOption.getOptionType() == 9) {
                boolean isHotspotOn = mPresenter.isHotspotOn();
                boolean isWifiOn = mPresenter.isWifiOn();
                String action = resultOption.getOptionAction();
                if (getString(R.string.battery_saver_wifi).equals(action)) {
                    if (!isWifiOn) {
                        // Removes first, then notifies with the same index, so the adapter
                        // positions stay in step with the list.
                        mResultOptions.remove(pos);
                        mResultAdapter.notifyItemRemoved(pos);
                    }
                } else if (getString(R.string.battery_saver_mobile_hotspot).equals(action)) {
                    if (!isHotspotOn) {
                        mResultOptions.remove(pos);
                        mResultAdapter.notifyItemRemoved(pos);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null context or an empty package name; tries the market: URI first and
     * falls back to the web URL when no activity handles it.
     */
    public static void launchPlayStore(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // In case Google Play Store is not installed on the device
                // => use normal web url
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    @Override
    protected void initViewsAndInstances(View rootView) {
        mTvHeading = rootView.findViewById(R.id.tv_heading);
        mRvResultFrag = rootView.findViewById(R.id.rv_result_frag);
        mRlToolbar = rootView.findViewById(R.id.rl_toolbar);
        mTvToolbarMsg = rootView.findViewById(R.id.tv_toolbar_msg_result);
        mIvBack = rootView.findViewById(R.id.iv_back);
        mRippleAndArcAnimation = rootView.findViewById(R.id.ripple);
        mLlResultMsg = rootView.findViewById(R.id.ll_anim_finished_result);
        mResultMsg = rootView.findViewById(R.id.tv_msg_result);
        mResultImg = rootView.findViewById(R.id.img_confirm_result);
        mBtnRefresh = rootView.findViewById(R.id.layout_trigger_anim);
        // Also -1 when there are no arguments, so no animation-type branch matches.
        mAnimationType = getArguments() != null ? getArguments().getInt("animation_type", -1) : -1;
        // May be null when the key is missing; showPostBoostingOptions treats null or empty as
        // "keep the current toolbar text".
        String toolbarMsg = getArguments() != null ? getArguments().getString("message") : "";
        // Reveals the option list right at setup, before any animation runs.
        showPostBoostingOptions(toolbarMsg);

        mResultAdapter = new ResultOptionsAdapter(mResultOptions, this);
        mRvResultFrag.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvResultFrag.setAdapter(mResultAdapter);

        mPresenter = new ResultPresenter();
        // The view is subscribed before prepareData, so the presenter has a view to call back
        // into.
        mPresenter.subscribeView(this);

        // Connectivity listening is set up only for type 1003 with an AbstractActivity host whose
        // optimizer and battery optimizer are both present.
        if (getActivity() instanceof AbstractActivity) {
            if (1003 == mAnimationType) {
                AbstractActivity abstractActivity = (AbstractActivity) getActivity();
                if (abstractActivity.getOptimizer() != null && abstractActivity.getOptimizer().getBatteryOptimizer() != null) {
                    mNetworkConnectivityManager = abstractActivity.getOptimizer().getBatteryOptimizer().getNetworkConnectivityManager();
                }
                if (mNetworkConnectivityManager != null) {
                    mNetworkConnectivityManager.registerNetworkConnectivityChangeListener(this);
                }
            }
        }
        // Requires the fragment to be attached here, since getActivity() is dereferenced directly.
        mPresenter.prepareData(OptimizerProvider.getInstance(getActivity().getApplication()), mAnimationType);
    }

    @Override
    protected void setupViewListeners() {
        // Lets the ripple view call animationCompleted on this fragment.
        mRippleAndArcAnimation.setListener(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    // Both close-out events are sent with the value true after the back press.
                    sendAmplitudeEvents(getString(R.string.key_optimizer_rev_reeng_ram_optimizer_more_options_close_out), true);
                    sendAmplitudeEvents(getString(R.string.key_optimizer_rev_xpromo_ram_optimizer_xpromo_close_out), true);
                }
            }
        });
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button casts the host to CpuCoolerActivity, then hides itself
                // whether or not a host was found.
                if (getActivity() != null) {
                    ((CpuCoolerActivity) getActivity()).refresh();
                }
                mBtnRefresh.setVisibility(View.GONE);
            }
        });

        // With should_show_result set, the slide-in runs again with an empty message, so the
        // toolbar keeps its text.
        boolean shouldShowResult = getArguments() != null && getArguments().getBoolean("should_show_result", false);
        if (shouldShowResult) {
            showPostBoostingOptions("");
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViewsAndInstances, so the manager stops calling back
        // into this fragment.
        if (mNetworkConnectivityManager != null) {
            mNetworkConnectivityManager.unregisterNetworkConnectivityChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate((R.layout.fragment_result), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be looked up before setupViewListeners attaches listeners to them.
        initViewsAndInstances(view);
        setupViewListeners();
    }

    @Override
    public void onItemClicked(View view, int pos, ResultOption model, String action) {
        // Dispatches on the model's option type and ignores the action argument. Most cases open a
        // feature and log the feature's value under the shared button-click key; 102 opens a store
        // page and logs title and description, and 9 opens system settings without logging.
        switch (model.getOptionType()) {
            case 0:
                handleJunkScannerClick();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_junk_scan));
                break;
            case 2:
                handleGetMoreSpaceClick();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_more_space));
                break;
            case 5:
                handleAppLockClick();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_app_lock));
                break;
            case 4:
                handleGameBoostClick();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_game_boost));
                break;
            case 8:
                handleSafeBrowsing();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_safe_browsing));
                break;
            case 7:
                handleRamBoost();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_optimizer_boost_ram));
                break;
            case 1:
                handleBatterySaver();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_battery_saver));
                break;
            case 3:
                handleCpuCooler();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_refresh_cpu));
                break;
            case 6:
                handleClearNotification();
                sendAmplitudeEvents(getString(R.string.key_optimizer_eng_reeng_ram_optimizer_more_options_button_click),
                        getString(R.string.value_notification_clear));
                break;

            // The source name is passed to the store as the package name; the page-view event is
            // still sent when it is null.
            case 102:
                String sourceName = model.getSourceName();
                if (sourceName != null) {
                    launchPlayStore(getContext(), sourceName);
                }
                sendAmplitudeEvents(getString(R.string.key_optimizer_rev_xpromo_ramoptimizer_xpromo_page_view),
                        String.format(getString(R.string.value_optimizer_app_name_desc), model.getOptionTitle(), model.getOptionDesc()));

                break;

            case 9:
                Intent intent = null;
                if (getString(R.string.battery_saver_wifi).equals(model.getOptionAction())) {
                    // On Q and later this opens the Wi-Fi settings intent; earlier versions get
                    // the general settings intent.
                    if (AndroidUtils.isQ()) {
                        intent = AndroidUtils.getWifiSettingIntent();
                    } else {
                        intent = AndroidUtils.getSettingIntent();
                    }
                } else if (getString(R.string.battery_saver_mobile_hotspot).equals(model.getOptionAction())) {
                    intent = AndroidUtils.getTetheringSettingIntent();
                }
                // The intent stays null when the action matches neither the Wi-Fi nor the hotspot
                // string, so nothing is started.
                if (intent != null) {
                    startActivity(intent);
                }
                break;

            default:
                Logger.d(TAG, getString(R.string.default_case));
                break;
        }
    }

    private void handleGetMoreSpaceClick() {
        checkPermissionAndLaunch(GetMoreSpaceActivity.class, REQ_STORAGE_SPACE_FOR_MORE_SPACE);
    }

    /**
     * With WRITE_EXTERNAL_STORAGE already granted it launches at once; otherwise it requests the
     * permission under requestCode, and onRequestPermissionsResult launches on grant. Nothing
     * happens while the host is missing or finishing.
     */
    private void checkPermissionAndLaunch(Class<?> cls, int requestCode) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchActivity(cls);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as on a cancelled request, or a denial launches nothing.
        switch (requestCode) {
            case REQ_STORAGE_SPACE_FOR_JUNK:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchActivity(JunkScannerActivity.class);
                }
                break;
            case REQ_STORAGE_SPACE_FOR_MORE_SPACE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchActivity(GetMoreSpaceActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the host right after starting the target, so this result screen does not stay on
     * the back stack.
     */
    private void launchActivity(Class<?> cls) {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), cls));
            getActivity().finish();
        }
    }

    private void handleGameBoostClick() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            startActivity(new Intent(getActivity(), CpuCoolerActivity.class));
            getActivity().finish();
        }
    }

    private void handleJunkScannerClick() {
        checkPermissionAndLaunch(JunkScannerActivity.class, REQ_STORAGE_SPACE_FOR_JUNK);
    }

    private void handleAppLockClick() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            startActivity(new Intent(getActivity(), LockValidationActivity.class));
            getActivity().finish();
        }
    }

    private void handleBatterySaver() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getContext(), BatterySaverActivity.class);
            // launch_screen 3 tells BatterySaverActivity which screen to open.
            intent.putExtra("launch_screen", 3);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void handleClearNotification() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Code 13 goes out as a local broadcast to whatever receiver handles the
            // request_action action.
            sendOptimizerActionBroadcast(13);
            getActivity().finish();
        }
    }

    private void handleRamBoost() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // When the account_type resource equals account_type_vivo, the dashboard is opened
            // directly with code 12; otherwise the same code is broadcast. The host is finished in
            // both cases.
            if (TextUtils.equals(getString(R.string.account_type), getString(R.string.account_type_vivo))) {
                launchOptimizerDashBoard(12);
            } else {
                sendOptimizerActionBroadcast(12);
            }
            getActivity().finish();
        }
    }

    private void handleSafeBrowsing() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (TextUtils.equals(getString(R.string.account_type), getString(R.string.account_type_vivo))) {
                launchOptimizerDashBoard(14);
            } else {
                sendOptimizerActionBroadcast(14);
            }
            getActivity().finish();
        }
    }

    private void handleCpuCooler() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (TextUtils.equals(getString(R.string.account_type), getString(R.string.account_type_vivo))) {
                launchOptimizerDashBoard(11);
            } else {
                sendOptimizerActionBroadcast(11);
            }
            getActivity().finish();
        }
    }

    /**
     * LocalBroadcastManager delivers only within this process; the receiver reads the code from
     * the launch_screen extra.
     */
    private void sendOptimizerActionBroadcast(int action) {
        Intent intent = new Intent("com.miterio.optimizer.client:request_action");
        intent.putExtra("launch_screen", action);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running HomeSecurityActivity in the task, clears the
     * activities above it and delivers the extra to the existing instance. This method does not
     * finish the host; its callers do.
     */
    private void launchOptimizerDashBoard(int action) {
        Intent intent = new Intent(getActivity(), HomeSecurityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("launch_screen", action);
        startActivity(intent);
    }

    @Override
    public void animationCompleted() {
        if (getActivity() != null && getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).onAnimationComplete();
        }
    }

    /**
     * Sets the center text for the animation type before starting, and tells the host not to go
     * back while the animation runs; stopAnimation turns this back on.
     */
    public void startAnimation(RippleAndArcAnimation.CenterType centerType) {
        changeCenterTextOnStart();
        mRippleAndArcAnimation.startAnimation(centerType);
        if (getActivity() != null && getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).setShouldGoBack(false);
        }
    }

    public void stopAnimation() {
        mRippleAndArcAnimation.stopRippleAnimation();
        // Only the optimizing type uses this 2000 ms delay, to reveal the options after the result
        // message.
        changeCenterTextOnStop(2000L);
        if (getActivity() != null && getActivity() instanceof AbstractActivity) {
            ((AbstractActivity) getActivity()).setShouldGoBack(true);
        }
    }

    private void changeCenterTextOnStart() {
        if (mAnimationType == ANIMATION_CLEAN_NOTIF || mAnimationType == ANIMATION_JUNK) {
            mRippleAndArcAnimation.setCenterText(getString(R.string.text_cleaning_apps));
        } else if (mAnimationType == ANIMATION_REFRESH_CPU) {
            mRippleAndArcAnimation.setCenterText(getString(R.string.text_refreshing));
        } else if (mAnimationType == ANIMATION_OPTIMIZING) {
            mRippleAndArcAnimation.setCenterText(getString(R.string.battery_optimizing));
            // For the optimizing type the host is cast to BatterySaverActivity and sent callback
            // 504 with 0.
            if (getActivity() != null) {
                ((BatterySaverActivity) getActivity()).onActivityCallback(504, 0);
            }
        }
    }

    /**
     * Each case checks isAdded first because getString needs an attached fragment. The junk type
     * reuses the message argument as its result text. The optimizing type also posts
     * showPostBoostingOptions on the ripple view after animDelay ms and checks for the activity
     * again, since the fragment may have detached meanwhile.
     */
    private void changeCenterTextOnStop(long animDelay) {
        switch (mAnimationType) {
            case ANIMATION_CLEAN_NOTIF:
                if (isAdded()) {
                    setCenterTextAndImage(getString(R.string.notif_cleared));
                }
                break;
            case ANIMATION_REFRESH_CPU:
                if (isAdded()) {
                    setCenterTextAndImage(getString(R.string.refreshed_cpu));
                }
                break;
            case ANIMATION_OPTIMIZING:
                if (isAdded()) {
                    setCenterTextAndImage(getString(R.string.battery_optimized));
                    mRippleAndArcAnimation.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                showPostBoostingOptions("");
                            }
                        }
                    }, animDelay);
                }
                break;
            case ANIMATION_JUNK:
                if (isAdded()) {
                    String toolbarMsg = getArguments().getString("message");
                    setCenterTextAndImage(toolbarMsg);

                }
                break;
            default:
                Logger.d(TAG, getString(R.string.default_case));
        }
    }

    /**
     * Shows the confirmation block with the tick drawable and puts the same text in the toolbar
     * and the center message.
     */
    private void setCenterTextAndImage(String msg) {
        mLlResultMsg.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            mResultImg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_confirmation_tick));
        }
        mTvToolbarMsg.setText(msg);
        mResultMsg.setText(msg);
    }

    /**
     * Hides the result message and reveals the heading, list and toolbar. The heading and list
     * share one TranslateAnimation that moves them from one parent height below (fromY 1) up to
     * their place. The toolbar fades from alpha 0.5 to 1, both over ANIM_DURATION.
     */
    public void showPostBoostingOptions(String toolbarMsg) {
        mLlResultMsg.setVisibility(View.GONE);
        mTvHeading.setVisibility(View.VISIBLE);
        mRvResultFrag.setVisibility(View.VISIBLE);
        mRlToolbar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(toolbarMsg)) {
            mTvToolbarMsg.setText(toolbarMsg);
        }
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        AlphaAnimation alfAnim = new AlphaAnimation(0.5f, 1);
        alfAnim.setDuration(ANIM_DURATION);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener sits on the shared translation, so the list is held at half alpha
                // while it slides and restored to full at the end.
                mRvResultFrag.setAlpha(0.5f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRvResultFrag.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimation.setDuration(ANIM_DURATION);
        mRlToolbar.startAnimation(alfAnim);
        mTvHeading.startAnimation(mAnimation);
        mRvResultFrag.startAnimation(mAnimation);
    }

    public RippleAndArcAnimation getRipple() {
        return mRippleAndArcAnimation;
    }

    public void enableRefreshBtn() {
        mBtnRefresh.setEnabled(true);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void cancelProgress() {

    }


    /**
     * Replaces the contents in place so the adapter, which holds this list, sees the new items
     * after notifyDataSetChanged.
     */
    @Override
    public void populateData(List<ResultOption> resultOptions) {
        mResultOptions.clear();
        mResultOptions.addAll(resultOptions);
        mResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void networkError() {

    }

    @Override
    public void serverError() {

    }

    /**
     * Wraps a single key/value pair in a map and logs it under the RAM optimizer event name;
     * nothing is sent while detached.
     */
    private void sendAmplitudeEvents(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        if (getActivity() != null) {
            AnalyticsManager.getInstance(getActivity().getApplication()).
                    sendLogEvent(getContext().getString(R.string.event_name_ram_optimizer), map);
        }
    }

    @Override
    public void onResult(final ConnectionStats connectionStats) {
        // The connectivity callback is moved onto the UI thread, because the list and adapter
        // changes in updateMoreBatterySaverItems must happen there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMoreBatterySaverItems();
            }
        });
    }
}
