/*
 * Hosts the safe-browsing screens in one container. It opens on SafeBrowsingFragment and swaps in
 * the white-list screen on callback 201 or the block-category screen on callback 202, adding each
 * to the back stack. It builds a SafeBrowsingComponent and injects itself, and fragments reach the
 * component through getSafeBrowsingComponent. A non-empty "url" extra opens the white-list screen
 * with that URL. The screen closes on any resume where FsGuard reports the accessibility setting
 * off.
 */
package br.com.oblavo.ui.safebrowsing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.FsGuard;
import br.com.oblavo.R;
import br.com.oblavo.di.component.DaggerSafeBrowsingComponent;
import br.com.oblavo.di.component.SafeBrowsingComponent;
import br.com.oblavo.ui.AbstractActivity;

import javax.inject.Inject;

public final class SafeBrowsingActivity extends AbstractActivity {

    private static final String TAG = SafeBrowsingActivity.class.getSimpleName();

    private SafeBrowsingComponent mSafeBrowsingComponent;
    @Inject
    FsGuard fsGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_browsing);
        // The component must exist before fragments create their views, since
        // BlockCategoryFragment injects itself from it in onViewCreated.
        mSafeBrowsingComponent = DaggerSafeBrowsingComponent.builder()
                .fsSecurityComponent(getFsSecurityComponent())
                .build();

        mSafeBrowsingComponent.inject(this);

        // After recreation the fragment manager restores the shown fragment, so the start fragment
        // goes only into an empty container and is not added to the back stack.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            addFragment(R.id.fragment_container, new SafeBrowsingFragment(), SafeBrowsingFragment.class.getSimpleName(), false);
        }

        // On recreation the intent's url was already acted on at first creation, so it is checked
        // only on a fresh start.
        if(savedInstanceState == null) {
            checkNewData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes checkNewData read the new intent instead of the one that first started
        // the activity.
        setIntent(intent);
        checkNewData();
    }

    private void checkNewData() {
        String url = getIntent().getStringExtra("url");
        Logger.debug(TAG, "Add this new data to anitphising list: " + url);

        // A missing or empty url leaves the current screen as it is.
        if(!TextUtils.isEmpty(url)) {
            Logger.debug(TAG, url + " successfully added to exclusion list");
            onActivityCallback(201, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the screen also closes when the user returns after
        // turning the setting off elsewhere.
        if(!fsGuard.isAccessibilitySettingsOn()) {
            finish();
        }
    }

    @Override
    protected String getToolbarPrimaryTitle() {
        return getString(R.string.text_safe_browsing);
    }

    @Override
    public void onActivityCallback(int callbackType, Object object) {
        switch (callbackType) {
            case 201:
                replaceWhiteListFragment(object);
                break;
            case 202:
                replaceFragment(R.id.fragment_container, new BlockCategoryFragment(), BlockCategoryFragment.class.getSimpleName(), true);
                break;
        }
    }

    private void replaceWhiteListFragment(Object object) {
        // Any non-String object becomes a null url, and the white-list screen then opens without
        // one.
        final String url = object instanceof String ? (String) object : null;
        replaceFragment(R.id.fragment_container, WhiteListFragment.getInstance(url), WhiteListFragment.class.getSimpleName(), true);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager != null) {
            Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
            // Only the two sub-screens pop the back stack, and the toolbar title is reset to the
            // start screen's. On any other fragment the activity finishes.
            if(f instanceof WhiteListFragment || f instanceof BlockCategoryFragment) {
                changeToolbarTitle(R.string.text_safe_browsing);
                super.onBackPressed();
            } else {
                finish();
            }
        }
    }

    public SafeBrowsingComponent getSafeBrowsingComponent() {
        return mSafeBrowsingComponent;
    }

}
