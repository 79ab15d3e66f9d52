/*
 * Connects an InterimAdapterHoler to its row layout: the constructor looks up the image and name
 * views by id and stores them in the holder's fields, and unbind clears them again.
 */
package br.com.oblavo.ui.interim.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InterimAdapter$InterimAdapterHoler_ViewBinding implements Unbinder {
  private InterimAdapter.InterimAdapterHoler target;

  @UiThread
  public InterimAdapter$InterimAdapterHoler_ViewBinding(InterimAdapter.InterimAdapterHoler target,
      View source) {
    this.target = target;

    target.featureImage = Utils.findRequiredViewAsType(source, R.id.feature_image, "field 'featureImage'", ImageView.class);
    target.featureNmae = Utils.findRequiredViewAsType(source, R.id.feature_name, "field 'featureNmae'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterimAdapter.InterimAdapterHoler target = this.target;
    // A second unbind on the same binding fails here, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureImage = null;
    target.featureNmae = null;
  }
}
