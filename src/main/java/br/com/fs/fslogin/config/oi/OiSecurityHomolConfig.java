/*
 * Stage counterpart of the oi security link: same name, carrier, product and OiSecurityActivity,
 * matched only for stage.
 */
package br.com.fs.fslogin.config.oi;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.oi.OiSecurityActivity;

public class OiSecurityHomolConfig extends ConfigChain {

    public OiSecurityHomolConfig() {
        super("security", "oi", "security", true, OiSecurityActivity.class);
    }
}
