/*
 * Shared by more than one carrier's entries; returns a style resource ID.
 */
package br.com.fs.fslogin.ui.theme;

import br.com.fs.fslogin.R;

public class HeroTheme implements DynamicTheme {

    @Override
    public int getTheme() {
        return R.style.HeroLoginTheme;
    }
}
