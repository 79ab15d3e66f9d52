package br.com.oblavo.ui.cloudstorage.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.OblaVo;
import br.com.oblavo.R;
import br.com.oblavo.analytics.AppAnalytics;
import br.com.oblavo.di.component.DaggerCloudStorageComponent;
import br.com.oblavo.di.modules.CloudStorageModule;
import br.com.oblavo.mvp.presenter.CloudStoragePresenter;
import br.com.oblavo.mvp.presenter.CloudStorageRequest;
import br.com.oblavo.mvp.views.CloudStorageView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.response.fs.StorageData;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.progress.CircularProgressBar;
import br.com.oblavo.utils.FileUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Shows cloud storage used against the quota as a circular progress bar and a percentage label,
 * filled in from the presenter's StorageData response.
 */
public class CloudStorageFragment extends AbstractFragment implements CloudStorageView {

    private static final String TAG = CloudStorageFragment.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private float mProgressPercent = 0;
    /**
     * True between onAnimationStart and onAnimationEnd of the label animator.
     * setCloudStorageDetails returns early while it is set, so onResume and the delayed post
     * cannot stack animations.
     */
    private boolean mIsRunning;
    /**
     * Set when setCloudStorageDetails is called while the label animation runs; the refresh is
     * then repeated once that animation ends.
     */
    private boolean mRefreshPending;

    @BindView(R.id.txt_screen_title)
    GothamTextView mTxtFeatureTitle;

    @Inject
    CloudStoragePresenter mPresenter;
    @Inject
    AppPref mPref;
    @Inject
    AppAnalytics mAnalytics;

    @BindView(R.id.progress_bar)
    CircularProgressBar mProgressBar;

    @BindView(R.id.btn_manage_cloud)
    GothamButton mBtnManageCloud;

    @BindView(R.id.txt_feature_desc)
    GothamTextView mTxtStorageUsed;

    @BindView(R.id.txt_cloud_storage_percent)
    GothamTextView mTxtStoragePercentage;

    @BindView(R.id.view_seperator_line_app_details)
    View mSepLine;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_cloud_storage, container, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onViewCreated(android.view.View,
     * android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which writes to the bound title and button.
        ButterKnife.bind(this, view);

        // init views
        initViews();

        // initialize dagger and inject
        DaggerCloudStorageComponent.builder().fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                                             .cloudStorageModule(new CloudStorageModule(new WeakReference<CloudStorageView>(this)))
                                             .build().inject(this);

        // Make request to get cloud storage data
        CloudStorageRequest cloudStorageRequest = new CloudStorageRequest();
        cloudStorageRequest.setCarrier("hero");
        // The version sent is the v3 API name upper-cased.
        cloudStorageRequest.setVersion(OblaVo.getApiVersionV3Name().toUpperCase());
        // mPresenter is set only by the injection above, so the request has to follow it. The
        // presenter reaches this view through a WeakReference, so the fragment is not kept
        // reachable by it.
        mPresenter.get(cloudStorageRequest);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {

        super.onResume();
        // Replays the animation on every resume. Until the response arrives, mProgressPercent is
        // still 0.
        setCloudStorageDetails();
        setScrollIndicator(false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {

        super.setMenuVisibility(menuVisible);
        // Hides the indicator on both show and hide. setScrollIndicator checks for a missing
        // activity, so this call is harmless before attach.
        setScrollIndicator(false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Private Methods
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The method sets the visibility of the scroll indicator bar of the
     * instance of the {@link HomeActivity}
     *
     * @param isVisible <code>true</code> if to be visible<code>false</code> otherwise
     */
    private void setScrollIndicator(boolean isVisible) {
        // Only a HomeActivity host has a scroll indicator; other hosts are left alone.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof HomeActivity) {
            ((HomeActivity) getCurrentActivity()).setScrollIndicator(isVisible);
        }
    }

    /**
     * The method sets the texts of the title and the manage button
     */
    private void initViews() {

        mTxtFeatureTitle.setText(getResources().getString(R.string.cloud_storage));
        mBtnManageCloud.setText(getResources().getString(R.string.title_manage));
    }

    /**
     * The method sets the Cloud Storage details.
     */
    private void setCloudStorageDetails() {

        // Skips when detached. While an earlier label animation still runs, the call is
        // remembered and repeated when that animation ends.
        if (getCurrentActivity() == null) {
            return;
        }
        if (mIsRunning) {
            mRefreshPending = true;
            return;
        }

        // Resets the bar to 0 of 100, so the bar always animates up from empty.
        mProgressBar.setProgress(0);
        mProgressBar.setMaxProgress(100);
        // A zero quota with zero free bytes gives 0/0 in onCloudStorageSuccess, which is NaN. It
        // is forced to 0 so the bar and label get a number.
        if(Float.isNaN(mProgressPercent)) {
            mProgressPercent = 0;
        }
        animateProgress(mProgressPercent);

        // This animator drives only the text label; the bar animates itself through
        // setProgressWithAnimation. The duration comes from a resource.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(mProgressPercent);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(getResources().getInteger(R.integer.progress_animation_duration));
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress = (float) animation.getAnimatedValue();
                // The cast truncates, so 74.9 shows as "74%".
                mTxtStoragePercentage.setText((int)progress + "%");
            }
        });

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsRunning = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    setCloudStorageDetails();
                }
            }
        });

        progressAnimator.start();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Helper Methods
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The method animates the {@link CircularProgressBar} to the given progress
     *
     * @param progress float value of the progress
     */
    private void animateProgress(float progress) {
        mProgressBar.setProgressWithAnimation(progress);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Event Listener Callbacks
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.btn_manage_cloud)
    public void onButtonClick() {

        // Clicks arriving after detach have no context and are ignored, including the analytics
        // event.
        if (getContext() != null) {

            mAnalytics.logEvent(getString(R.string.event_product_feature)
                    , getString(R.string.event_key_product_name)
                    , getString(R.string.event_value_cloud));

            // Opens the cloud app when its package is installed. Otherwise the host activity
            // handles the cloud_storage callback with no data.
            if (AndroidUtils.isAppInstalled(getCurrentActivity(), getString(R.string.package_cloud))) {
                Utils.openInstalledApp(getContext(), getString(R.string.package_cloud));
            } else {
                getCurrentActivity().onActivityCallback(R.string.cloud_storage, null);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // View Callbacks
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /*
     * (non-Javadoc)
     *
     * @see br.com.oblavo.mvp.views.CloudStorageView#onRequestSubmit()
     * Callback method will be called on a on starting a request
     */
    @Override
    public void onRequestSubmit() {
        // nothing to do here right now
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.oblavo.mvp.views.CloudStorageView#onRequestError(java.lang.String)
     * Callback method will be called on error
     */
    @Override
    public void onRequestError(String message) {
        Logger.error(TAG, "Error: " + message);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.oblavo.mvp.views.CloudStorageView#onRequestComplete(java.lang.String)
     * Callback method will be called on a complete request
     */
    @Override
    public void onRequestComplete(String code) {
        // nothing to do here right now
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.oblavo.mvp.views.CloudStorageView#onCloudStorageSuccess()
     * Callback method will be called on a successful request
     */
    @Override
    public void onCloudStorageSuccess(StorageData response) {

        if (response != null && getCurrentActivity() != null) {

            long freeBytes = response.getFree();
            long totalBytes = response.getQuota();
            long usedBytes = totalBytes - freeBytes;
            // The percent is used divided by quota times 100. For example, a quota of 1000 with
            // 250 free gives 750 used and 75.0. It stays a float until display.
            mProgressPercent = ((float) usedBytes / totalBytes) * 100;

            // Both sizes are shown with spaces removed, as "used/total" followed by the used-total
            // string.
            mTxtStorageUsed.setText(FileUtils.getFileSize(usedBytes).replace(" ","")
                                + "/"
                                + FileUtils.getFileSize(totalBytes).replace(" ", "")
                                + getString(R.string.cloud_storage_used_total));

            // start animating the progress bar after 500 ms
            mProgressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread through the progress bar's handler. If an animation is
                    // still running, the call is repeated once that animation ends.
                    setCloudStorageDetails();
                }
            }, 500);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.oblavo.mvp.views.CloudStorageView#onCloudStorageFailure()
     * Callback method will be called on a failed request
     */
    @Override
    public void onCloudStorageFailure() {
        Logger.error(TAG, "Error: onCloudStorageFailure");
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onDetach()
     * Callback method after fragment is detached from Context
     */
    @Override
    public void onDetach() {
        // The presenter's view is released before the fragment detaches.
        Utils.destroyPresenterView(mPresenter);
        super.onDetach();
    }
}
