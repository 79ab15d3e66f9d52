// Stand-in for the OpenVPN for Android fork (de.blinkt.openvpn) embedded in the app, which no registry
// serves: a plain stand-in of the members the app calls. The fork's hook that lets the app build the VPN notification.
package de.blinkt.openvpn.api;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface INotificationCallback extends IInterface {

    Notification showCustomNotification(String title, String message, String status, long time) throws RemoteException;
}
