/*
 * Trial screen whose WebView background is the color_primary resource.
 */
package br.com.fs.fslogin.ui.activity.vivo.trial;

import br.com.fs.fslogin.R;

public class VivoCloudSyncTrialActivity extends VivoBaseTrialActivity {

    @Override
    int getWebViewColor() {
        return getResources().getColor(R.color.color_primary);
    }

}
