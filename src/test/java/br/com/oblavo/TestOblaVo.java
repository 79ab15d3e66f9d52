package br.com.oblavo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import de.blinkt.openvpn.api.ExternalOpenVPNService;
import de.blinkt.openvpn.api.IOpenVPNAPIService;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric (which picks up Test + the manifest's application class): as on
 * the device, the VPN client that OblaVo starts can bind the app's own VPN API service, and each test
 * starts as a new process.
 */
public class TestOblaVo extends OblaVo {

    @Override
    public void onCreate() {
        freshProcess();
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(getPackageName());
        ExternalOpenVPNService service = Robolectric.setupService(ExternalOpenVPNService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, ExternalOpenVPNService.class), service.onBind(bind));
        super.onCreate();
    }

    /**
     * Each test gets a new application, as a new process would: the SMS receiver that the login
     * library keeps for its process and the VPN client belong to the previous test's application.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field receiver = Class.forName("br.com.fs.fslogin.utils.SmsAutoFill")
                    .getDeclaredField("broadcastReceiver");
            receiver.setAccessible(true);
            receiver.set(null, null);
            // The VPN client, kept once per process, belongs to the previous test's application.
            java.lang.reflect.Field vpnClient = fs.security.vpn.VpnClient.class.getDeclaredField("mVpnClient");
            vpnClient.setAccessible(true);
            vpnClient.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
