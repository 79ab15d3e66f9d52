/*
 * Binds the three views of a block-category row onto its view holder and clears them again, so the
 * holder's fields hold views only between construction and unbind. The constructor looks up each
 * view by id and casts it to the field's type; unbind nulls the same fields and can run once.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;
import android.widget.RelativeLayout;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.FsSwitch;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BlockCategoriesAdapter$BlockCategoriesViewHolder_ViewBinding implements Unbinder {
  private BlockCategoriesAdapter.BlockCategoriesViewHolder target;

  public BlockCategoriesAdapter$BlockCategoriesViewHolder_ViewBinding(
      BlockCategoriesAdapter.BlockCategoriesViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated row or has another type,
    // and names the field in its message.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.lyt_block_category, "field 'mRoot'", RelativeLayout.class);
    target.mTxtBlockTitle = Utils.findRequiredViewAsType(source, R.id.txt_block_title, "field 'mTxtBlockTitle'", GothamTextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.switch_block_status, "field 'mStatus'", FsSwitch.class);
  }

  @Override
  public void unbind() {
    BlockCategoriesAdapter.BlockCategoriesViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTxtBlockTitle = null;
    target.mStatus = null;
  }
}
