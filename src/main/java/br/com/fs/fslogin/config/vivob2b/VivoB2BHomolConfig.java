/*
 * Registers carrier "vivob2b" and product "security" under the name "protege" with stage true, so
 * check answers it only for isStage; it opens VivoB2BProtegeActivity.
 */
package br.com.fs.fslogin.config.vivob2b;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivob2b.VivoB2BProtegeActivity;

/**
 * The homologation (stage) configuration of vivob2b.
 */
public class VivoB2BHomolConfig extends ConfigChain {

    public VivoB2BHomolConfig() {
        super("protege", "vivob2b", "security", true, VivoB2BProtegeActivity.class);
    }
}
