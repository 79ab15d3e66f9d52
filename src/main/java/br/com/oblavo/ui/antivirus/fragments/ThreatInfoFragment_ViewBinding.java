/*
 * Connects a ThreatInfoFragment to its inflated layout by storing each required view in the
 * fragment's fields, and routes taps on the remove button to the fragment's removeThreat method.
 * The constructor does all the lookups at once. unbind undoes them by nulling those fields and
 * detaching the click listener, so the fragment no longer holds views that have been discarded.
 */
package br.com.oblavo.ui.antivirus.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ThreatInfoFragment_ViewBinding implements Unbinder {
    private ThreatInfoFragment target;

    /**
     * Keeps the button as a plain View so unbind can remove the listener after the fragment's own
     * field has been cleared.
     */
    private View btnRemoveView;

    public ThreatInfoFragment_ViewBinding(final ThreatInfoFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_threat_info, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvSuspicion = Utils.findRequiredViewAsType(source, R.id.iv_suspicion, "field 'mIvSuspicion'", ImageView.class);
        target.mLytSuspicion = Utils.findRequiredViewAsType(source, R.id.lyt_suspicion_info, "field 'mLytSuspicion'", LinearLayout.class);
        target.mTxtSuspicion = Utils.findRequiredViewAsType(source, R.id.txt_suspicion, "field 'mTxtSuspicion'", GothamTextView.class);
        View view;
        // A single lookup serves both the typed field and the click handler; the error text names
        // both so a missing id points at each use.
        view = Utils.findRequiredView(source, R.id.btn_remove_threat, "field 'mBtnRemove' and method 'removeThreat'");
        target.mBtnRemove = Utils.castView(view, R.id.btn_remove_threat, "field 'mBtnRemove'", GothamButton.class);
        btnRemoveView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so
        // removeThreat is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeThreat();
            }
        });
    }

    @Override
    public void unbind() {
        ThreatInfoFragment target = this.target;
        // A second unbind throws here instead of failing later on the already-nulled button view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mIvSuspicion = null;
        target.mLytSuspicion = null;
        target.mTxtSuspicion = null;
        target.mBtnRemove = null;

        // Clearing the listener drops the anonymous class's captured reference to the fragment.
        btnRemoveView.setOnClickListener(null);
        btnRemoveView = null;
    }
}
