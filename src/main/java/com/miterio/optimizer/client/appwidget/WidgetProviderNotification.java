/*
 * Fills each home-screen widget with the current RAM usage text and two buttons. Each button opens
 * HomeSecurityActivity with a LAUNCH_SCREEN extra. The notification button's screen depends on
 * whether notification listener access is on at build time. buildViews holds all of the layout
 * logic, onUpdate only applies its result, and dashboard builds one PendingIntent per screen.
 */
package com.miterio.optimizer.client.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.features.home.ui.HomeSecurityActivity;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.client.utils.Utils;

/**
 * Home-screen widget: shows the RAM in use and offers one-tap RAM boost and notification
 * clean-up, each opening the dashboard on its direct screen. Until notification access is granted
 * the notification button opens the permission screen instead.
 */
public class WidgetProviderNotification extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget id gets the same freshly built views; the RAM figure is read now and
        // changes only on the next update.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
        }
    }

    static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_notification);
        views.setTextViewText(R.id.tv_widget_ram_usage,
                context.getString(R.string.widget_ram_usage, Utils.calculateRamUsage(context)));
        views.setOnClickPendingIntent(R.id.btn_widget_boost_ram,
                dashboard(context, AppConstants.Screen.RAM_DIRECT_BOOST));
        // Checked on each build, so after access is granted the button keeps opening the
        // permission screen until the widget is updated again.
        boolean notificationAccess = AndroidUtils.isServiceEnabled(context, AppConstants.ENABLED_NOTIFICATION_LISTENERS);
        views.setOnClickPendingIntent(R.id.btn_widget_clean_notifications, dashboard(context, notificationAccess
                ? AppConstants.Screen.NOTIFICATION_DIRECT_CLEAR : AppConstants.Screen.NOTIFICATION_PERMISSION_SCREEN));
        return views;
    }

    private static PendingIntent dashboard(Context context, int screen) {
        // With CLEAR_TOP plus SINGLE_TOP, a dashboard already running receives the intent through
        // onNewIntent instead of being recreated.
        Intent intent = new Intent(context, HomeSecurityActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(AppConstants.LAUNCH_SCREEN, screen);
        // The screen doubles as the request code because PendingIntents whose intents differ only
        // in extras count as the same one; sharing a code, FLAG_UPDATE_CURRENT would make both
        // buttons open the last screen set.
        return PendingIntent.getActivity(context, screen, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
