/*
 * Connects PromptFragment's annotated fields to the views in its inflated layout and routes the
 * button's clicks and the two text fields' changes to the fragment's handler methods. The
 * constructor looks up each view and attaches the listeners; unbind reverses this by clearing the
 * fields and detaching every listener. The view fields keep hold of the views that carry
 * listeners, so unbind can reach them after the fragment's own references are cleared.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.oblavo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class PromptFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null target marks the bindings as already cleared.
   */
  private PromptFragment target;

  /**
   * These fields keep the views that carry listeners, and the watcher objects, so unbind can
   * detach exactly what was attached.
   */
  private View view2131361971;

  private TextWatcher view2131362113TextWatcher;

  private View view2131362113;

  private TextWatcher view2131362111TextWatcher;

  private View view2131362111;

  @UiThread
  public PromptFragment_ViewBinding(final PromptFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtViewHeader = Utils.findRequiredViewAsType(source, R.id.txtview_user_detail, "field 'mTxtViewHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_detail, "field 'mBtnSubmit' and method 'submitDetails'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit_detail, "field 'mBtnSubmit'", Button.class);
    view2131361971 = view;
    // The debouncing listener collapses rapid repeated clicks before submitDetails runs, on top of
    // the fragment disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDetails();
      }
    });
    target.mTxtUserLayout = Utils.findRequiredViewAsType(source, R.id.txtLayout_user_detail, "field 'mTxtUserLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edittext_user_detail, "field 'mEditTxtUserInput' and method 'onUserDetailsEntered'");
    target.mEditTxtUserInput = Utils.castView(view, R.id.edittext_user_detail, "field 'mEditTxtUserInput'", EditText.class);
    view2131362113 = view;
    // Only onTextChanged forwards, passing the field's whole current text, so the length check in
    // onUserDetailsEntered sees the full input.
    view2131362113TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUserDetailsEntered(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362113TextWatcher);
    target.mTxtDeviceLayout = Utils.findRequiredViewAsType(source, R.id.txtLayout_device_detail, "field 'mTxtDeviceLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edittext_device_detail, "field 'mEditTxtDeviceInput' and method 'onDeviceDetailsEntered'");
    target.mEditTxtDeviceInput = Utils.castView(view, R.id.edittext_device_detail, "field 'mEditTxtDeviceInput'", EditText.class);
    view2131362111 = view;
    // Same wiring for the device field, routed to onDeviceDetailsEntered.
    view2131362111TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDeviceDetailsEntered(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362111TextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptFragment target = this.target;
    // A second call throws instead of silently working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after unbinding; its code must
    // not touch them after this point.
    target.mTxtViewHeader = null;
    target.mBtnSubmit = null;
    target.mTxtUserLayout = null;
    target.mEditTxtUserInput = null;
    target.mTxtDeviceLayout = null;
    target.mEditTxtDeviceInput = null;

    // The listeners are removed so the views no longer call into the fragment, and the stored
    // references are dropped afterwards.
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    ((TextView) view2131362113).removeTextChangedListener(view2131362113TextWatcher);
    view2131362113TextWatcher = null;
    view2131362113 = null;
    ((TextView) view2131362111).removeTextChangedListener(view2131362111TextWatcher);
    view2131362111TextWatcher = null;
    view2131362111 = null;
  }
}
