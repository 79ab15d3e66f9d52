package br.com.oblavo.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerHeroMxTrailComponent;
import br.com.oblavo.di.modules.HeroMxTrailModule;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity;

import javax.inject.Inject;

/**
 * Forced-trial screen for Mexican (+52) Hero users whose trial days ran out. It is started for
 * request 190 with the msisdn in EXTRA_TEXT and always answers 190: the caller then signs the
 * user out (signOutMxFlow with the msisdn under "mx_trail_auth_token", or a plain signOut when
 * the screen was left without it).
 */
public class HeroMxTrialActivity extends AbstractActivity {

    static final int RESULT_MX_TRIAL = 190;

    @Inject
    AppPref mAppPref;

    private String mMsisdn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerHeroMxTrailComponent.builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .heroMxTrailModule(new HeroMxTrailModule())
                .build()
                .inject(this);
        setContentView(R.layout.activity_hero_mx_trial);

        mMsisdn = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        ((TextView) findViewById(R.id.txt_mx_trial_number)).setText(mMsisdn);
        findViewById(R.id.btn_mx_trial).setOnClickListener(v -> {
            // The app is no longer "in background" for this user: the next login must not force
            // the trial again before it is reconfirmed.
            mAppPref.setBoolPreference("app_went_background", false);
            Intent result = new Intent();
            result.putExtra("mx_trail_auth_token", mMsisdn);
            setResult(RESULT_MX_TRIAL, result);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_MX_TRIAL);
        super.onBackPressed();
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    @Override
    public void onActivityCallback(int code, Object data) {
        // The screen has no fragments that call back.
    }
}
