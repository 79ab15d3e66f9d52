/*
 * Shows automatic phone login on its own layout, with all other behaviour inherited from
 * PhoneLoginBaseActivity; createIntent builds a plain launch intent that carries no extras.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginActivity extends PhoneLoginBaseActivity {

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, AutomaticLoginActivity.class);

        return intent;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_vivo_security_dialog_automatic_login;
    }
}
