package br.com.fs.fslogin.ui.activity.vivob2b.trial;

import br.com.fs.fslogin.R;

/**
 * Trial screen that paints its WebView white.
 */
public class VivoB2BProtegeTrialActivity extends BaseTrialActivity{
    @Override
    int getBackgroundColor() {return getResources().getColor(R.color.color_white);}
}
