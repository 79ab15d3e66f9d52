/*
 * Shows an interim feature screen described by a JSON string in the arguments under screen_data,
 * and routes its single button either to a store page or to a subscription request. onViewCreated
 * binds the views and injects the presenters through a Dagger component that holds this fragment
 * only weakly, as both SubscriptionView and InterimView. It then parses the JSON and fills the
 * header, texts and feature list. Of the view callbacks at the bottom, the error and
 * subscription-result ones close the activity, while the four web ones hand a WebModel to the host
 * activity with code 6.
 */
package br.com.oblavo.ui.interim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.AndroidUtils;
import br.com.fs.core.utils.AppBarStateChangeListener;
import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerInterimComponent;
import br.com.oblavo.di.modules.InterimModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.mvp.presenter.InterimPresenter;
import br.com.oblavo.mvp.presenter.SubscriptionPresenter;
import br.com.oblavo.mvp.views.InterimView;
import br.com.oblavo.mvp.views.SubscriptionView;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.request.SubscriptionRequest;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.interim.adapter.InterimAdapter;
import br.com.oblavo.ui.models.InterimFeature;
import br.com.oblavo.ui.models.WebModel;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public final class InterimFragment extends AbstractFragment implements
        SubscriptionView, InterimView {

    @Inject
    InterimPresenter mInterimPresenter;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_interim_title)
    GothamTextView mToolBarTitle;
    @BindView(R.id.image_layout)
    RelativeLayout mImageLayout;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_available_message)
    TextView mTxtAvailableMessage;
    @BindView(R.id.btn_install)
    Button mBtnInstall;
    @BindView(R.id.txt_feature_title)
    TextView mTxtfeatureTitle;
    @BindView(R.id.txt_feature_detail)
    TextView mTxtfeatureDetail;
    @BindView(R.id.initerim_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.center_img)
    ImageView mImgCenter;
    @BindView(R.id.small_img)
    ImageView mImgSmall;
    @Inject
    SubscriptionPresenter mSubscriptionPresenter;
    @Inject
    AppPref mPref;
    /**
     * Parsed from the screen_data argument and never reset. It stays null when the arguments or
     * the JSON are missing, and every use either checks it or is reached only after a non-null
     * check.
     */
    private InterimFeature mInterimFeature;
    /**
     * Posted from onResume and removed in onPause, so the automatic back navigation fires only
     * while the fragment is still resumed. The activity null check covers a detach between posting
     * and running.
     */
    private final Runnable mLeaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCurrentActivity() != null) {
                getCurrentActivity().onBackPressed();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_interim,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews touches them, and injection must finish before
        // installApplication can use mInterimPresenter.
        ButterKnife.bind(this, view);
        //Dagger initialization
        DaggerInterimComponent
                .builder()
                .fsSecurityComponent(getCurrentActivity().getFsSecurityComponent())
                .subscriptionModule(new SubscriptionModule(new WeakReference<SubscriptionView>(this)))
                .interimModule(new InterimModule(new WeakReference<InterimView>(this)))
                .build()
                .inject(this);
        // Gson.fromJson returns null for a null string, so a missing screen_data leaves
        // mInterimFeature null and the screen unfilled instead of failing.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final Gson gson = new Gson();
            mInterimFeature = gson.fromJson(bundle.getString("screen_data"), InterimFeature.class);
            if (mInterimFeature != null) {

                initViews();
                initAdapter();

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // leave the screen once the advertised app is already installed
        if (getCurrentActivity() != null && mInterimFeature != null && mInterimFeature.getUrl() != null && mInterimFeature.isAvailability()
                && AndroidUtils.isAppInstalled(getCurrentActivity(), mInterimFeature.getUrl())) {
            // Each onResume re-checks the installation and posts the runnable again, because
            // onPause cancels any pending one.
            mAppBar.postDelayed(mLeaveRunnable, 300L);

        }


    }

    @Override
    public void onPause() {
        mAppBar.removeCallbacks(mLeaveRunnable);
        super.onPause();
    }

    private void initAdapter() {
        final InterimAdapter interimAdapter = new InterimAdapter(mInterimFeature.getInterimItem());
        mRecyclerView.setAdapter(interimAdapter);
    }

    private void initViews() {
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state, int verticalOffset) {
                // Posting defers the title change to a later pass of the main thread's queue
                // instead of running it inside the offset callback.
                mAppBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // show the title in the toolbar only while the app bar is in state 2
                        if (state == 2) {
                            mToolBarTitle.setText(mInterimFeature.getTitle());
                        } else if (state == 1 || state == 3) {
                            mToolBarTitle.setText("");
                        }
                    }
                });

            }

        });


        mImageLayout.setVisibility(View.VISIBLE);
        mTxtTitle.setAllCaps(false);
        mTxtTitle.setText(mInterimFeature.getTitle());
        // The two labels match the two branches of installApplication: install when available,
        // learn more otherwise.
        if (mInterimFeature.isAvailability()) {
            mTxtAvailableMessage.setText(getString(R.string.interim_available));
            mBtnInstall.setText(getString(R.string.interim_install_app));

        } else {

            mTxtAvailableMessage.setText(getString(R.string.interim_not_available));
            mBtnInstall.setText(getString(R.string.interim_learn_more));
        }

        mImgCenter.setImageResource(mInterimFeature.getImage());


        mImgSmall.setVisibility(View.GONE);

        mTxtfeatureTitle.setText(mInterimFeature.getFeatures());
        mTxtfeatureDetail.setText(mInterimFeature.getDescription());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The toolbar's navigation icon goes through the activity's onBackPressed, so it acts like
        // the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrentActivity().onBackPressed();
            }
        });
    }


    @OnClick(R.id.btn_install)
    public void installApplication() {

        // The store redirect needs both availability and a URL; a null feature, an unavailable one
        // or a missing URL all fall through to the interim presenter's subscription call.
        if (mInterimFeature != null && mInterimFeature.isAvailability()
                && mInterimFeature.getUrl() != null) {

            Utils.redirectToPlayStore(getContext(), mInterimFeature.getUrl());
        } else {
            mInterimPresenter.callSubscription();
        }
    }

    @Override
    public void onRequestSubmit() {
    }

    @Override
    public void onRequestComplete(final String message) {
        hideDialog();
    }

    @Override
    public void onRequestError(String message) {
        finishScreen();
    }

    @Override
    public void onSubscriptionSuccess() {
        finishScreen();
    }

    @Override
    public void onSubscriptionFailure() {
        finishScreen();
    }

    /**
     * Shared exit for errors and subscription results: it hides the dialog first, then finishes
     * the host activity only if it is not already finishing, so repeated callbacks call finish
     * once.
     */
    public void finishScreen() {
        hideDialog();
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            getCurrentActivity().finish();
        }
    }

    @Override
    public void onVivoSubscription(final SubscriptionRequest subscriptionRequest) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            WebModel webModel = new WebModel(getString(R.string.interim_learn_more), "https://protection-a.example");
            getCurrentActivity().onActivityCallback(6, webModel);
        }
    }

    @Override
    public void onOiSubscription(final SubscriptionRequest subscriptionRequest) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            WebModel webModel = new WebModel(getString(R.string.interim_learn_more), "https://security-b.example");
            getCurrentActivity().onActivityCallback(6, webModel);
        }
    }


    @Override
    public void onTimSubscription() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            WebModel webModel = new WebModel(getString(R.string.interim_learn_more), "https://www.protect-c.example/");
            getCurrentActivity().onActivityCallback(6, webModel);
        }
    }

    @Override
    public void onHeroSubscription() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            WebModel webModel = new WebModel(getString(R.string.interim_learn_more), "https://www.app-d.example/");
            getCurrentActivity().onActivityCallback(6, webModel);
        }
    }

}
