/*
 * Base activity that adds runtime-permission helpers. hasPermissions checks a list, and
 * requestForPermission starts the system prompt. The final onRequestPermissionsResult turns the
 * reply into a map from permission name to a granted flag, then hands it to the subclass's
 * onPermissionGrant with the same request code.
 */
package br.com.oblavo.ui;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.fs.core.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPermissionActivity extends AbstractActivity {
    private static final String TAG = AbstractPermissionActivity.class.getSimpleName();

    protected abstract void onPermissionGrant(int requestCode, @NonNull Map<String, Boolean> grantResults);

    public boolean hasPermission(@NonNull String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    protected final boolean hasPermissions(List<String> permissions) {
        List<String> mandatoryPermissions = new ArrayList<>();
        // Before Marshmallow, permissions are granted at install, so the list counts as fully
        // held. An empty list also returns true, since nothing is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    mandatoryPermissions.add(permission);
                }
            }
            Logger.debug(TAG, "Mandatory permissions: " + Arrays.toString(mandatoryPermissions.toArray()));
            return mandatoryPermissions.isEmpty();
        } else {
            Logger.debug(TAG, "SDK int less than Marshmallow");
            return true;
        }
    }

    protected final void requestForPermission(int requestCode, String... permission) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Boolean> mapPermissionGranted = new HashMap<>();
        // Pairs each result with the permission at the same index. For example, CAMERA granted and
        // a location permission denied give {CAMERA=true, location=false}. A cancelled request
        // returns empty arrays and so produces an empty map.
        for (int i = 0; (grantResults != null) && (i < grantResults.length); i++) {
            mapPermissionGranted.put(permissions[i], (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        onPermissionGrant(requestCode, mapPermissionGranted);
    }
}
