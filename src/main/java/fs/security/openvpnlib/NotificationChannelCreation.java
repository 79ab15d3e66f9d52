/*
 * Registers two notification channels with the system notification manager. The first is a
 * minimum-importance background channel with lights off, under the id openvpn_bg. The second is a
 * low-importance status channel with a blue light, under the id openvpn_newstat. Names and
 * descriptions come from the context's string resources. Notifications reach a channel by these
 * exact ids, so the channel string passed when building a notification must match one of them.
 */
package fs.security.openvpnlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import de.blinkt.openvpn.R;

public class NotificationChannelCreation {
    public void createNotificationChannels(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Background channel
        CharSequence name = context.getString(R.string.channel_name_background);
        String description = context.getString(R.string.channel_description_background);
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel mChannel = new NotificationChannel("openvpn_bg", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(false);
        mChannel.setLightColor(Color.DKGRAY);
        mNotificationManager.createNotificationChannel(mChannel);
        // Status channel
        name = context.getString(R.string.channel_name_status);
        description = context.getString(R.string.channel_description_status);
        importance = NotificationManager.IMPORTANCE_LOW;
        mChannel = new NotificationChannel("openvpn_newstat", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mNotificationManager.createNotificationChannel(mChannel);
    }
}
