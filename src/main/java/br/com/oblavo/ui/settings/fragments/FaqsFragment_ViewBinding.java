/*
 * Looks up FaqsFragment's toolbar, title, list and web view by id in the inflated view and stores
 * them in its fields. Each lookup fails at bind time if its id is missing from the layout. unbind
 * clears the fields and may run only once, since a second call throws.
 */
package br.com.oblavo.ui.settings.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FaqsFragment_ViewBinding implements Unbinder {
  private FaqsFragment target;

  public FaqsFragment_ViewBinding(FaqsFragment target, View source) {
    this.target = target;

    // The quoted name only labels the error raised when this view cannot be found.
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_prim, "field 'mToolBarTitle'", GothamTextView.class);
    target.mRvFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'mRvFaq'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FaqsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to its destroyed view tree.
    target.mToolBarTitle = null;
    target.mRvFaq = null;
    target.webView = null;
    target.toolbar = null;
  }
}
