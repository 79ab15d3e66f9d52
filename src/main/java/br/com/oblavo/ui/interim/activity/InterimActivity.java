/*
 * Hosts the interim screen: on first creation it passes the launching intent's extras as the
 * arguments of an InterimFragment placed in the fragment container. It also turns the fragment's
 * callback code 6 with a WebModel into a launch of WebActivity. The fragment reaches back here
 * through onActivityCallback, so this activity is the link between the fragment's web callbacks
 * and the page screen.
 */
package br.com.oblavo.ui.interim.activity;

import android.content.Intent;
import android.os.Bundle;

import br.com.oblavo.R;
import br.com.oblavo.ui.AbstractActivity;
import br.com.oblavo.ui.interim.fragment.InterimFragment;
import br.com.oblavo.ui.models.WebModel;
import br.com.oblavo.ui.settings.activities.WebActivity;

import butterknife.ButterKnife;

public class InterimActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interim);
        // inject view dependencies with butterknife
        ButterKnife.bind(this);
        final Bundle extras = getIntent().getExtras();
        // The instanceof check keeps a recreated activity from stacking a second InterimFragment
        // on top of the one the fragment manager restores. Without extras no fragment is added and
        // the container stays empty.
        if (extras != null && getSupportFragmentManager() != null
                && !(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof InterimFragment)) {
            final InterimFragment interimFragment = new InterimFragment();
            interimFragment.setArguments(extras);
            addFragment(R.id.fragment_container, interimFragment, InterimFragment.class.getSimpleName(), false);
        }
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return null;
    }

    @Override
    public void onActivityCallback(int callbackCode, Object data) {
        // 6: open the given page in the web screen
        if (callbackCode == 6 && data instanceof WebModel) {
            // Any other code, or data that is not a WebModel, is ignored.
            final WebModel webModel = (WebModel) data;
            final Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("toolbar_title", webModel.getTitle());
            intent.putExtra("page_url", webModel.getUrl());
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
