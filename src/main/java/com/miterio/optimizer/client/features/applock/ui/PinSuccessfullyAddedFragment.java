/*
 * Shows a success message passed in through newInstance and logs either a pattern or a PIN
 * confirmation page view, depending on whether the message equals the pattern-added string. Two
 * seconds after the listeners are set up, it sends callback 615 to the host, but only when the
 * host is AppLockTypeSelectionActivity. Views are set up in onViewCreated before the delayed
 * callback is scheduled.
 */
package com.miterio.optimizer.client.features.applock.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import yml.com.baselibrary.BaseFragment;

public final class PinSuccessfullyAddedFragment extends BaseFragment {

    private final static String ARGUMENT = "args";
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler mHandler = new Handler();

    public static PinSuccessfullyAddedFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, text);
        PinSuccessfullyAddedFragment fragment = new PinSuccessfullyAddedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndInstances(View view) {
        TextView successMessageView = view.findViewById(R.id.tv_pin_success);
        if (getArguments() != null) {
            successMessageView.setText(getArguments().getString(ARGUMENT));
        }
        // Compares the text that is actually displayed. Any text other than the pattern-added
        // string is logged as a PIN confirmation.
        if(successMessageView.getText().equals(getString(R.string.applock_secret_pattern_added_successfully))) {
            loadUIevents(getString(R.string.key_optimizer_applock_pattern_confirmation_page_view),true);

        } else {
            loadUIevents(getString(R.string.key_optimizer_applock_pin_confirmation_page_view),true);

        }
    }

    /**
     * Sends nothing while the fragment has no activity, because the analytics instance is taken
     * from the activity's application.
     */
    private void loadUIevents(String event_name, Object value){
        if (getActivity() != null) {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put(event_name,value);
            AnalyticsManager.getInstance(getActivity().getApplication()).sendLogEvent(getString(R.string.event_name_optimizer_applock),params);
        }
    }

    @Override
    protected void setupViewListeners() {
        // After 2000 ms the callback is sent only if the fragment is still attached to an
        // AppLockTypeSelectionActivity. getActivity() returns null after detach, so a late run
        // sends nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof AppLockTypeSelectionActivity) {
                    ((AppLockTypeSelectionActivity) getActivity())
                            .onActivityCallback(615,
                                    null);

                }
                mHandler.removeCallbacks(this);
            }
        }, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_succefully_added, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before setupViewListeners, so the analytics event is logged before the delayed
        // callback is scheduled.
        initViewsAndInstances(view);
        setupViewListeners();
    }
}
