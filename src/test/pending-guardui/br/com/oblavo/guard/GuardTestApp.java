package br.com.oblavo.guard;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import br.com.oblavo.OblaVo;

import de.blinkt.openvpn.api.ExternalOpenVPNService;
import de.blinkt.openvpn.api.IOpenVPNAPIService;

import org.robolectric.Robolectric;

/** OblaVo, with the app's VPN API service bound as the system binds it (OblaVo's VPN client binds it at start). */
public class GuardTestApp extends OblaVo {
    @Override
    public void onCreate() {
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(getPackageName());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, ExternalOpenVPNService.class),
                Robolectric.buildService(ExternalOpenVPNService.class).get().onBind(bind));
        super.onCreate();
    }
}
