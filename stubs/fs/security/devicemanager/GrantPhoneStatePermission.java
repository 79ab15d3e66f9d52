// Stand-in for the maker's device library (fs.security.devicemanager), which no registry serves: the
// screen that explains and asks for READ_PHONE_STATE. It returns RESULT_OK once the user has answered
// the system prompt (the caller checks the grant), RESULT_CANCELED when the explanation is declined.
package fs.security.devicemanager;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import fs.security.vpn.R;

public class GrantPhoneStatePermission extends Activity {

    private static final int REQUEST_PHONE_STATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int theme = getIntent().getIntExtra("AlertDialogTheme", R.style.Theme_AppCompat_Light_Dialog_Alert);
        new AlertDialog.Builder(this, theme)
                .setMessage(R.string.fs_phone_state_permission_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> done(RESULT_CANCELED))
                .setOnCancelListener(dialog -> done(RESULT_CANCELED))
                .show();
    }

    private void request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        } else {
            done(RESULT_OK);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PHONE_STATE) {
            done(RESULT_OK);
        }
    }

    private void done(int result) {
        setResult(result);
        finish();
    }
}
