/*
 * Production link named "security" for carrier "tim" and product "security"; its login screen is
 * TimSecurityActivity.
 */
package br.com.fs.fslogin.config.tim;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.tim.TimSecurityActivity;

public class TimSecurityConfig extends ConfigChain {

    public TimSecurityConfig() {
        super("security", "tim", "security", false, TimSecurityActivity.class);
    }
}
