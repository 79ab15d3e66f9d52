/*
 * Automatic-login screen for the TIM backup flow. All behaviour comes from PhoneLoginBaseActivity;
 * this subclass only supplies its layout and the newIntent helper that TimBackupActivity uses.
 */
package br.com.fs.fslogin.ui.activity.tim.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginTimBackupActivity extends PhoneLoginBaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, AutomaticLoginTimBackupActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_tim_protect_backup_dialog_automatic_login;
    }
}
