/*
 * Merge screen whose WebView background is the color_white resource.
 */
package br.com.fs.fslogin.ui.activity.vivo.merge;

import br.com.fs.fslogin.R;

public class VivoCloudSyncMergeActivity extends VivoBaseMergeActivity {

    @Override
    int getBackgroundColor() {
        return getResources().getColor(R.color.color_white);
    }

}
