/*
 * Shows the threats of one scan-result category, given as a screen type in the arguments, and lets
 * the user pick threats to remove. onViewCreated reads the type, injects dependencies, gets the
 * matching list from VirusScannerActivity and binds the views, then intiViews either fills the
 * list or shows an empty state. Selection is held twice: as indices in mSelectedPositions and as
 * each Threat's selected flag. checkIfRemoveVisible re-derives the remove button, its count and
 * the select-all label after each change. The select-all label's current text also serves as the
 * toggle state read by onAllItemsSelected.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.model.Threat;
import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractFragment;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.antivirus.adapters.ThreatsAdapter;
import br.com.oblavo.ui.home.activities.HomeActivity;
import br.com.oblavo.ui.listeners.OnItemClickListener;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;
import br.com.oblavo.ui.support.views.RecyclerViewItemDividerDecoration;
import br.com.oblavo.utils.UiUtils;
import br.com.oblavo.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ThreatsListFragment extends AbstractFragment implements OnItemClickListener<Threat> {

    private static final String TAG = ThreatsListFragment.class.getSimpleName();

    @BindView(R.id.rv_threats)
    RecyclerView mRvThreats;

    @BindView(R.id.btn_remove_threats)
    GothamButton mBtnRemoveThreats;

    @BindView(R.id.txt_threats_detected)
    TextView mThreatsDetected;

    @BindView(R.id.txt_threats_select_all)
    GothamTextView mTxtSelectAll;

    @BindView(R.id.threat_info_lyt)
    LinearLayout mThreatInfoLyt;

    @BindView(R.id.no_threat_lyt)
    LinearLayout mNoThreatInfoLyt;

    @BindView(R.id.iv_no_threat)
    ImageView mIvNoThreat;

    @BindView(R.id.default_toolbar)
    Toolbar mToolbar;

    /**
     * Comes from the activity for mScreenType and is given to the adapter. It stays null when the
     * host is not a VirusScannerActivity, which leads to the empty state.
     */
    private List<Threat> mThreats;

    private ThreatsAdapter mAdapter;

    /**
     * Read from the "screen_name" argument. It chooses both the threat list and the empty-state
     * texts.
     */
    private int mScreenType;

    /**
     * Indices into mThreats. Being a set, the same position is never counted twice. It is null
     * until onViewCreated runs with arguments.
     */
    private Set<Integer> mSelectedPositions;

    /**
     * Putting the type in the arguments bundle lets it survive the fragment being recreated by the
     * framework, which restores arguments but not constructor state.
     */
    public static ThreatsListFragment getInstance(int screenType) {
        ThreatsListFragment fragment = new ThreatsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("screen_name", screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_threats_list, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments nothing is bound or initialised and only the log line runs. The bound
        // fields then stay null.
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScreenType = bundle.getInt("screen_name");
            if (getActivity() instanceof VirusScannerActivity) {
                VirusScannerActivity virusScannerActivity = (VirusScannerActivity) getActivity();
                virusScannerActivity.getVirusScannerComponent().inject(this);
                mThreats = virusScannerActivity.getThreatListByType(mScreenType);
            }
            mSelectedPositions = new HashSet<>();
            // Binding has to happen before intiViews, which uses every @BindView field.
            ButterKnife.bind(this, view);
            intiViews();
        }
        Logger.debug(TAG, "Recreated " + mScreenType);
    }

    private void intiViews() {
        mToolbar.setNavigationIcon(UiUtils.getBackArrow(getContext()));
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbar_title_prim);
        toolbarTitle.setText(getString(R.string.threat_scan_result));
        // When this activity is the task root, finishing alone would leave the app, so
        // HomeActivity is started first with the "show_home_with_vivo_security" action. Otherwise
        // finishing returns to the previous screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                if (getCurrentActivity() != null) {
                    if (getCurrentActivity().isTaskRoot()) {
                        Intent intentHome = new Intent(getCurrentActivity(), HomeActivity.class);
                        intentHome.setAction("show_home_with_vivo_security");
                        getCurrentActivity().startActivity(intentHome);
                        getCurrentActivity().finish();
                    } else {
                        getCurrentActivity().finish();
                    }
                }
            }
        });
        // The order matters: the adapter is set first, then the set is seeded from flags already
        // on the threats, and only then are the button and label computed from that set.
        if (mThreats != null && !mThreats.isEmpty()) {
            setAdapter();
            checkThreatSelected();
            checkIfRemoveVisible();
        } else {
            showNoThreatFound();
        }
    }

    /**
     * A null flag counts as unselected. For example, flags [true, null, false, true] give
     * positions {0, 3}.
     */
    private void checkThreatSelected() {
        for (int i = 0; i < mThreats.size(); i++) {
            Threat threat = mThreats.get(i);
            if (threat.isSelected() != null && threat.isSelected()) {
                mSelectedPositions.add(i);
            }
        }
    }

    private void showNoThreatFound() {
        mThreatInfoLyt.setVisibility(View.GONE);
        // Any screen type other than 3 or 4 keeps the layout's default title, text and image.
        mNoThreatInfoLyt.setVisibility(View.VISIBLE);
        // 4: suspicious items screen, 3: malicious threats screen
        if (mScreenType == 4) {
            ((GothamTextView) mNoThreatInfoLyt.findViewById(R.id.txt_threat_title)).setText(R.string.threat_no_suspicious);
            ((GothamTextView) mNoThreatInfoLyt.findViewById(R.id.txt_threat_info)).setText(R.string.threat_no_suspicion_info);
            mIvNoThreat.setImageResource(R.drawable.ic_no_suspicion);
        } else if (mScreenType == 3) {
            ((GothamTextView) mNoThreatInfoLyt.findViewById(R.id.txt_threat_title)).setText(R.string.threat_no_threat);
            ((GothamTextView) mNoThreatInfoLyt.findViewById(R.id.txt_threat_info)).setText(R.string.threat_no_threat_info);
            mIvNoThreat.setImageResource(R.drawable.ic_no_threat);
        }
    }

    private void setAdapter() {
        // A detached fragment has no context, so the list and count are left unset.
        if (getContext() != null) {
            mAdapter = new ThreatsAdapter(getContext(), mThreats);
            // The size serves both as the plural quantity and as the format argument, so 3 threats
            // pick the "other" form with the number 3.
            String threatText = getResources().getQuantityString(R.plurals.threats_detected, mThreats.size(), mThreats.size());
            // With a single threat, select-all would only duplicate that threat's checkbox, so it
            // is hidden.
            if (mThreats.size() == 1) {
                mTxtSelectAll.setVisibility(View.GONE);
            }
            mThreatsDetected.setText(threatText);
            mAdapter.setListener(this);
            mRvThreats.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvThreats.addItemDecoration(new RecyclerViewItemDividerDecoration(getContext(), R.drawable.divider_grey));
            // No item animator, so the full rebind after select-all updates the rows without
            // animation.
            mRvThreats.setItemAnimator(null);
            mRvThreats.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClicked(int position, Threat threat, View view) {
        if (view != null) {
            if (view instanceof CheckBox) {
                if (mSelectedPositions.contains(position)) {
                    // The int is boxed to Integer, so this calls Set.remove(Object) and removes by
                    // value.
                    mSelectedPositions.remove(position);
                } else {
                    mSelectedPositions.add(position);
                }
                Logger.debug(TAG, "Final items are: " + mSelectedPositions.toString());
                checkIfRemoveVisible();
            } else if (view instanceof LinearLayout) {
                // 83: open the threat info page
                getCurrentActivity().onActivityCallback(83, threat);
            }
        }
    }

    private void checkIfRemoveVisible() {
        // Returns silently if the set or any bound view is still null.
        if (mSelectedPositions != null && mBtnRemoveThreats != null && mRvThreats != null && mTxtSelectAll != null) {
            if (mSelectedPositions.isEmpty()) {
                mBtnRemoveThreats.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // An anchor of 0 removes the ABOVE rule, so the list fills the parent while the
                // button is hidden.
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
                mRvThreats.setLayoutParams(layoutParams);
            } else {
                mBtnRemoveThreats.setVisibility(View.VISIBLE);
                // The new params replace the ones from the layout XML. The list is pinned above
                // the now-visible button so its last rows are not covered.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ABOVE, mBtnRemoveThreats.getId());
                mRvThreats.setLayoutParams(layoutParams);
            }
            // The count is formatted with the app's resource locale rather than the device
            // default.
            String removeText = String.format(Utils.getLocale(getResources()), getString(R.string.threat_remove), mSelectedPositions.size());
            mBtnRemoveThreats.setText(removeText);
            // The label flips once every threat is selected. With 5 threats, 2 selected shows
            // "select all" and 5 selected shows "de-select all".
            if (mSelectedPositions.size() == mThreats.size()) {
                mTxtSelectAll.setText(getString(R.string.threat_de_select_all));
            } else {
                mTxtSelectAll.setText(getString(R.string.threat_select_all));
            }
        }
    }

    @SuppressWarnings("Unused")
    @OnClick(R.id.btn_remove_threats)
    public void onRemoveThreats() {
        List<Threat> selectedRemoveList = new ArrayList<>();
        for (Integer index : mSelectedPositions) {
            selectedRemoveList.add(mAdapter.getThreatInfoList().get(index));
        }
        Collections.sort(selectedRemoveList);
        Logger.error(TAG, selectedRemoveList.toString());
        VirusScannerActivity activity = ((VirusScannerActivity) getActivity());
        // The selection is stored on the activity before the callback so that callback 82 can read
        // it for this screen type.
        activity.setSelectedThreats(selectedRemoveList, mScreenType);
        // 82: remove the selected threats
        activity.onActivityCallback(82, mScreenType);
    }

    @SuppressWarnings("Unused")
    @OnClick(R.id.txt_threats_select_all)
    public void onAllItemsSelected() {
        // The shown text tells which action is next. Clicks are disabled until refreshAdapter's
        // posted task runs, so a second tap cannot queue an opposite toggle.
        if (mTxtSelectAll.getText().toString().equals(getString(R.string.threat_select_all))) {
            mTxtSelectAll.setClickable(false);
            Logger.debug(TAG, "Select all clicked");
            refreshAdapter(true, getString(R.string.threat_de_select_all));
        } else {
            mTxtSelectAll.setClickable(false);
            Logger.debug(TAG, "deSelect all clicked");
            refreshAdapter(false, getString(R.string.threat_select_all));
        }
    }

    private void refreshAdapter(final boolean status, final String textToSet) {
        // Posting defers the work until after the current click event. The task then sets every
        // flag and position, rebinds all rows, restores the label and clickability, and recomputes
        // the button.
        mRvThreats.post(new Runnable() {
            @Override
            public void run() {
                // For 4 threats, select-all leaves the set as {0, 1, 2, 3} and the button count at
                // 4; deselect-all empties the set and hides the button.
                for (int index = 0; index < mThreats.size(); index++) {
                    mThreats.get(index).setSelected(status);
                    if (status) {
                        mSelectedPositions.add(index);
                    } else {
                        mSelectedPositions.remove(index);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mTxtSelectAll.setText(textToSet);
                mTxtSelectAll.setClickable(true);
                checkIfRemoveVisible();
            }
        });
    }
}
