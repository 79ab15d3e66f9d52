/*
 * Declares a PhoneLoginBaseActivity subclass whose only override returns the layout resource it
 * supplies through getLayoutResId.
 */
package br.com.fs.fslogin.ui.activity.oi.automatic;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginOiSecurityActivity extends PhoneLoginBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_oi_security_dialog_automatic_login;
    }
}
