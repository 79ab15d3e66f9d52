/*
 * Declares a PhoneLoginBaseActivity subclass that supplies its layout resource through
 * getLayoutResId and offers newIntent, which builds an explicit intent that starts this screen.
 */
package br.com.fs.fslogin.ui.activity.oi.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginOiCloudActivity extends PhoneLoginBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AutomaticLoginOiCloudActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_oi_cloud_automatic_login_activity;
    }
}
