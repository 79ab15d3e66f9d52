/*
 * Production link named "cloud" for carrier "oi" and product "funambol"; its login screen is
 * OiCloudActivity.
 */
package br.com.fs.fslogin.config.oi;

import br.com.fs.fslogin.config.ConfigChain;
import br.com.fs.fslogin.ui.activity.oi.OiCloudActivity;

public class OiCloudConfig extends ConfigChain {

    public OiCloudConfig() {
        super("cloud", "oi", "funambol", false, OiCloudActivity.class);
    }
}
