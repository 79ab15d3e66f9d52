/*
 * Stage link named "cloud" for carrier "hero" and product "funambol", matched only when check asks
 * for stage.
 */
package br.com.fs.fslogin.config.hero;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.hero.HeroCloudActivity;

public class HeroCloudHomolConfig extends ConfigChain {

    public HeroCloudHomolConfig() {
        super("cloud", "hero", "funambol", true, HeroCloudActivity.class);
    }
}
