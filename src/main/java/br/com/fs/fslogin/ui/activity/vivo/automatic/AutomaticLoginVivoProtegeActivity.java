/*
 * Provides the automatic-login screen for the security product: newIntent builds an explicit
 * Intent to this activity, and getLayoutResId hands PhoneLoginBaseActivity its layout resource.
 */
package br.com.fs.fslogin.ui.activity.vivo.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginVivoProtegeActivity extends PhoneLoginBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AutomaticLoginVivoProtegeActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_hero_security_dialog_automatic_login;
    }
}
