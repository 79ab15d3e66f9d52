package fs.security.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Waits.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.api.ExternalOpenVPNService;
import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import fs.security.vpn.callback.IVpnClientResponseCallback;
import fs.security.vpn.callback.IVpnStatusChangeListener;
import fs.security.vpn.connectmanager.CurrentTrafficStatsObservable;
import fs.security.vpn.exceptionmanager.VpnClientException;
import fs.security.vpn.exceptionmanager.exception.DeviceBlacklistedException;
import fs.security.vpn.exceptionmanager.exception.DeviceLimitException;
import fs.security.vpn.exceptionmanager.exception.DeviceNotAssociatedException;
import fs.security.vpn.servermanager.RegionsWithZonesModel;
import fs.security.vpn.servermanager.ZonesModel;
import fs.security.vpn.trafficstatmanager.CurrentTrafficStatsModel;
import fs.security.vpn.utils.VpnState;
import fs.security.vpn.utils.VpnStatusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import standin.VpnEndpoints;

@RunWith(RobolectricTestRunner.class)
public class VpnClientTest {

    private StandInServer server;
    private Application app;
    private VpnClient client;
    private VpnClientPermissionManager permissions;
    private String deviceId;
    /**
     * Every state the listener reports, in arrival order; tests check membership and relative
     * order.
     */
    private final List<VpnState> states = new ArrayList<>();
    /**
     * Connect errors come through the status listener rather than a callback, so they are kept
     * here.
     */
    private final AtomicReference<VpnClientException> connectError = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = ApplicationProvider.getApplicationContext();
        // The system binds the app's VPN API service.
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(app.getPackageName());
        ExternalOpenVPNService service = Robolectric.setupService(ExternalOpenVPNService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ExternalOpenVPNService.class), service.onBind(bind));
        // A random id per test keeps device records the server holds from earlier tests out of the
        // way.
        deviceId = "android-" + UUID.randomUUID();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The user has already let the app run the VPN.
        ShadowVpnService.setPrepareResult(null);

        // VpnClient lives once per process; every test runs in a fresh application.
        Field instance = VpnClient.class.getDeclaredField("mVpnClient");
        instance.setAccessible(true);
        instance.set(null, null);
        Properties settings = new Properties();
        // The API base URL comes from the test resources.
        settings.load(VpnClient.class.getResourceAsStream("/settings.properties"));
        VpnClient.init(app, settings.getProperty("vpn.api.url"), br.com.oblavo.R.drawable.ic_notification,
                br.com.oblavo.R.string.app_name);
        client = VpnClient.get();
        // The permission manager needs an Activity, so a bare one is built and brought up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        permissions = new VpnClientPermissionManager(activity);
        client.setVpnStateChangeListener(new IVpnStatusChangeListener() {
            @Override
            public void onVpnStatusChange(VpnState vpnState) {
                states.add(vpnState);
            }

            @Override
            public void onErrorResponse(VpnClientException exception) {
                connectError.set(exception);
            }
        });
        // Runs whatever init and the listener registration posted before a test starts.
        idle();
    }

    @After
    public void tearDown() {
        // Stops any tunnel a test brought up, so the next test starts without one.
        VpnStatus.stopTunnel();
    }

    @Test
    public void logInStoresTheTokenAndTheRoleSettings() {
        // logIn returns null when the success callback ran.
        assertNull(logIn("extref-" + UUID.randomUUID()));
        assertTrue(client.isLoggedIn());
        // The role settings land in the FsLogin preferences asynchronously, so the test waits for
        // the key before reading the setting.
        waitFor(() -> app.getSharedPreferences("FsLogin", Context.MODE_PRIVATE).contains("AdBlockerSettingEnabled"));
        assertTrue(client.getSettingProvider().isAdblockerSettingEnabled());
    }

    @Test
    public void listsRegionsAndZones() {
        logIn("extref-" + UUID.randomUUID());
        AtomicReference<List<RegionsWithZonesModel>> regions = new AtomicReference<>();
        client.getRegionsAndZones(permissions, callback(regions));
        waitFor(() -> regions.get() != null);
        RegionsWithZonesModel us = regions.get().get(0);
        assertEquals("US", us.getRegionCode());
        List<String> zones = new ArrayList<>();
        for (ZonesModel zone : us.getRegionZones()) zones.add(zone.getZoneCode());
        assertTrue(zones.contains("us-east-1"));
    }

    @Test
    public void connectImportsTheProfileAndReportsStatesAndTraffic() {
        logIn("extref-" + UUID.randomUUID());
        connect("us-east-1");
        assertTrue(states.contains(VpnState.RETRIEVING));
        // A missing CONNECTED gives -1 and fails this check, but a missing CONNECTING would also
        // give -1 and pass. The check therefore enforces only that CONNECTED arrived and that the
        // two are in order when both are present.
        assertTrue(states.indexOf(VpnState.CONNECTING) < states.indexOf(VpnState.CONNECTED));
        assertEquals("us-east-1", client.getConnectedZone());
        VpnProfile profile = ProfileManager.getInstance(app).getProfiles().iterator().next();
        // The imported profile points at the zone's host name, and its user name is the one the
        // client saved in the FsOvpn preferences.
        assertEquals("us-east-1.vpn.local", profile.mServerName);
        assertEquals(app.getSharedPreferences("FsOvpn", Context.MODE_PRIVATE).getString("Username", null),
                profile.mUsername);

        List<Object> counts = new ArrayList<>();
        CurrentTrafficStatsObservable.getInstance().addObserver((observable, arg) -> counts.add(observable));
        // Advances the main looper's clock by two seconds so timed traffic updates can fire; the
        // observer records each one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(counts.isEmpty());
        AtomicReference<CurrentTrafficStatsModel> traffic = new AtomicReference<>();
        client.getCurrentTrafficStats(callback(traffic));
        // traffic is read straight after the call with no wait, so the callback has to run before
        // getCurrentTrafficStats returns.
        assertNotNull(traffic.get().getDataSent());
        assertNotNull(traffic.get().getDataReceived());
    }

    @Test
    public void disconnectTakesTheTunnelDownAndRemovesTheProfile() {
        logIn("extref-" + UUID.randomUUID());
        connect("us-east-1");
        client.disconnect();
        idle();
        assertEquals(VpnState.DISCONNECTED, client.getCurrentStatus());
        assertTrue(states.contains(VpnState.DISCONNECTING));
        assertTrue(ProfileManager.getInstance(app).getProfiles().isEmpty());
        // After disconnect the connected zone is the empty string, not null.
        assertEquals("", client.getConnectedZone());
    }

    @Test
    public void logOutClearsTheLogin() {
        logIn("extref-" + UUID.randomUUID());
        client.logOut();
        idle();
        assertFalse(client.isLoggedIn());
    }

    @Test
    public void deviceOverTheRoleLimitIsRefused() {
        String extref = "extref-" + UUID.randomUUID();
        // A device limit of 1 means the first login registers this device and fills the limit.
        VpnEndpoints.roles(server).put(extref, Map.of("device_limit", 1, "enable_adblock", 1, "enable_compress", 1));
        assertNull(logIn(extref));
        // A second device of the same account.
        app.getSharedPreferences("FsDeviceInfo", Context.MODE_PRIVATE).edit().putString("DeviceID", "android-other").commit();
        assertTrue(logIn(extref) instanceof DeviceLimitException);
    }

    @Test
    public void blacklistedDeviceIsRefusedOnConnect() {
        logIn("extref-" + UUID.randomUUID());
        // The blacklist changes after login, so the refusal has to come from connect.
        VpnEndpoints.blacklist(server).add(deviceId);
        client.connect("us-east-1", permissions);
        waitFor(() -> connectError.get() != null);
        assertTrue(connectError.get() instanceof DeviceBlacklistedException);
        // After the refusal the client settles back to DISCONNECTED.
        assertEquals(VpnState.DISCONNECTED, client.getCurrentStatus());
    }

    @Test
    public void tokenUsedFromAnotherDeviceIsRefused() {
        logIn("extref-" + UUID.randomUUID());
        // Same device id swap as above, but with no new login, so the token from the first login
        // is presented from a different device.
        app.getSharedPreferences("FsDeviceInfo", Context.MODE_PRIVATE).edit().putString("DeviceID", "android-other").commit();
        client.connect("us-east-1", permissions);
        waitFor(() -> connectError.get() != null);
        assertTrue(connectError.get() instanceof DeviceNotAssociatedException);
    }

    @Test
    public void profileInProgressIsRetriedOnTheBackoffSchedule() {
        // A random suffix gives a zone code that no earlier test has used.
        String zone = "us-central-" + UUID.randomUUID().toString().substring(0, 6);
        Map<String, Object> pending = VpnEndpoints.zone("US Central", zone, 30);
        // ready false marks the zone's profile as not yet prepared, the case this test retries on.
        pending.put("ready", false);
        @SuppressWarnings("unchecked")
        List<Object> usZones = (List<Object>) VpnEndpoints.regions(server).get(0).get("zones");
        usZones.add(pending);
        List<Double> waits = new ArrayList<>();
        // The listener is set before login and connect so the first backoff is caught; a null
        // handler is skipped.
        client.setVpnBackoffListener(handler -> {
            if (handler != null) waits.add(handler.getRemainingTime());
        });
        logIn("extref-" + UUID.randomUUID());

        client.connect(zone, permissions);
        waitFor(() -> !waits.isEmpty());
        assertEquals(VpnState.RETRYING, client.getCurrentStatus());
        // The first wait is 2 seconds, so one second of looper time must not launch anything yet.
        assertEquals(2.0, waits.get(0), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The second second completes the wait, and the retry goes on to the launch screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launchVpn();
        assertEquals(zone, client.getConnectedZone());
    }

    @Test
    public void openVpnStatesMapToClientStates() {
        assertEquals(VpnState.CONNECTING, VpnStatusUtil.getLocalizedState("WAIT"));
        assertEquals(VpnState.CONNECTED, VpnStatusUtil.getLocalizedState("CONNECTED"));
        assertEquals(VpnState.DISCONNECTING, VpnStatusUtil.getLocalizedState("EXITING"));
        assertEquals(VpnState.DISCONNECTED, VpnStatusUtil.getLocalizedState("AUTH_FAILED"));
        assertEquals(VpnState.RETRYING, VpnStatusUtil.getLocalizedState("RETRYING"));
        assertEquals(VpnState.INVALID, VpnStatusUtil.getLocalizedState("SOMETHING_ELSE"));
    }

    /**
     * Returns the error from the login callback, or null on success; done is set on both paths so
     * the wait ends either way.
     */
    private VpnClientException logIn(String extref) {
        AtomicReference<Boolean> done = new AtomicReference<>();
        AtomicReference<VpnClientException> error = new AtomicReference<>();
        client.logIn(extref, permissions, new IVpnClientResponseCallback<Void>() {
            @Override
            public void onSuccessResponse(Void unused) {
                done.set(true);
            }

            @Override
            public void onErrorResponse(VpnClientException exception) {
                error.set(exception);
                done.set(true);
            }
        });
        waitFor(() -> done.get() != null);
        return error.get();
    }

    /** Connects as the app does and lets the VPN come up. */
    private void connect(String zone) {
        client.connect(zone, permissions);
        launchVpn();
    }

    /** The system starts the VPN's launch screen that the client asked for. */
    private void launchVpn() {
        // The client asks to start LaunchVPN. The test takes that intent off the started-activity
        // queue and creates the activity itself in place of the system, then gives it a second of
        // looper time to reach CONNECTED.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(LaunchVPN.class, launch).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VpnState.CONNECTED, client.getCurrentStatus());
    }

    /**
     * Stores a success result for the caller to read and fails the test on any error.
     */
    private static <T> IVpnClientResponseCallback<T> callback(AtomicReference<T> result) {
        return new IVpnClientResponseCallback<T>() {
            @Override
            public void onSuccessResponse(T t) {
                result.set(t);
            }

            @Override
            public void onErrorResponse(VpnClientException exception) {
                throw new AssertionError("unexpected error", exception);
            }
        };
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
