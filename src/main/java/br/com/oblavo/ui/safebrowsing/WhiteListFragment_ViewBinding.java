/*
 * Connects a WhiteListFragment to its layout: the constructor finds the list view and the add
 * button inside the given root view, and the button's clicks call addWhiteListUrl. unbind releases
 * both and may run only once, because a second call finds target already cleared and throws.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WhiteListFragment_ViewBinding implements Unbinder {
    private WhiteListFragment target;

    /**
     * Kept so unbind can remove the click listener it installed on the add button.
     */
    private View view7f0a008d;

    public WhiteListFragment_ViewBinding(final WhiteListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_white_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_url, "method 'addWhiteListUrl'");
        view7f0a008d = view;
        // The debouncing listener forwards a click to addWhiteListUrl but drops further clicks
        // that arrive in the same burst, so a double tap does not add twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addWhiteListUrl();
            }
        });
    }

    @Override
    public void unbind() {
        WhiteListFragment target = this.target;
        // A null target means unbind already ran; the fields are cleared below so the fragment and
        // views are no longer referenced from here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        view7f0a008d.setOnClickListener(null);
        view7f0a008d = null;
    }
}
