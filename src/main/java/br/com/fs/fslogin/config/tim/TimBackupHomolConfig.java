/*
 * Stage link named "backup" for carrier "tim" and product "funambol", so check finds it only for
 * stage.
 */
package br.com.fs.fslogin.config.tim;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.tim.TimBackupActivity;

public class TimBackupHomolConfig extends ConfigChain {

    public TimBackupHomolConfig() {
        super("backup", "tim", "funambol", true, TimBackupActivity.class);
    }
}
