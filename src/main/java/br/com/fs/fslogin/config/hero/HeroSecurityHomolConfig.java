/*
 * Stage counterpart of the hero security link: same name, carrier, product and
 * HeroSecurityActivity, matched only for stage.
 */
package br.com.fs.fslogin.config.hero;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.hero.HeroSecurityActivity;

public class HeroSecurityHomolConfig extends ConfigChain {

    public HeroSecurityHomolConfig() {
        super("security", "hero", "security", true, HeroSecurityActivity.class);
    }
}
