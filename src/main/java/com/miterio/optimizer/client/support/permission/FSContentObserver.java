/*
 * Reacts to a content change by checking whether the named service is enabled. When it is, the
 * observer asks every notification widget instance to refresh and then restarts the app through
 * the given activity. ContentObserver delivers onChange through the Handler passed to the
 * constructor, and the observer keeps the activity and service name for its whole life.
 */
package com.miterio.optimizer.client.support.permission;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.miterio.optimizer.client.AbstractActivity;
import com.miterio.optimizer.client.appwidget.WidgetProviderNotification;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.Logger;
import com.miterio.optimizer.client.utils.Utils;

public class FSContentObserver extends ContentObserver {

    public static final String TAG = FSContentObserver.class.getSimpleName();
    private AbstractActivity mActivity;
    private String mServiceName;

    public FSContentObserver(Handler handler, AbstractActivity abstractFragment,
                             String serviceName) {
        super(handler);
        mActivity = abstractFragment;
        mServiceName = serviceName;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Logger.d(TAG, "onChange" + ",SelfChange:" + selfChange + ",Uri:" + uri.getEncodedPath());
        // With a null activity, a change is only logged.
        if (mActivity != null) {
            boolean status = AndroidUtils.isServiceEnabled(mActivity.getApplicationContext(),
                    mServiceName);
            if (status) {
                Intent intent = new Intent(mActivity.getApplicationContext(),
                        WidgetProviderNotification.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // Collects the ids of all placed WidgetProviderNotification widgets so that the
                // ACTION_APPWIDGET_UPDATE broadcast targets each of them.
                int[] widgetiDs = AppWidgetManager.getInstance(mActivity.getApplicationContext())
                        .getAppWidgetIds(new ComponentName(mActivity.getApplicationContext(),
                                WidgetProviderNotification.class));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetiDs);
                mActivity.getApplicationContext().sendBroadcast(intent);
                // Comes after sendBroadcast, so the update request is dispatched before the
                // restart call.
                Utils.restartApplication(mActivity, 1);
            }
        }
    }
}
