/*
 * Stage counterpart of the vivo protege link: same name, carrier, product and VivoProtegeActivity,
 * matched only for stage.
 */
package br.com.fs.fslogin.config.vivo;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivo.VivoProtegeActivity;

public class VivoProtegeHomolConfig extends ConfigChain {

    public VivoProtegeHomolConfig() {
        super("protege", "vivo", "security", true, VivoProtegeActivity.class);
    }
}
