/*
 * Stage counterpart of the tim security link: same name, carrier, product and TimSecurityActivity,
 * matched only for stage.
 */
package br.com.fs.fslogin.config.tim;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.tim.TimSecurityActivity;

public class TimSecurityHomolConfig extends ConfigChain {

    public TimSecurityHomolConfig() {
        super("security", "tim", "security", true, TimSecurityActivity.class);
    }
}
