package br.com.fs.fslogin.provision;

/**
 * This is a Provisioning class for FsVpn
 * must define a field (specificVendorExtRefField) to look at the value in firebase token
 */

public class FSVpnProvisioning extends Provisioning {

    /**
     * Field name passed to FirebaseTokenUtils.getExtRefValue. It must be non-empty.
     */
    private static final String FSVPN = "fsvpn";

    @Override
    public String getSpecificVendorExtRefField() {
        return FSVPN;
    }
}
