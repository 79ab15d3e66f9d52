/*
 * Production link named "protege" for carrier "vivo" and product "security"; its login screen is
 * VivoProtegeActivity.
 */
package br.com.fs.fslogin.config.vivo;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivo.VivoProtegeActivity;

public class VivoProtegeConfig extends ConfigChain {

    public VivoProtegeConfig() {
        super("protege", "vivo", "security", false, VivoProtegeActivity.class);
    }
}
