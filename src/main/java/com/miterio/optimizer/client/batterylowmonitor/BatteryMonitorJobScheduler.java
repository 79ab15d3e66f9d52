package com.miterio.optimizer.client.batterylowmonitor;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;

import com.miterio.optimizer.client.utils.AndroidUtils;

/**
 * The low-battery job: checks the sticky battery state through BatteryLevelReceiver, then
 * schedules itself again so monitoring goes on.
 */
public class BatteryMonitorJobScheduler extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            new BatteryLevelReceiver().onReceive(this, battery);
        }
        AndroidUtils.scheduleJob(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
