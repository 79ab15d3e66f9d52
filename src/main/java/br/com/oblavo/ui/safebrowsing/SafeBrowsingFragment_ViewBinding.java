/*
 * Implements ButterKnife's Unbinder for SafeBrowsingFragment. The constructor looks up each
 * required view in the inflated layout, assigns the five @BindView fields, and attaches debouncing
 * click listeners that call onWhiteList and onBlockCategory. unbind reverses this by nulling the
 * fragment's view fields and detaching both listeners, and it may succeed only once per binding.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SafeBrowsingFragment_ViewBinding implements Unbinder {
  private SafeBrowsingFragment target;

  /**
   * Both row views are kept so unbind can remove their click listeners.
   */
  private View view7f0a02cb;

  private View view7f0a02af;

  @UiThread
  public SafeBrowsingFragment_ViewBinding(final SafeBrowsingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_sb_desc, "field 'mDescription'", GothamTextView.class);
    target.mNoInstalledBrowser = Utils.findRequiredViewAsType(source, R.id.txt_no_browser_installed, "field 'mNoInstalledBrowser'", GothamTextView.class);
    target.mTxtNoDomains = Utils.findRequiredViewAsType(source, R.id.txt_num_domain, "field 'mTxtNoDomains'", GothamTextView.class);
    target.mTxtBlockCategories = Utils.findRequiredViewAsType(source, R.id.txt_block_category_items, "field 'mTxtBlockCategories'", GothamTextView.class);
    target.mRvBrowser = Utils.findRequiredViewAsType(source, R.id.rv_browser, "field 'mRvBrowser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lyt_whitelist, "method 'onWhiteList'");
    view7f0a02cb = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers
    // onWhiteList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_blockcategory, "method 'onBlockCategory'");
    view7f0a02af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBlockCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeBrowsingFragment target = this.target;
    // A second unbind throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mNoInstalledBrowser = null;
    target.mTxtNoDomains = null;
    target.mTxtBlockCategories = null;
    target.mRvBrowser = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment, so the old
    // views stop holding it.
    view7f0a02cb.setOnClickListener(null);
    view7f0a02cb = null;
    view7f0a02af.setOnClickListener(null);
    view7f0a02af = null;
  }
}
