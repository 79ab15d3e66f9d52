/*
 * Connects the fragment to its inflated layout. The constructor finds each required view in
 * source, casts it into the matching fragment field, and attaches click listeners and text
 * watchers that forward to the fragment's handler methods. The view and watcher fields keep those
 * references so unbind can detach exactly what was attached and null the fragment's fields. unbind
 * works once; a second call throws.
 */
package br.com.oblavo.ui.licensemanager.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.FsRadioButton;
import br.com.oblavo.ui.support.views.GothamButton;
import br.com.oblavo.ui.support.views.GothamEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LicenseManagerShareFragment_ViewBinding implements Unbinder {
  private LicenseManagerShareFragment target;

  /**
   * These views are kept only so unbind can remove the listeners attached to them.
   */
  private View view2131362674;

  private View view2131362672;

  private View view2131362127;

  private TextWatcher view2131362127TextWatcher;

  private View view2131362125;

  private TextWatcher view2131362125TextWatcher;

  private View view2131361956;

  public LicenseManagerShareFragment_ViewBinding(final LicenseManagerShareFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rb_sms, "field 'mRbSms' and method 'enableSmsField'");
    target.mRbSms = Utils.castView(view, R.id.rb_sms, "field 'mRbSms'", FsRadioButton.class);
    view2131362674 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSmsField();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_email, "field 'mRbEmail' and method 'enableEmailField'");
    target.mRbEmail = Utils.castView(view, R.id.rb_email, "field 'mRbEmail'", FsRadioButton.class);
    view2131362672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableEmailField();
      }
    });
    // The description string names the field and methods, and appears in the exception thrown when
    // the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.et_sms, "field 'mEdtTxtSms', method 'afterEditTextChanged', method 'checkSms', and method 'beforeEditTextChanged'");
    target.mEdtTxtSms = Utils.castView(view, R.id.et_sms, "field 'mEdtTxtSms'", GothamEditText.class);
    view2131362127 = view;
    view2131362127TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // afterEditTextChanged runs before checkSms, so the length check sees the text after any
        // separator has been added or removed.
        target.afterEditTextChanged(p0, p1, p2, p3);
        target.checkSms();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Records the pre-edit length that afterEditTextChanged compares against.
        target.beforeEditTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362127TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'mEdtTxtEmail' and method 'checkEmail'");
    target.mEdtTxtEmail = Utils.castView(view, R.id.et_email, "field 'mEdtTxtEmail'", GothamEditText.class);
    view2131362125 = view;
    view2131362125TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The e-mail field only needs revalidation on each change; the other two callbacks do
        // nothing.
        target.checkEmail();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362125TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_license_share, "field 'mBtnLicenseShare' and method 'shareLicense'");
    target.mBtnLicenseShare = Utils.castView(view, R.id.btn_license_share, "field 'mBtnLicenseShare'", GothamButton.class);
    view2131361956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLicense();
      }
    });
  }

  @Override
  public void unbind() {
    LicenseManagerShareFragment target = this.target;
    // target is nulled first, so a repeated unbind is detected and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbSms = null;
    target.mRbEmail = null;
    target.mEdtTxtSms = null;
    target.mEdtTxtEmail = null;
    target.mBtnLicenseShare = null;

    // Removing the listeners and watchers stops the views from reaching the fragment after unbind.
    view2131362674.setOnClickListener(null);
    view2131362674 = null;
    view2131362672.setOnClickListener(null);
    view2131362672 = null;
    ((TextView) view2131362127).removeTextChangedListener(view2131362127TextWatcher);
    view2131362127TextWatcher = null;
    view2131362127 = null;
    ((TextView) view2131362125).removeTextChangedListener(view2131362125TextWatcher);
    view2131362125TextWatcher = null;
    view2131362125 = null;
    view2131361956.setOnClickListener(null);
    view2131361956 = null;
  }
}
