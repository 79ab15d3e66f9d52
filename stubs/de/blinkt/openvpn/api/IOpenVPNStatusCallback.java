// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The status callback of the VPN API (an in-process binder).
package de.blinkt.openvpn.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenVPNStatusCallback extends IInterface {

    void newStatus(String uuid, String state, String message, String level) throws RemoteException;

    void dataUsage(String inBytes, String outBytes) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNStatusCallback {
        private static final String DESCRIPTOR = "de.blinkt.openvpn.api.IOpenVPNStatusCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
