/*
 * Attaches the fragment's RecyclerView from the inflated layout and detaches it on unbind, which
 * can run once. The lookup throws if rv_block_category is missing from the layout or is not a
 * RecyclerView.
 */
package br.com.oblavo.ui.safebrowsing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BlockCategoryFragment_ViewBinding implements Unbinder {
  private BlockCategoryFragment target;

  public BlockCategoryFragment_ViewBinding(BlockCategoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_block_category, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
