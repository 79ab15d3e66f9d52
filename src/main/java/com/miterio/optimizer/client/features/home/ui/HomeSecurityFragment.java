/*
 * Builds a fixed list of seven feature rows, each tagged with an optimizer action, and turns a row
 * click or an incoming launch_screen id into a screen id for openScreen. openScreen maps each
 * screen id to an intent, passing launch_screen on to the RAM, battery and CPU screens, and clears
 * notifications itself when the listener service is enabled. Notification clearing is a
 * local-broadcast exchange: a one-shot receiver waits for the completed signal, stores the clear
 * time and forwards a Completed action to the animation screen.
 */
package com.miterio.optimizer.client.features.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miterio.optimizer.client.R;
import com.miterio.optimizer.client.animation.AnimationActivity;
import com.miterio.optimizer.client.base.ItemClickListener;
import com.miterio.optimizer.client.features.applock.ui.LockValidationActivity;
import com.miterio.optimizer.client.features.applock.ui.AppLockTypeSelectionActivity;
import com.miterio.optimizer.client.features.batterysaver.ui.BatterySaverActivity;
import com.miterio.optimizer.client.features.cpu.ui.CpuCoolerActivity;
import com.miterio.optimizer.client.features.fileoptimizer.ui.JunkScannerActivity;
import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceActivity;
import com.miterio.optimizer.client.features.home.ui.adapter.HomeSecurityAdapter;
import com.miterio.optimizer.client.features.home.ui.model.HomeScreenItem;
import com.miterio.optimizer.client.features.ram.ui.RamBoosterActivity;
import com.miterio.optimizer.client.utils.AndroidUtils;
import com.miterio.optimizer.client.utils.AppConstants;
import com.miterio.optimizer.client.utils.PreferenceUtils;
import com.miterio.optimizer.client.utils.AppConstants.OptimizerActions;
import com.miterio.optimizer.client.utils.AppConstants.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The optimizer dashboard: one row per feature. A row opens its screen; an intent carrying a
 * launch_screen id (from the result screens, the request_action broadcast or a restart after a
 * permission change) opens the screen that id names.
 */
public class HomeSecurityFragment extends Fragment implements ItemClickListener<HomeScreenItem> {

    /**
     * The adapter shows this list in the order onViewCreated adds the rows.
     */
    private final List<HomeScreenItem> mItems = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_security, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance, and this list, can outlive its view, so clearing first stops a
        // new view from getting a second copy of the seven rows.
        mItems.clear();
        addItem(R.drawable.ic_home_ram_booster, R.string.home_ram_booster_title, R.string.home_ram_booster_desc, OptimizerActions.BOOST_RAM);
        addItem(R.drawable.ic_home_battery_saver, R.string.home_battery_saver_title, R.string.home_battery_saver_desc, OptimizerActions.BATTERY_SAVER);
        addItem(R.drawable.ic_home_cpu_cooler, R.string.home_cpu_cooler_title, R.string.home_cpu_cooler_desc, OptimizerActions.REFRESH_CPU);
        addItem(R.drawable.ic_home_junk_cleaner, R.string.home_junk_cleaner_title, R.string.home_junk_cleaner_desc, OptimizerActions.JUNK_SCANNER);
        addItem(R.drawable.ic_home_get_more_space, R.string.home_get_more_space_title, R.string.home_get_more_space_desc, OptimizerActions.GET_MORE_SPACE);
        addItem(R.drawable.ic_home_app_lock, R.string.home_app_lock_title, R.string.home_app_lock_desc, OptimizerActions.APP_LOCK);
        addItem(R.drawable.ic_home_notification_cleaner, R.string.home_notification_cleaner_title, R.string.home_notification_cleaner_desc, OptimizerActions.CLEAR_NOTIFICATION);

        RecyclerView recyclerView = view.findViewById(R.id.rv_home_security);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HomeSecurityAdapter adapter = new HomeSecurityAdapter(mItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The launch_screen check runs after the list is built, and only while the fragment is
        // attached to an activity.
        if (getActivity() != null) {
            parseIntent(getActivity().getIntent());
        }
    }

    private void addItem(int imageId, int title, int description, int action) {
        // Title and description are resolved to strings here; the action becomes the row's item
        // type, which onItemClicked reads back.
        mItems.add(new HomeScreenItem(imageId, getString(title), getString(description), action));
    }

    @Override
    public void onItemClicked(View view, int position, HomeScreenItem data, String action) {
        // Rows go through screenOf so that clicks and launch_screen ids share openScreen; an
        // unknown action maps to HOME_SCREEN, which opens nothing.
        openScreen(screenOf(data.getItemType()));
    }

    /**
     * Opens the screen named by the intent's launch_screen extra, once: the extra is removed so a
     * recreated dashboard does not open it again.
     */
    public void parseIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(AppConstants.LAUNCH_SCREEN)) {
            return;
        }
        // The default is not reached because hasExtra was checked; a value with no case in
        // openScreen does nothing.
        int screen = intent.getIntExtra(AppConstants.LAUNCH_SCREEN, Screen.HOME_SCREEN);
        intent.removeExtra(AppConstants.LAUNCH_SCREEN);
        openScreen(screen);
    }

    /**
     * Example: the junk cleaner row carries OptimizerActions.JUNK_SCANNER, which returns
     * JUNK_SCANNER, and openScreen sends that to JunkScannerActivity.
     */
    static int screenOf(int optimizerAction) {
        switch (optimizerAction) {
            case OptimizerActions.BOOST_RAM:
                return Screen.RAM_BOOSTER;
            case OptimizerActions.BATTERY_SAVER:
                return Screen.BATTERY_SAVER;
            case OptimizerActions.REFRESH_CPU:
                return Screen.CPU_COOLER;
            case OptimizerActions.GET_MORE_SPACE:
                return Screen.GET_MORE_SPACE;
            case OptimizerActions.APP_LOCK:
                return Screen.APP_LOCK;
            case OptimizerActions.CLEAR_NOTIFICATION:
                return Screen.NOTIFICATION_DIRECT_CLEAR;
            case OptimizerActions.JUNK_SCANNER:
                return JUNK_SCANNER;
            default:
                return Screen.HOME_SCREEN;
        }
    }

    /** The junk scanner has no Screen id; it uses its animation id. */
    static final int JUNK_SCANNER = AppConstants.Animation.JUNK_SCANNER;

    /**
     * Only the RAM, battery and CPU intents carry the screen id on, so those activities can choose
     * which of their screens to open, as BatterySaverActivity does for BATTERY_DRAINING_APP.
     */
    void openScreen(int screen) {
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity();
        Intent intent = null;
        switch (screen) {
            case Screen.RAM_BOOSTER:
            case Screen.RAM_DIRECT_BOOST:
                intent = new Intent(context, RamBoosterActivity.class).putExtra(AppConstants.LAUNCH_SCREEN, screen);
                break;
            case Screen.BATTERY_SAVER:
            case Screen.BATTERY_DRAINING_APP:
                intent = new Intent(context, BatterySaverActivity.class).putExtra(AppConstants.LAUNCH_SCREEN, screen);
                break;
            case Screen.CPU_COOLER:
            case Screen.CPU_DIRECT_COOL:
                intent = new Intent(context, CpuCoolerActivity.class).putExtra(AppConstants.LAUNCH_SCREEN, screen);
                break;
            case Screen.NOTIFICATION_PERMISSION_SCREEN:
                // The permission screen is opened by a settings action, not by an activity class
                // of this app.
                intent = new Intent(AppConstants.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            case Screen.APPLOCK_TYPE:
                intent = new Intent(context, AppLockTypeSelectionActivity.class);
                break;
            case Screen.APP_LOCK:
                intent = new Intent(context, LockValidationActivity.class);
                break;
            case Screen.GET_MORE_SPACE:
                intent = new Intent(context, GetMoreSpaceActivity.class);
                break;
            case JUNK_SCANNER:
                intent = new Intent(context, JunkScannerActivity.class);
                break;
            case Screen.NOTIFICATION_DIRECT_CLEAR:
                // If the listener service is not enabled, the user is sent to grant it instead,
                // and no clean happens on this pass.
                if (AndroidUtils.isServiceEnabled(context, AppConstants.ENABLED_NOTIFICATION_LISTENERS)) {
                    clearNotifications(context);
                } else {
                    intent = new Intent(AppConstants.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
                break;
            default:
                break;
        }
        // The intent stays null when nothing is to be started: when clearing happens in place, or
        // for a screen id with no case, HOME_SCREEN included.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Plays the notification-cleaning animation while the listener service clears the
     * notifications; its answer is passed on as the animation's Completed action. A local broadcast
     * reaches only the receivers registered when it is sent, so, as the junk and space cleaners do,
     * the clean is asked for after a pause that lets the animation screen start.
     */
    private void clearNotifications(Context context) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        // A new receiver is registered for each clear and unregisters itself on its first answer,
        // so repeated clears do not pile up receivers.
        broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                broadcastManager.unregisterReceiver(this);
                // The time of this clear is stored under NOTIFICATION_CLEAR before the animation
                // is told the clear completed.
                PreferenceUtils.getInstance(receiverContext).writePreference(PreferenceUtils.Keys.NOTIFICATION_CLEAR,
                        System.currentTimeMillis());
                broadcastManager.sendBroadcast(new Intent("com.miterio.optimizer.client:Completed"));
            }
        }, new IntentFilter("com.miterio.optimizer:CLEAN_NOTIFICATION_COMPLETED"));
        startActivity(new Intent(context, AnimationActivity.class)
                .putExtra(AppConstants.ANIMATION_TYPE, AppConstants.Animation.CLEAN_NOTIFICATION));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastManager.sendBroadcast(new Intent("com.miterio.optimizer:CLEAN_NOTIFICATION"));
            }
        }, AppConstants.ANIM_DELAY_2K);
    }
}
