// Stand-in for the maker's device library (fs.security.devicemanager), which no registry serves: the
// device facts that API calls send (the stored device id and the device name).
package fs.security.devicemanager;

import android.content.Context;
import android.os.Build;

public class DeviceInfoManager {

    private final String mDeviceId;

    public DeviceInfoManager(Context context, String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
