/*
 * Runs removal of the threats selected on a VirusScannerActivity screen and shows its progress.
 * The sorted list is walked by index. Type 1 threats go to fsGuard and the walk resumes from
 * onScanStateEvent. Other types are set aside and uninstalled afterwards, each step resuming from
 * onActivityResult. The circular bar follows the file index and, when its animation reaches the
 * list size, flips the trash icon to a tick. Both passes end in finish, which stops listening to
 * the bus and closes the activity three seconds later.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.fs.guard.model.Threat;
import br.com.fs.guard.states.ScanState;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.support.animation.DisplayNextView;
import br.com.oblavo.ui.support.animation.Flip3dAnimation;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.CircularProgressBar;
import br.com.oblavo.utils.CollectionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Removes the selected threats one at a time. Type 1 threats go through fsGuard and wait for their
 * removal outcome (ScanState 4005 or 4006) before the next one starts. Every other type is queued
 * in mAppThreats and removed one by one only after the whole file pass is over.
 */
public final class CleanSystemFragment extends AbstractFragment implements CircularProgressBar.OnProgressUpdateListener {
    private static final String TAG = CleanSystemFragment.class.getSimpleName();

    @Inject
    FsGuard fsGuard;

    @Inject
    EventBus bus;

    @BindView(R.id.progress_bar)
    CircularProgressBar mProgressBar;

    @BindView(R.id.txt_threats_removed)
    GothamTextView mTxtThreatsRemoved;

    @BindView(R.id.txt_clean_status)
    GothamTextView mTxtScanStatus;

    @BindView(R.id.iv_trash)
    ImageView mIvTrash;

    @BindView(R.id.iv_tick)
    ImageView mIvTick;

    /**
     * Selected threats in removal order; their count is the progress bar maximum and the value at
     * which the tick animation fires.
     */
    private List<Threat> mThreats;

    /**
     * Non-type-1 threats set aside during the file pass, in the order met; removed only once
     * mCleanerIndex passes the end of mThreats.
     */
    private List<Threat> mAppThreats;

    /**
     * Position of the next entry of mThreats to process; it also counts entries passed, so it
     * doubles as the progress value.
     */
    private int mCleanerIndex;

    /**
     * Bound to the main looper so the delayed close in finish runs on the UI thread, whatever
     * thread calls finish.
     */
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Index of the next queued app threat; it is advanced right after a removal is launched, so in
     * onActivityResult a value below mAppThreats.size() means more remain.
     */
    private int mAppCleanerIndex = 0;

    /**
     * Counts uninstall results that came back RESULT_OK; shown in the status text.
     */
    private int mAppRemoved = 0;

    /**
     * Number of threats fsGuard holds in all, not just the selected ones; if mAppRemoved reaches
     * it the status reads system cleaned instead of a count.
     */
    private int mTotalThreats = 0;

    public CleanSystemFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clean_progress, container, false);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and list setup happen only when the host is VirusScannerActivity and arguments
        // exist; otherwise fsGuard and both lists stay null.
        if (getActivity() instanceof VirusScannerActivity) {
            final Bundle bundle = this.getArguments();
            if (bundle != null) {
                // The screen_name int picks which of the activity's selection lists is cleaned.
                final int currentScreen = bundle.getInt("screen_name");
                VirusScannerActivity scannerActivity = ((VirusScannerActivity) getActivity());
                scannerActivity.getVirusScannerComponent().inject(this);
                mThreats = scannerActivity.getSelectedThreats(currentScreen);
                mTotalThreats = fsGuard.getAllThreats().size();
                mAppThreats = new ArrayList<>();
                // Sorts by Threat's natural order, which fixes the order the removals run in.
                Collections.sort(mThreats);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the chain starts so the subscriber is in place when the first removal
        // outcome is posted.
        bus.register(this);
        ButterKnife.bind(this, view);
        Logger.debug(TAG, "Clean System is called");
        Logger.debug(TAG, mThreats.toString());
        // The first step runs before the bar's maximum and listener are set; if no entry is type
        // 1, the whole file pass and the first uninstall happen inside this call.
        startSystemCleaning(mCleanerIndex);
        mProgressBar.setMaxProgress(mThreats.size());
        mProgressBar.setOnProgressUpdateListener(this);
    }

    /**
     * For a type 1 threat, the chain pauses until its removal outcome arrives. Any other type is
     * queued and the chain advances immediately through a recursive call.
     */
    private void startSystemCleaning(int currentIndex) {
        Threat currentThreat = mThreats.get(currentIndex);
        // Example with [A type 1, B type 2, C type 1]: A goes to fsGuard and the walk stops. A's
        // outcome moves the index to 1, B is queued, and the recursion goes straight to 2, where C
        // goes to fsGuard. C's outcome makes the index 3, equal to the size, so the app pass
        // starts with B. After A's outcome the label therefore reads the count for 2.
        if (currentThreat.getType() == 1) {
            fsGuard.removeThreat(currentThreat);
        } else {
            Logger.debug(TAG, "This is app threat delete at last");
            mAppThreats.add(currentThreat);
            continueFileCleaning();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8987 is handled; any result, success or not, triggers the next app
        // removal, while only RESULT_OK raises the count.
        if (requestCode == 8987) {
            if (resultCode == Activity.RESULT_OK) {
                mAppRemoved++;
            }
            // mAppCleanerIndex already points past the threat this result belongs to, so this is
            // true only while queued threats remain.
            if (mAppCleanerIndex < mAppThreats.size()) {
                if (resultCode == Activity.RESULT_OK) {
                    mTxtThreatsRemoved.setVisibility(View.GONE);
                    mTxtScanStatus.setText(getResources().getQuantityString(R.plurals.threats_removed, mAppRemoved, mAppRemoved));
                }
                continueAppCleaning();
            } else {
                // After the last result a partial count is shown, unless successes reached
                // fsGuard's total, in which case system_cleaned is shown.
                if (mAppRemoved < mTotalThreats) {
                    mTxtThreatsRemoved.setVisibility(View.GONE);
                    mTxtScanStatus.setText(getResources().getQuantityString(R.plurals.threats_removed, mAppRemoved, mAppRemoved));
                    finish();
                } else {
                    mTxtThreatsRemoved.setVisibility(View.GONE);
                    mTxtScanStatus.setText(R.string.system_cleaned);
                    finish();
                }
            }
        }
    }

    @Subscribe
    public void onScanStateEvent(final ScanState state) {
        // Only a file threat's removal outcome (4005 or 4006) advances the index; other events, such
        // as a scan's or an app's removal, are passed over. The label then shows the new index, so
        // after the first removal it shows the count for 1.
        if ((state.getState() != ScanState.REMOVED && state.getState() != ScanState.REMOVED_FAILED)
                || state.getThreat() == null || state.getThreat().getType() != 1) {
            return;
        }
        continueFileCleaning();
        String quantity = getResources().getQuantityString(R.plurals.threats_removed, mCleanerIndex, mCleanerIndex);
        mTxtThreatsRemoved.setText(quantity);
    }

    /**
     * Advances past the current entry and animates the bar to it. Then it processes the next
     * entry, or at the end starts the app pass, or finishes at once when nothing was queued.
     */
    private void continueFileCleaning() {
        mCleanerIndex++;
        Logger.debug(TAG, "List size: " + mThreats.size() + ", current index: " + mCleanerIndex);
        animateProgress(mCleanerIndex);
        if (mCleanerIndex < mThreats.size()) {
            startSystemCleaning(mCleanerIndex);
        } else {
            if (CollectionUtils.isEmpty(mAppThreats)) {
                finish();
            } else {
                Logger.debug(TAG, "App threats are remaining uninstall them one by one");
                continueAppCleaning();
            }
        }
    }

    private void continueAppCleaning() {
        // Called once per step: first at the end of the file pass, then from each uninstall
        // result; when the queue is used up it finishes.
        if (mAppCleanerIndex < mAppThreats.size()) {
            Threat threat = mAppThreats.get(mAppCleanerIndex);
            // Device admin apps go through fsGuard together with the current activity; others go
            // through uninstallPackage.
            if (threat.isDeviceAdmin()) {
                fsGuard.removeDeviceAdminThreat(threat, getCurrentActivity());
            } else {
                uninstallPackage(threat.getPkg());
            }
            mAppCleanerIndex++;
        } else {
            finish();
        }
    }

    private void finish() {
        // Unregistering first means no later ScanState event can advance the index after the run
        // has ended.
        bus.unregister(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checked when the runnable runs three seconds later, since the activity may be
                // gone or already finishing by then.
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    // As task root there is nothing to return to, so HomeActivity is started with
                    // a home action; otherwise the caller receives RESULT_OK.
                    if (getCurrentActivity().isTaskRoot()) {
                        Intent intent = new Intent(getCurrentActivity(), HomeActivity.class);
                        intent.setAction("show_home_with_vivo_security");
                        getCurrentActivity().startActivity(intent);
                        getCurrentActivity().finish();
                    } else {
                        getCurrentActivity().setResult(Activity.RESULT_OK);
                        getCurrentActivity().finish();
                    }
                }
            }
        }, 3000);
    }

    private void animateProgress(int position) {
        mProgressBar.setProgressWithAnimation(position);
    }

    @Override
    public void onUpdate(float progress) {
        // The float progress is truncated, so the flip fires once the animated value reaches the
        // list size, e.g. 3.0 for three threats.
        int value = (int) progress;
        if (value == mThreats.size()) {
            startFlipANimation();
        }
    }

    private void startFlipANimation() {
        // Rotates the trash image from 0 to -90 degrees around its centre over 500 ms;
        // DisplayNextView then swaps in the tick, and fill-after keeps the end state.
        final float centerX = mIvTrash.getWidth() / 2.0f;
        final float centerY = mIvTrash.getHeight() / 2.0f;
        Flip3dAnimation rotation = new Flip3dAnimation(0, -90, centerX, centerY);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, mIvTrash, mIvTick));
        mIvTrash.startAnimation(rotation);
    }
}
