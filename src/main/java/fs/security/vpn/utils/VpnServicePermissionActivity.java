/*
 * onCreate asks VpnService.prepare for a consent intent. When there is none, consent already
 * exists and the activity finishes with RESULT_OK at once. Otherwise it opens the system consent
 * screen for result, and onActivityResult finishes with the answer.
 */
package fs.security.vpn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

/**
 * Asks the system for the VPN consent and returns RESULT_OK once this app may run the VPN.
 */
public class VpnServicePermissionActivity extends Activity {

    private static final int VPN_CONSENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent consent = VpnService.prepare(this);
        if (consent == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivityForResult(consent, VPN_CONSENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VPN_CONSENT) {
            // Any code other than RESULT_OK is reported as RESULT_CANCELED, so the caller only
            // ever sees these two codes.
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
