/*
 * Stage link named "cloud" for carrier "oi" and product "funambol", so check finds it only for
 * stage.
 */
package br.com.fs.fslogin.config.oi;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.oi.OiCloudActivity;

public class OiCloudHomolConfig extends ConfigChain {

    public OiCloudHomolConfig() {
        super("cloud", "oi", "funambol", true, OiCloudActivity.class);
    }
}
