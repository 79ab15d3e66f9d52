/*
 * Production link named "protege" for carrier "vivob2b" and product "security"; its login screen
 * is VivoB2BProtegeActivity.
 */
package br.com.fs.fslogin.config.vivob2b;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivob2b.VivoB2BProtegeActivity;

public class VivoB2BConfig extends ConfigChain {

    public VivoB2BConfig() {
        super("protege", "vivob2b", "security", false, VivoB2BProtegeActivity.class);
    }
}
