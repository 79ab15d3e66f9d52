/*
 * Merge screen that paints its WebView in the app's primary colour.
 */
package br.com.fs.fslogin.ui.activity.vivob2b.merge;

import br.com.fs.fslogin.R;

public class VivoB2BProtegeMergeActivity extends BaseMergeActivity {
    @Override
    int getBackgroundColor() {return getResources().getColor(R.color.color_primary);}
}
