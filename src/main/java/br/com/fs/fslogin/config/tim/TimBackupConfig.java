/*
 * Production link named "backup" for carrier "tim" and product "funambol"; its login screen is
 * TimBackupActivity.
 */
package br.com.fs.fslogin.config.tim;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.tim.TimBackupActivity;

public class TimBackupConfig extends ConfigChain {

    public TimBackupConfig() {
        super("backup", "tim", "funambol", false, TimBackupActivity.class);
    }
}
