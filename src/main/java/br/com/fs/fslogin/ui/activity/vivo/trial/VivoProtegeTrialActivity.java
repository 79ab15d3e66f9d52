/*
 * Trial screen whose WebView background is the color_white resource.
 */
package br.com.fs.fslogin.ui.activity.vivo.trial;

import br.com.fs.fslogin.R;

public class VivoProtegeTrialActivity extends VivoBaseTrialActivity {

    @Override
    int getWebViewColor() {
        return getResources().getColor(R.color.color_white);
    }

}
