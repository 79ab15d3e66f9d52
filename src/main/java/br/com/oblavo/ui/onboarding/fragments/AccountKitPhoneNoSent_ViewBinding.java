/*
 * Binds the title view of an AccountKitPhoneNoSent to its field on construction and sets it back
 * to null on unbind.
 */
package br.com.oblavo.ui.onboarding.fragments;

import android.view.View;

import br.com.oblavo.R;
import br.com.oblavo.ui.support.views.GothamTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountKitPhoneNoSent_ViewBinding implements Unbinder {
  private AccountKitPhoneNoSent target;

  public AccountKitPhoneNoSent_ViewBinding(AccountKitPhoneNoSent target, View source) {
    this.target = target;

    // Binding fails at once if source has no txt_otp_title view of type GothamTextView.
    target.txtOtpTitle = Utils.findRequiredViewAsType(source, R.id.txt_otp_title, "field 'txtOtpTitle'", GothamTextView.class);
  }

  @Override
  public void unbind() {
    AccountKitPhoneNoSent target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOtpTitle = null;
  }
}
