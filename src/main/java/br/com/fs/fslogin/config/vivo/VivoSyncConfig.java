/*
 * Production link named "sync" for carrier "vivo" and product "funambol"; its login screen is
 * VivoCloudSyncActivity.
 */
package br.com.fs.fslogin.config.vivo;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivo.VivoCloudSyncActivity;

public class VivoSyncConfig extends ConfigChain {

    public VivoSyncConfig() {
        super("sync", "vivo", "funambol", false, VivoCloudSyncActivity.class);
    }
}
