/*
 * Production link named "security" for carrier "oi" and product "security"; its login screen is
 * OiSecurityActivity.
 */
package br.com.fs.fslogin.config.oi;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.oi.OiSecurityActivity;

public class OiSecurityConfig extends ConfigChain {

    public OiSecurityConfig() {
        super("security", "oi", "security", false, OiSecurityActivity.class);
    }
}
