/*
 * Production link named "cloud" for carrier "hero" and product "funambol"; its login screen is
 * HeroCloudActivity.
 */
package br.com.fs.fslogin.config.hero;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.hero.HeroCloudActivity;

public class HeroCloudConfig extends ConfigChain {

    public HeroCloudConfig() {
        super("cloud", "hero", "funambol", false, HeroCloudActivity.class);
    }
}
