/*
 * Supplies its login style resource ID to DynamicStyleFactory lookups.
 */
package br.com.fs.fslogin.ui.theme;

import br.com.fs.fslogin.R;

public class TimLoginTheme implements DynamicTheme {

    @Override
    public int getTheme() {
        return R.style.TimLoginTheme;
    }
}
