/*
 * Runs the virus scanner's scanning screen. When the view is created it starts the background
 * scanner service, spins three ring images and a radar sweep, and cycles installed app icons
 * through a loader-fed animator. Scan progress arrives as ScanState events on the main thread, and
 * each threat event refreshes a pluralised threat count. The completion event stops the icon
 * cycle, hides the scan layout, records the scan time and a scanned flag in preferences, caches a
 * copy of the threats and hands them to the hosting VirusScannerActivity with callback code 81.
 * Cancelling stops the scan, restarts the guard services and closes the activity.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fs.core.utils.DateUtils;
import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.states.ScanState;
import br.com.oblavo.R;
import br.com.oblavo.android.pm.PackageInfoLoader;
import br.com.oblavo.android.services.GuardBackgroundScannerService;
import br.com.oblavo.cache.AppCache;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.models.InstalledPackageInfo;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.CollectionUtils;
import br.com.oblavo.utils.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miterio.optimizer.client.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AntiVirusFragment extends AbstractFragment {

    private static final String TAG = AntiVirusFragment.class.getSimpleName();
    /**
     * Static, so one lock is shared by every instance of this fragment and scan events are handled
     * one at a time across them.
     */
    private static final Object mLock = new Object();
    @Inject
    FsGuard fsGuard;
    @BindView(R.id.title)
    GothamTextView mTitle;
    @BindView(R.id.lyt_scan)
    View mLytScan;
    @BindView(R.id.btn_cancel_scanning)
    Button mCancelScanning;
    @BindView(R.id.tv_scanning_status)
    TextView mScanningStaus;
    @BindView(R.id.tv_threats_count)
    TextView mThreatCount;
    @BindView(R.id.iv_scanned_app_icon)
    ImageView mIvPkg;
    @BindView(R.id.iv_scan_circle)
    ImageView mIvAnimInnerCircle;
    @BindView(R.id.iv_scan_circle_inner_ring)
    ImageView mIvAnimInner;
    @BindView(R.id.iv_scan_circle_middle_ring)
    ImageView mIvAnimMiddle;
    @BindView(R.id.iv_scan_circle_outer_ring)
    ImageView mIvAnimOuter;
    @BindView(R.id.iv_scan_radar_sweep)
    ImageView mIvRadar;
    /**
     * Set in onAttach only when the context is a VirusScannerActivity and cleared in onDetach.
     * While it is null, injection in onViewCreated and result delivery in onResume are skipped.
     */
    private VirusScannerActivity mActivity;
    /**
     * The three ring animations are kept so onPause can cancel them and onResume can restart them.
     * They stay null until setAnimation runs, which the null checks in both methods rely on.
     */
    private RotateAnimation mAnim1;
    private RotateAnimation mAnim2;
    private RotateAnimation mAnim3;
    private PackageIconAnimator mPackageIconAnimator;
    @Inject
    AppPref mPref;

    @Inject
    EventBus mFsEventBus;

    public AntiVirusFragment() {
    }

    public static AntiVirusFragment getInstance() {
        return new AntiVirusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anti_virus, container, false);
    }

    /**
     * Runs on the main thread because it touches views. Events are dropped when the current
     * activity is null or finishing, so a late event cannot update a closed screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFsSecurityEvent(ScanState scanState) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        synchronized (mLock) {
            // scan state codes: 3001 started, 3002 completed, 3005 stopped, 4004 threat detected
            switch (scanState.getState()) {
                case 3001:
                    Logger.debug(TAG, "Scanning started");
                    break;
                case 3002:
                    Logger.debug(TAG, "Scanning Completed");
                    mPackageIconAnimator.stopAnimation();
                    mLytScan.setVisibility(View.INVISIBLE);
                    mPref.setPreference("last_scanned", DateUtils.toFormat(Calendar.getInstance().getTime()));
                    mPref.setBoolPreference("phone_scanned", true);

                    // The activity gets the guard's list, while the cache under
                    // "app_cache:virus_list" gets its own ArrayList holding the same threats.
                    mActivity.setThreatInfoList(fsGuard.getAllThreats());
                    AppCache.getInstance().put("app_cache:virus_list", new ArrayList<>(fsGuard.getAllThreats()));
                    // Same callback code onResume sends when it finds the scan already over and
                    // the service gone.
                    mActivity.onActivityCallback(81, null);
                    break;
                case 3005:
                    Logger.debug(TAG, "Scanning Stopped");
                    break;
                case 4004:
                    // The count is re-read from the guard's full threat list on every event rather
                    // than incremented. For example, with 2 threats the plural resource is chosen
                    // for quantity 2 and formatted with 2.
                    int threatCount = fsGuard.getAllThreats().size();
                    Log.d("Virus", "onFsSecurityEvent: " + threatCount);
                    final String threats = getResources().getQuantityString(R.plurals.threats_found, threatCount, threatCount);
                    mThreatCount.setText(threats);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any bound view field is used below.
        ButterKnife.bind(this, view);
        // The fields fsGuard, mPref and mFsEventBus are injected only when attached to a
        // VirusScannerActivity whose security component is non-null; otherwise they stay unset.
        if (mActivity != null) {
            if (mActivity.getFsSecurityComponent() != null) {
                mActivity.getVirusScannerComponent().inject(this);
            }
        }
        // Built only after binding and injection. Its constructor casts getActivity() to
        // VirusScannerActivity and injects its loader.
        mPackageIconAnimator = new PackageIconAnimator();
        mTitle.setText(getString(R.string.threat_anti_virus_scan_title));

        if (!TextUtils.equals("hero", "vivo")) {
            mIvAnimInner.setColorFilter(UiUtils.getColor(getContext(), R.color.color_white), PorterDuff.Mode.SRC_ATOP);
            mIvAnimMiddle.setColorFilter(UiUtils.getColor(getContext(), R.color.color_white), PorterDuff.Mode.SRC_ATOP);
            mIvAnimOuter.setColorFilter(UiUtils.getColor(getContext(), R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        }
        // Without a context the method returns before the service is started and before any
        // animation runs.
        if (getContext() == null) {
            return;
        }
        // When isOreo() reports true the scanner is started with startForegroundService, otherwise
        // with a plain startService.
        if (AndroidUtils.isOreo()) {
            getCurrentActivity().startForegroundService(getGuardBackgroundScannerServiceIntent());
        } else {
            getCurrentActivity().startService(getGuardBackgroundScannerServiceIntent());
        }
        mPackageIconAnimator.startAnimation();
        setAnimation();
    }

    /**
     * Rings turn once every 1500 ms and the radar every 1250 ms. Only the ring animations are kept
     * in fields, so onPause and onResume handle the rings and leave the radar alone.
     */
    private void setAnimation() {
        mAnim1 = getRoationAnimation(CIRCLE_ANIM_TIME);
        mAnim2 = getRoationAnimation(CIRCLE_ANIM_TIME);
        mAnim3 = getRoationAnimation(CIRCLE_ANIM_TIME);
        Animation radarAnim = getRoationAnimation(RADAR_ANIM_TIME);

        mIvAnimInner.setAnimation(mAnim1);
        mIvAnimMiddle.setAnimation(mAnim2);
        mIvAnimOuter.setAnimation(mAnim3);
        mIvRadar.setAnimation(radarAnim);
    }

    /**
     * Makes a full 0 to 360 degree turn about the view's centre (pivot at half its own width and
     * height), repeating indefinitely. The linear interpolator keeps the speed constant. The time
     * argument is one turn in milliseconds.
     */
    private RotateAnimation getRoationAnimation(int time) {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(time);
        anim.setStartOffset(0);
        anim.setStartTime(0);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    private Intent getGuardBackgroundScannerServiceIntent() {
        return GuardBackgroundScannerService.newIntent(getCurrentActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the scan layout is still shown, the rings and the icon cycling stopped in onPause
        // start again.
        if (mLytScan.getVisibility() == View.VISIBLE && mAnim1 != null && mAnim2 != null && mAnim3 != null) {
            mIvAnimInner.startAnimation(mAnim1);
            mIvAnimMiddle.startAnimation(mAnim2);
            mIvAnimOuter.startAnimation(mAnim3);
            mPackageIconAnimator.resumeAnimation();
        }
        // Reads the last ScanState kept on the bus as a sticky event, whenever it was posted.
        ScanState scanState = mFsEventBus.getStickyEvent(ScanState.class);
        // 3006: scanner service stopped
        if (mActivity != null && !mActivity.isFinishing() && scanState != null && scanState.getState() == 3006 && !br.com.fs.core.utils.AndroidUtils.isServiceRunning(mActivity, GuardBackgroundScannerService.class)) {
            // Needs both a sticky 3006 state and the service no longer running; a 3006 state while
            // the service still runs does not deliver the results.
            mActivity.setThreatInfoList(fsGuard.getAllThreats());
            mActivity.onActivityCallback(81, null);
        }
    }

    @Override
    public void onPause() {
        // The stop takes effect 100 ms later on the animator's handler. The rings are cancelled
        // only if setAnimation has created them.
        mPackageIconAnimator.stopAnimation();
        if (mAnim1 != null && mAnim2 != null && mAnim3 != null) {
            mAnim1.cancel();
            mAnim2.cancel();
            mAnim3.cancel();
        }
        super.onPause();
    }

    @OnClick(R.id.btn_cancel_scanning)
    public void onCancel() {
        // The work is posted 300 ms ahead on the scan layout's queue, and by then the activity may
        // be gone, hence the null check. Order matters: the scan is stopped before services are
        // reinitialised and restarted, and the activity is finished last.
        mLytScan.postDelayed(new Runnable() {
            @Override
            public void run() {
                fsGuard.stopScan();
                if (getCurrentActivity() != null) {
                    getCurrentActivity().initService();
                    fsGuard.startServices();
                    getCurrentActivity().finish();
                }
            }
        }, 300L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VirusScannerActivity) {
            mActivity = (VirusScannerActivity) context;
        }
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    /**
     * Durations in milliseconds: 750 between icons, 1500 per ring turn, 1250 per radar sweep.
     */
    private static final int ICON_ANIM_TIME = 750;
    private static final int CIRCLE_ANIM_TIME = 1500;
    private static final int RADAR_ANIM_TIME = 1250;

    /**
     * Loads installed packages through the injected PackageInfoLoader via the activity's loader
     * manager, then shows their icons one at a time in mIvPkg every 750 ms, wrapping back to the
     * first. The animating flag and the main-looper handler start and stop this loop.
     */
    public class PackageIconAnimator
            implements LoaderManager.LoaderCallbacks<List<InstalledPackageInfo>> {
        private static final int PACKAGE_LOADER_ID = 191;
        /**
         * Bound to the main looper so the posted steps can touch mIvPkg.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        private List<Drawable> mInstalledDrawables = new ArrayList<>();
        /**
         * Position of the next icon, reset to 0 once it reaches the list size. With 3 icons the
         * order is 0, 1, 2, 0, 1 and so on.
         */
        private int index = 0;
        private boolean animating;
        @Inject
        PackageInfoLoader loader;

        PackageIconAnimator() {
            ((VirusScannerActivity) getActivity()).getVirusScannerComponent().inject(this);
        }

        /**
         * initLoader reuses an existing loader with id 191 if one exists, delivering its last
         * result again instead of creating a new one.
         */
        private void startAnimation() {
            getActivity().getSupportLoaderManager().initLoader(PACKAGE_LOADER_ID, null, this);
        }

        @Override
        public Loader<List<InstalledPackageInfo>> onCreateLoader(int id, @Nullable Bundle args) {
            // Always hands back the injected loader, so id and args are not used.
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<InstalledPackageInfo>> loader, List<InstalledPackageInfo> data) {
            // With no packages no loop is started, and mIvPkg keeps its current state.
            if (data == null || CollectionUtils.isEmpty(data)) {
                return;
            }
            // Icons are appended to the list rather than replacing it.
            for (InstalledPackageInfo info : data) {
                mInstalledDrawables.add(info.getIcon());
            }
            animating = true;
            showPackagesAnimation();
        }

        private void showPackagesAnimation() {
            if (getActivity() == null) {
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Each run shows one icon and reposts itself. Once the flag is false, a run
                    // clears pending posts and hides the icon instead.
                    if (animating) {
                        if (index >= mInstalledDrawables.size()) {
                            index = 0;
                        }
                        mIvPkg.setVisibility(View.VISIBLE);
                        mIvPkg.setImageDrawable(mInstalledDrawables.get(index++));
                        handler.postDelayed(this, ICON_ANIM_TIME);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        mIvPkg.setVisibility(View.INVISIBLE);
                    }
                }
            };
            handler.post(runnable);
        }

        private void resumeAnimation() {
            // Nothing can be resumed before the first load has supplied icons. Pending posts are
            // cleared first so only one loop runs after resuming.
            if (mInstalledDrawables.isEmpty()) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            animating = true;
            showPackagesAnimation();
        }

        void stopAnimation() {
            // After 100 ms the flag is cleared and every pending post on this handler is dropped,
            // including the next icon step.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animating = false;
                    handler.removeCallbacksAndMessages(null);
                }
            }, 100L);
        }

        /**
         * Drawables already copied into mInstalledDrawables are kept when the loader resets.
         */
        @Override
        public void onLoaderReset(Loader<List<InstalledPackageInfo>> loader) {
        }
    }
}
