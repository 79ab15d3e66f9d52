/*
 * Connects ThreatsListFragment's @BindView fields to views in its inflated layout, and routes taps
 * on the remove button and the select-all text to onRemoveThreats and onAllItemsSelected. The
 * constructor looks up every view at once. unbind nulls those fields and detaches both click
 * listeners, and it may run only once per binding.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ThreatsListFragment_ViewBinding implements Unbinder {
    private ThreatsListFragment target;

    /**
     * Both clickable views are kept as plain Views so unbind can detach their listeners even after
     * the typed fields are null.
     */
    private View btnRemoveThreatsView;
    private View txtSelectAllView;

    public ThreatsListFragment_ViewBinding(final ThreatsListFragment target, View source) {
        this.target = target;

        // A required lookup fails at once with the field name in the message if the id is missing
        // or the view has the wrong type.
        target.mRvThreats = Utils.findRequiredViewAsType(source, R.id.rv_threats, "field 'mRvThreats'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_remove_threats, "field 'mBtnRemoveThreats' and method 'onRemoveThreats'");
        target.mBtnRemoveThreats = Utils.castView(view, R.id.btn_remove_threats, "field 'mBtnRemoveThreats'", GothamButton.class);
        btnRemoveThreatsView = view;
        // The debouncing listener ignores rapid repeat taps, which could otherwise pass the same
        // selection for removal twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveThreats();
            }
        });
        target.mThreatsDetected = Utils.findRequiredViewAsType(source, R.id.txt_threats_detected, "field 'mThreatsDetected'", TextView.class);
        // The select-all text view works as a button. Its field and its click handler share this
        // one lookup.
        view = Utils.findRequiredView(source, R.id.txt_threats_select_all, "field 'mTxtSelectAll' and method 'onAllItemsSelected'");
        target.mTxtSelectAll = Utils.castView(view, R.id.txt_threats_select_all, "field 'mTxtSelectAll'", GothamTextView.class);
        txtSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllItemsSelected();
            }
        });
        target.mThreatInfoLyt = Utils.findRequiredViewAsType(source, R.id.threat_info_lyt, "field 'mThreatInfoLyt'", LinearLayout.class);
        target.mNoThreatInfoLyt = Utils.findRequiredViewAsType(source, R.id.no_threat_lyt, "field 'mNoThreatInfoLyt'", LinearLayout.class);
        target.mIvNoThreat = Utils.findRequiredViewAsType(source, R.id.iv_no_threat, "field 'mIvNoThreat'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ThreatsListFragment target = this.target;
        // Calling unbind again throws instead of reaching the already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvThreats = null;
        target.mBtnRemoveThreats = null;
        target.mThreatsDetected = null;
        target.mTxtSelectAll = null;
        target.mThreatInfoLyt = null;
        target.mNoThreatInfoLyt = null;
        target.mIvNoThreat = null;
        target.mToolbar = null;

        // Removing the listeners releases the anonymous classes' captured reference to the
        // fragment.
        btnRemoveThreatsView.setOnClickListener(null);
        btnRemoveThreatsView = null;
        txtSelectAllView.setOnClickListener(null);
        txtSelectAllView = null;
    }
}
