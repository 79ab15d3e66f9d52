package br.com.oblavo.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerHeroMxTrailComponent;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.ui.AbstractActivity;

import javax.inject.Inject;

/**
 * Shown to a Mexican (+52) user whose trial days have run out: the app cannot be used until the
 * user signs in again. The screen answers its caller with result 190, which signs the user out.
 */
public class HeroMxTrialActivity extends AbstractActivity {

    public static final int RESULT_MX_TRIAL = 190;

    @Inject
    AppPref mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_mx_trial);
        DaggerHeroMxTrailComponent.builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .build()
                .inject(this);

        String msisdn = getIntent().getStringExtra(android.content.Intent.EXTRA_TEXT);
        ((TextView) findViewById(R.id.txt_mx_trial_msisdn)).setText(msisdn);
        findViewById(R.id.btn_mx_trial_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_MX_TRIAL);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_MX_TRIAL);
        super.onBackPressed();
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return getString(R.string.mx_trial_title);
    }

    @Override
    public void onActivityCallback(int code, Object data) {
    }
}
