/*
 * Connects the SettingsFragment fields and click method to views found in an inflated layout, and
 * later clears them. The constructor looks up the list and toolbar views, checking their types,
 * and wires the img_back_arrow view to onBackArrowClick. unbind reverses all of this, and it may
 * run only once.
 */
package br.com.oblavo.ui.settings.fragments.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Keeps the clicked view so that unbind can remove its listener later.
   */
  private View view7f0a020a;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or of
    // the wrong type.
    target.listAppSettings = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'listAppSettings'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'toolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.img_back_arrow, "method 'onBackArrowClick'");
    view7f0a020a = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so onBackArrowClick is not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAppSettings = null;
    target.toolbar = null;

    // The listener is removed so that the view no longer holds the fragment through the anonymous
    // listener.
    view7f0a020a.setOnClickListener(null);
    view7f0a020a = null;
  }
}
