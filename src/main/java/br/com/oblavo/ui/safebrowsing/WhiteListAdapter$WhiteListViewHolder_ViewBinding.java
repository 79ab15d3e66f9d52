/*
 * Sets a WhiteListViewHolder's more-icon and URL text fields from its row view, and clears them
 * again on unbind. The holder's constructor calls ButterKnife.bind, which is what creates this
 * binding.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WhiteListAdapter$WhiteListViewHolder_ViewBinding implements Unbinder {
  private WhiteListAdapter.WhiteListViewHolder target;

  @UiThread
  public WhiteListAdapter$WhiteListViewHolder_ViewBinding(WhiteListAdapter.WhiteListViewHolder target,
      View source) {
    this.target = target;

    // Either lookup throws if the row layout lacks the id or the view has another type.
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mUrl = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'mUrl'", GothamTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListAdapter.WhiteListViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMore = null;
    target.mUrl = null;
  }
}
