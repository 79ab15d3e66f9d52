/*
 * Supplies a PIN confirmation style resource ID to theme lookups.
 */
package br.com.fs.fslogin.ui.theme;

import br.com.fs.fslogin.R;

public class OiPinConfirmationTheme implements DynamicTheme {

    @Override
    public int getTheme() {
        return R.style.OiCloudPinConfirmationTheme;
    }
}
