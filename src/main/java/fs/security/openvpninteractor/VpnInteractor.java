/*
 * Imports an OpenVPN configuration into the profile store, starts it, and relays the running VPN's
 * status and traffic figures to one registered listener. The class binds to the OpenVPN API
 * service inside its own app package. Once connected, it registers its callbacks and applies any
 * notification settings stored before the connection existed. Service callbacks are posted through
 * two Handlers, so listener calls run on the thread that called onStart. onStart must run before
 * connect, disconnect or updateSettingsAndReconnect, because it sets the context and handlers they
 * use; onStop unbinds the service.
 */
package fs.security.openvpninteractor;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.api.ExternalAppDatabase;
import de.blinkt.openvpn.api.INotificationCallback;
import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.api.IOpenVPNStatusCallback;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * The class {@link VpnInteractor} provide some basic functionality for using the
 * vpn. If you want to use full access to the vpn the other way around is to use the vpn directly.
 */
public class VpnInteractor implements IVpnInteractor {

    private static final int MSG_UPDATE_STATE = 0;
    private static final int MSG_TRAFFIC_STATS = 1;

    /**
     * Stays null until onStart assigns it; every profile and service call goes through this
     * context.
     */
    private Context mContext;

    /**
     * Created in onStart with the Handler(Callback) constructor, so they use the Looper of the
     * thread that called onStart.
     */
    private Handler mVpnStateHandler;
    private Handler mVpnTrafficStatsHandler;
    private IVpnStatusChangeCallback mStatusCallback = null;
    private IVpnInteractorNotificationCallback mNotificationCallback = null;
    /**
     * Set by the last config import; mStartUUID is null before any import and "" after disconnect,
     * and TextUtils.isEmpty treats both as no started profile.
     */
    private VpnProfile mVpnProfile = null;
    private String mStartUUID = null;

    /**
     * Stored here so that updateNotificationSettings can push these settings once the service
     * connects, even when they were set before binding.
     */
    private boolean mUseCustomNotification = false;
    private boolean mShowStats = true;
    private boolean mShowDisconnect = true;
    private int mNotificationIcon;
    private int mNotificationTitle;

    /**
     * Vpn service listener. This should get triggered when something happen from the vpn service.
     */
    private IOpenVPNStatusCallback mCallback = new IOpenVPNStatusCallback.Stub() {

        // Drops uuid and level and posts only state and message to mVpnStateHandler, so the
        // listener runs on the handler's thread.
        @Override
        public void newStatus(String uuid, String state, String message, String level) throws RemoteException {
            VPNStatusMessage vpnStatusMessageSwitch = new VPNStatusMessage(state, message);
            Message.obtain(mVpnStateHandler, MSG_UPDATE_STATE, vpnStatusMessageSwitch).sendToTarget();
        }

        // Passes both strings on unchanged and in the same order: the first fills dataSent and the
        // second dataReceived.
        @Override
        public void dataUsage(String inBytes, String outBytes) throws RemoteException {

            VpnTrafficStats trafficStats = new VpnTrafficStats(inBytes, outBytes);
            Message.obtain(mVpnTrafficStatsHandler, MSG_TRAFFIC_STATS, trafficStats).sendToTarget();
        }
    };

    /**
     * Vpn service notification callback listener. This forwards a notification request from the vpn to the sdk user.
     */
    private INotificationCallback mVpnNotificcationCallback = new INotificationCallback() {
        // Returns null when no notification callback has been registered.
        @Override
        public Notification showCustomNotification(String title, String message, String status, long time) throws RemoteException {
            Notification notification = null;
            if(mNotificationCallback!=null){
                notification = mNotificationCallback.notificationData(title, message, status, time);
            }
            return notification;
        }

        // Implements the interface directly rather than through a Binder stub, so it has no binder
        // of its own to return.
        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * Creates an instance of {@link VpnInteractor}
     * @param notificationIcon defines the icon that is shown in a vpn notification bar.
     * @param notificationTitle defines the notification title that is shown in a vpn notification bar.
     */
    public VpnInteractor(int notificationIcon, int notificationTitle){
        // Kept until the service connects, then passed to updateDefaultNotification.
        mNotificationIcon = notificationIcon;
        mNotificationTitle = notificationTitle;
    }

    @Override
    public void registerVPNChangeStatusCallback(IVpnStatusChangeCallback statusCallback) {
        // Only one listener is held; a later call replaces the earlier one, and null stops
        // delivery.
        mStatusCallback = statusCallback;
    }

    @Override
    public void showStatsInDefaultNotification(boolean showStats) {
        // The field is stored first, so a RemoteException or a missing service still leaves the
        // value to be applied on the next connection.
        mShowStats = showStats;
        try {
            if (mConnectService != null) {
                mConnectService.showStatsInNotification(showStats);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDisconnectInDefaultNotification(boolean showDisconnect) {
        mShowDisconnect = showDisconnect;
        try {
            if (mConnectService != null) {
                mConnectService.showDisconnectInNotification(showDisconnect);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void useCustomNotification(boolean state) {
        // Same pattern: the stored flag decides, at connection time, whether the default
        // notification's stats and disconnect settings are pushed.
        mUseCustomNotification = state;
        try {
            if (mConnectService != null) {
                mConnectService.useCustomNotification(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerNotificationCallback(IVpnInteractorNotificationCallback notificationCallback) {
        mNotificationCallback = notificationCallback;
    }

    private class VpnTrafficStats{
        String dataSent;
        String dataReceived;

        VpnTrafficStats(String dataSent, String dataReceived){
            this.dataSent = dataSent;
            this.dataReceived = dataReceived;
        }
    }

    private class VPNStatusMessage{
        String state;
        String message;

        VPNStatusMessage(String state, String message){
            this.state = state;
            this.message = message;
        }
    }

    /**
     * Returns true so the Handler treats the message as handled.
     */
    private Handler.Callback statusHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            VPNStatusMessage vpnStatusMessage = (VPNStatusMessage) msg.obj;

            if(mStatusCallback !=null){
                mStatusCallback.onVpnStatusChange(vpnStatusMessage.state, vpnStatusMessage.message);
            }
            return true;
        }
    };

    private Handler.Callback trafficStatusHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            VpnTrafficStats vpnTrafficStats = (VpnTrafficStats) msg.obj;

            if(mStatusCallback !=null){
                mStatusCallback.currentTrafficStats(vpnTrafficStats.dataSent, vpnTrafficStats.dataReceived);
            }
            return true;
        }
    };

    private void addAllowedExternalApp() {
        // Adds this app's own package name to the list of apps allowed to use the OpenVPN API.
        new ExternalAppDatabase(mContext).addApp(mContext.getPackageName());
    }

    private boolean isAllowedExternalApp() {
        return new ExternalAppDatabase(mContext).checkRemoteActionPermission(mContext.getPackageName());
    }

    @Override
    public void onStart(Context context) {
        // The context and handlers are set before binding, because the connection callback and the
        // status callbacks rely on them.
        mContext = context;
        mVpnStateHandler = new Handler(statusHandler);
        mVpnTrafficStatsHandler= new Handler(trafficStatusHandler);

        // allow this app to use the OpenVPN api
        permissionForOpenVPNLib();
        bindConnectServices();
    }

    @Override
    public void onStop() {
        unbindConnectServices();
    }

    private void permissionForOpenVPNLib() {
        // Adds the package only when the permission check fails, so repeated onStart calls do not
        // add it again.
        if (!isAllowedExternalApp())
            addAllowedExternalApp();
    }

    private void bindConnectServices() {
        // The action is the AIDL interface name, and setPackage limits the match to this app.
        // BIND_AUTO_CREATE creates the service if it is not running.
        Intent intent = new Intent(IOpenVPNAPIService.class.getName());
        intent.setPackage(mContext.getPackageName());
        mContext.bindService(intent, mConnectConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindConnectServices() {
        mContext.unbindService(mConnectConnection);
    }

    private IOpenVPNAPIService mConnectService = null;
    private ServiceConnection mConnectConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Callbacks are registered before the notification settings are applied; both need
            // mConnectService, which is assigned here.
            mConnectService = IOpenVPNAPIService.Stub.asInterface(service);

            registerStatusCallback();
            updateNotificationSettings();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mConnectService = null;
        }
    };

    @Override
    public void disconnect() {
        // The service is stopped first, then the imported profile is removed. A RemoteException
        // from disconnect skips the removal, and clearing mStartUUID makes a second call skip it.
        try {
            // try to disconnect vpn.
            if (mConnectService != null) {
                mConnectService.disconnect();
            }

            if (!TextUtils.isEmpty(mStartUUID)) {
                removeProfile(mStartUUID);
                mStartUUID = "";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connect(File file, VpnInteractorProfile profile) {
        Uri uri = Uri.fromFile(file);

        connect(uri, profile);
    }

    /**
     * Removing all profiles first leaves the imported one as the only profile, which
     * updateSettingsAndReconnect relies on. If the import yields an empty UUID, nothing is
     * started.
     */
    @Override
    public void connect(Uri uri, VpnInteractorProfile profile) {
        // first remove old vpn configurations
        removeListOfVPN();
        // import the config file
        startConfigImport(uri, profile);

        if (!TextUtils.isEmpty(mStartUUID)) {
            try {
                prepareStartProfile();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateSettingsAndReconnect(VpnAdvancedSettings alteredAdvancedSettings) {
        // Takes the first stored profile, which after connect is the one imported profile; with no
        // profiles, nothing happens.
        Collection<VpnProfile> profiles = getPM().getProfiles();

        if(profiles.size()!=0){
            VpnProfile vpnProfile = profiles.iterator().next();
            vpnProfile.mUseLzo = true;
            vpnProfile.mUseCustomConfig = true;
            vpnProfile.mUsePull = true;

            // Replaces any earlier custom options. With DNS on, compression off and API version
            // "2", the result is "setenv UV_ADBLOCK 1\nsetenv UV_COMPRESS 0\nsetenv UV_API_VERSION
            // 2".
            vpnProfile.mCustomConfigOptions = String.format("%s\n%s"
                    , alteredAdvancedSettings.getDns()
                    , alteredAdvancedSettings.getCompression());

            // getApiVersion returns "" when no version is set, so the third line is appended only
            // when a version exists.
            if(!TextUtils.isEmpty(alteredAdvancedSettings.getApiVersion())){
                vpnProfile.mCustomConfigOptions = String.format("%s\n%s",
                        vpnProfile.mCustomConfigOptions,
                        alteredAdvancedSettings.getApiVersion());
            }


            startOrRestartVPN(vpnProfile);
        }
    }

    private void prepareStartProfile() throws RemoteException {
        // When not yet bound, the platform's VpnService.prepare is used instead. A null intent
        // means the user has already granted VPN permission.
        Intent vpnIntent = mConnectService != null
                ? mConnectService.prepareVPNService()
                : VpnService.prepare(mContext);
        if (vpnIntent == null) {
            startOrRestartVPN(mVpnProfile);
        } else {
            // Opens the system consent screen instead of starting the profile. NEW_TASK is needed
            // because mContext need not be an Activity.
            vpnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(vpnIntent);
        }
    }

    /**
     * Called only from onServiceConnected, where mConnectService has just been set, so it is not
     * null-checked here.
     */
    private void registerStatusCallback() {
        try {
            // get the current state from the vpn service.
            mConnectService.registerStatusCallback(mCallback);

            // needed to provide the notification icon and heading that should be shown.
            mConnectService.updateDefaultNotification(mNotificationIcon, mNotificationTitle);
            // needed to receive custom vpn notifications with informations
            mConnectService.registerNotificationCallback(mVpnNotificcationCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void updateNotificationSettings() {
        try {
            // if user wants custom vpn notification this setting should be enabled.
            // but only if the default notification UI is off.
            // custom notifications and default notification can not be active at the
            // same time.
            if (mUseCustomNotification) {
                // Only useCustomNotification is sent here; the stats and disconnect flags apply
                // just to the default notification.
                mConnectService.useCustomNotification(true);
            } else {
                // settings for the default notification ui.
                mConnectService.useCustomNotification(false);
                mConnectService.showStatsInNotification(mShowStats);
                mConnectService.showDisconnectInNotification(mShowDisconnect);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    private ProfileManager getPM() {
        return ProfileManager.getInstance(mContext);
    }

    /**
     * Removes every stored profile by its UUID, not just the one this class imported.
     */
    private void removeListOfVPN(){
        Collection<VpnProfile> profiles = getPM().getProfiles();

        if(profiles.size()!=0){
            Iterator<VpnProfile> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                VpnProfile vpnProfile = iterator.next();

                removeProfile(vpnProfile.getUUIDString());
            }
        }
    }
    private void startOrRestartVPN(VpnProfile profile) {
        // The profile is saved before launch, because LaunchVPN receives only the UUID and looks
        // the profile up by it.
        getPM().saveProfile(mContext, profile);

        Intent intent = new Intent(mContext, LaunchVPN.class);
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void startConfigImport(Uri uri, VpnInteractorProfile profile) {
        // FileExecute returns the new profile's UUID, which is then used to fetch the stored
        // VpnProfile that prepareStartProfile will start.
        ConfigConverter vpnConverter = new ConfigConverter(mContext, uri, profile);
        mStartUUID = vpnConverter.FileExecute();
        mVpnProfile = ProfileManager.get(mContext, mStartUUID);
    }


    /**
     * Looks up the profile by UUID, then removes it through the ProfileManager instance.
     */
    private void removeProfile( String profileUuid) {
        VpnProfile vpnProfile = ProfileManager.get(mContext, profileUuid);
        ProfileManager.getInstance(mContext).removeProfile(mContext, vpnProfile);
    }
}
