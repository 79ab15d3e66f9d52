/*
 * Hero cloud variant of the automatic phone-login screen; it only supplies its layout. newIntent
 * builds an explicit intent with no extras, so the caller must add EXTRA_TOKEN or the screen
 * finishes with a false result.
 */
package br.com.fs.fslogin.ui.activity.hero.automatic;

import android.content.Context;
import android.content.Intent;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.activity.PhoneLoginBaseActivity;

public class AutomaticHeroCloudActivity extends PhoneLoginBaseActivity {

    public static Intent newIntent(Context context){
        return new Intent(context, AutomaticHeroCloudActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fslogin_hero_cloud_automatic_login_activity;
    }

}
