/*
 * Merge screen whose WebView background is the hero_primary_color resource.
 */
package br.com.fs.fslogin.ui.activity.vivo.merge;

import br.com.fs.fslogin.R;

public class VivoProtegeMergeActivity extends VivoBaseMergeActivity {

    @Override
    int getBackgroundColor() {
        return getResources().getColor(R.color.hero_primary_color);
    }

}
