/*
 * Production link named "security" for carrier "hero" and product "security"; its login screen is
 * HeroSecurityActivity.
 */
package br.com.fs.fslogin.config.hero;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.hero.HeroSecurityActivity;

public class HeroSecurityConfig extends ConfigChain {

    public HeroSecurityConfig() {
        super("security", "hero", "security", false, HeroSecurityActivity.class);
    }
}
