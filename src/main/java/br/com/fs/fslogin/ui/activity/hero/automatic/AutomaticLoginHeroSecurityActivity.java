/*
 * Hero security variant of the automatic phone-login screen, differing from the cloud one only in
 * its dialog layout. Everything else, including reading EXTRA_TOKEN and returning the result,
 * comes from PhoneLoginBaseActivity.
 */
package br.com.fs.fslogin.ui.activity.hero.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticLoginHeroSecurityActivity extends PhoneLoginBaseActivity{

    public static Intent newIntent(Context context) {
        return new Intent(context, AutomaticLoginHeroSecurityActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_hero_security_dialog_automatic_login;
    }

}
