/*
 * Provides the automatic-login screen for cloud sync; it is built like the security variant and
 * differs only in the layout resource returned to PhoneLoginBaseActivity.
 */
package br.com.fs.fslogin.ui.activity.vivo.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginVivoSyncActivity extends PhoneLoginBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AutomaticLoginVivoSyncActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_vivo_cloud_sync_dialog_automatic_login;
    }
}
