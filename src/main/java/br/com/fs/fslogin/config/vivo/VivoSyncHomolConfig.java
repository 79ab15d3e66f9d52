/*
 * Stage counterpart of the vivo sync link: same name, carrier, product and VivoCloudSyncActivity,
 * matched only for stage.
 */
package br.com.fs.fslogin.config.vivo;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.vivo.VivoCloudSyncActivity;

public class VivoSyncHomolConfig extends ConfigChain {

    public VivoSyncHomolConfig() {
        super("sync", "vivo", "funambol", true, VivoCloudSyncActivity.class);
    }
}
