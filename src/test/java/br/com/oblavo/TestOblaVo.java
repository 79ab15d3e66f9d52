package br.com.oblavo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import de.blinkt.openvpn.api.ExternalOpenVPNService;
import de.blinkt.openvpn.api.IOpenVPNAPIService;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric (which picks up Test + the manifest's application class): as on
 * the device, the VPN client that OblaVo starts can bind the app's own VPN API service.
 */
public class TestOblaVo extends OblaVo {

    @Override
    public void onCreate() {
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(getPackageName());
        ExternalOpenVPNService service = Robolectric.setupService(ExternalOpenVPNService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, ExternalOpenVPNService.class), service.onBind(bind));
        super.onCreate();
    }
}
