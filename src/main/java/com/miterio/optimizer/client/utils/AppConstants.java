/*
 * Compile-time ids, preference and extra keys, broadcast actions and animation defaults shared
 * across the client module, grouped into nested holder classes per feature. None of the nested
 * classes can be instantiated. The only mutable state is the RAM-compare flag in RamUsageInformer,
 * and the only objects built at class load are the vendor Intents. Id ranges are kept apart by
 * group, for example Screen ids 1–15 and Animation ids 1000–1007, so values must be compared only
 * within their own group.
 */
package com.miterio.optimizer.client.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This holds constants that are used across this module.
 */
public final class AppConstants {

    /**
     * Numeric animation defaults alongside string keys for the same settings. Several keys carry a
     * _KEY suffix because a numeric field with the same base name already exists here, e.g.
     * ARC_RADIUS (240) and ARC_RADIUS_KEY ("arc_radius").
     */
    public static final class RippleValuesConstants {

        public static final int ANIM_CENTER = 0;
        public static final float CIRCLE_REMOVE_DELAY = 100;
        public static final float ARC_SWEEP_ANGLE = 160;
        public static final int NUMBER_OF_STARS = 50;
        public static final int ARC_STROKE_WIDTH = 16;
        public static final int ARC_RADIUS = 240;
        public static final int ROCKET_SPEED = 6;
        public static final int STAR_SPEED = 15;
        public static final int ROCKET_MOVE_PIXEL = 8;
        public static final int CENTER_CIRCLE_WIDTH = 400;
        public static final int CENTER_CIRCLE_TEXT_SIZE = 70;
        public static final float ARC_DURATION = 500;
        public static final int REPEAT_COUNT = 2;
        public static final int RIPPLE_AMOUNT = 3;
        public static final int START_DELAY_MULTIPLE = 1;
        public static final float RIPPLE_END_SCALE = 1.0f;
        public static final float RIPPLE_RADIUS = 36;
        public static final int RIPPLE_SPEED = 1010;
        public static final float RIPPLE_START_SCALE = 0.5f;
        public static final float RIPPLE_END_ALPHA = 0.1f;
        public static final int ARC_TYPE = 0;
        public static final float LAST_RIPPLE_STOP_TIME = 500;
        public static final String ARC_RADIUS_KEY = "arc_radius";
        public static final String TEXT_COLOR = "text_color";
        public static final String STROKE_WIDTH = "stroke_width";
        public static final String TEXT_SIZE = "txt_size";
        public static final String ARC_COLOR = "arc_color";
        public static final String DELAY_MULTIPLE = "delay_multiple";
        public static final String CENTER_TEXT = "center_txt";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String ARC_DURATION_KEY = "arc_duration";
        public static final String STAR_SPEED_KEY = "star_speed";
        public static final String ROCKET_MOVE_PIXEL_KEY = "rocket_move_pixel";
        public static final String ROTATION_DURATION = "rotation_duration";
        public static final String ARC_FADE_COLOR = "fade_color";
        public static final String ARC_LENGTH = "arc_length";
        public static final String NUM_OF_STARS = "number_of_stars";
        public static final String ROCKET_SPEED_KEY = "rocket_speed";

        private RippleValuesConstants() {
        }
    }

    /**
     * Holds one process-wide flag, false until setShouldCompare(true) is called. Because it is
     * static, every caller in the process sees the same value until it is set again.
     */
    public static final class RamUsageInformer {

        private static boolean shouldCompareRamUsage = false;

        private RamUsageInformer() {
        }

        public static void setShouldCompare(boolean shouldCompare) {
            shouldCompareRamUsage = shouldCompare;
        }

        public static boolean shouldCompareRAM() {
            return shouldCompareRamUsage;
        }
    }

    /**
     * Distinct view and state ids from 1 to 7. The constructor throws, so the class is used only
     * for its constants.
     */
    public abstract class AppLock {

        public static final int APP_LOCK_TITLE_VIEW = 1;
        public static final int APP_LOCK_INFO_VIEW = 2;
        public static final int LOCK_RESET = 3;
        public static final int LOCK_DEACTIVATE = 4;
        public static final int LOCK_RESET_NEW_PASSWORD = 5;
        public static final int UNLOCK_CONFIRM_PIN = 6;
        public static final int UNLOCK_CONFIRM_PATTERN = 7;

        /**
         * Prefixed with the client package name so the action string cannot clash with actions
         * from other apps.
         */
        public static final String APPLOCK_ACTIVATE_DEACTIVATE = "com.miterio.optimizer.client:activate_deactivate_app_lock";

        private AppLock() {
            throw new InstantiationError("Cannot instantiate " + AppLock.class.getSimpleName());
        }
    }

    /**
     * Three widget progress states, 0 to 2, where 0 is the idle starting state.
     */
    public abstract class WidgetStates {

        public static final int WIDGET_IDLE = 0;
        public static final int WIDGET_STARTED = 1;
        public static final int WIDGET_JUST_FINISHED = 2;

        private WidgetStates() {
        }
    }


    private AppConstants() {
        throw new InstantiationError("Cannot instantiate: " + AppConstants.class.getSimpleName());
    }

    public static final String OPTIMISED_APP_LIST = "optimised_app_list";
    public static final String KILL_ACTIVITY = "kill_activity";
    public static final String WIDGET_NOTIFICATION_STATE = "widget_notification_state";
    public static final String ITEM_CHECKED = "ItemCheck";
    public static final String MODE_MANUAL = "manual";
    public static final String MODE_AUTO = "auto";
    /**
     * The quick-control ids are distinct and cover 1 to 10, though they are not declared in
     * numeric order (BLUETOOTH is 2, TORCH is 3).
     */
    public static final int POWER_SAVER = 1;
    public static final int TORCH = 3;
    public static final int BLUETOOTH = 2;
    public static final int GPS = 4;
    public static final int WIFI = 5;
    public static final int MOBILE_DATA = 6;
    public static final int HOTSPOT = 7;
    public static final int NFC = 8;
    public static final int BRIGHTNESS = 9;
    public static final int VOLUME = 10;

    /**
     * 11 continues directly after the control ids above, so it cannot collide with them.
     */
    public static final int BATTERY_LOW_ID = 11;
    public static final int DRAINING_APPS = 0;
    public static final int PIN_ENTER_DELAY = 700;

    /**
     * A namespaced custom action, so it cannot be confused with the system's battery-changed
     * action. AndroidUtils.startReceiver registers both.
     */
    public static final String ACTION_BATTERY_CHANGED = "com.miterio.optimizer.action.BATTERY_CHANGED";
    public static final String ACTION = "action";

    /**
     * -1 lies outside every non-negative id defined here.
     */
    public static final int DEFAULT_BATTERY_LOW_ID = -1;

    /**
     * Passed to JobInfo.Builder by AndroidUtils.scheduleJob. Values are in milliseconds: 2000 ms
     * is the minimum delay, and 5 * 60 * 1000 = 300000 ms is the five-minute deadline.
     */
    public static final int JOB_ID = 0;
    public static final int MINIMUM_LATENCY = 2000;
    public static final int OVERRIDE_DEADLINE = 5 * 60 * 1000;
    public static final String BATTERY_MONITOR_CHANNEL = "battery_monitor_channel";
    public static final String NOTIFICATION_ID = "notification_id";

    //----------------------------------------------------------------------------------------------

    public static final String PREF_NAME = "shared_preference";
    /**
     * Distinct request codes, kept apart from the small ids above so that results for these
     * screens can be told apart.
     */
    public static final int REQ_CODE_SETTINGS_CPU = 1001;
    public static final int REQ_CODE_SETTINGS_RAM = 1002;
    public static final int REQ_CODE_SETTINGS_GAME = 1003;
    public static final long ANIM_DELAY_1K = 1000;
    public static final long ANIM_DELAY_5M = 500;
    public static final long ANIM_DELAY_2K = 2000;
    /**
     * The secure-settings key listing enabled notification listeners, suitable for
     * AndroidUtils.isServiceEnabled.
     */
    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Both branches yield the same action string. The literal covers devices below API 18, where
     * the Settings constant did not yet exist.
     */
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS : "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    /**
     * API 21 is Lollipop; MIN_API_LEVEL_RAM below is API 24, Nougat.
     */
    public static final int MIN_API_LEVEL_APP_USAGE = 21;

    public static final float CPU_TEMP_MAX = 37.0f;
    public static final long ANIMATION_DELAY = 7000L;
    public static final long ANIMATION_DELAY_6K = 6000L;
    public static final long ANIMATION_FINISH_DELAY = 2000L;
    public static final String ANIMATION_MODE = "animation_mode";
    public static final String ANIMATION_TITLE = "THIS_IS_MY_BIG_ANIMATION_TITLE";
    public static final String ANIMATION_TYPE = "animation_type";
    public static final int ANIMATION_CLEAN_NOTIF = 1;
    public static final int ANIMATION_REFRESH_CPU = 2;
    public static final int ANIMATION_OPTIMIZING = 3;
    public static final int ANIMATION_JUNK = 4;
    public static final int ANIMATION_GAME = 5;
    public static final int MIN_API_LEVEL_RAM = 24;
    public static final String LAUNCH_SCREEN = "launch_screen";
    public static final int HUNDRED_VALUE = 100;
    public static final String SHOULD_SHOW_RESULT = "should_show_result";
    public static final String IMAGE = "image";
    public static final String CONTENT = "content";
    public static final String CONTENT_ALL = "content_all";
    public static final String CONTENT_MEDIA = "content_media";
    public static final String CONTENT_DOCUMENT = "content_document";
    public static final String CONTENT_OTHER = "content_other";
    public static final String FREED_MEM = "freed_mem";
    public static final String ITEM_EXPANSION = "ItemExpansion";
    public static final int APP_BAR_LAYOUT_VERTICAL_OFFSET = -100;
    public static final String STATUS_ARRAY = "status_array";
    public static final String CHANNEL_RED = "channel_red";
    public static final String CHANNEL_RED_DESCRIPTION = "red_led_no_vibration";

    public static final String WIDGET_RAM_STATE = "widget_ram_state";

    public static final String TOTAL_RAM_USAGE = "total_ram_usage";
    /**
     * These factors are decimal: GIGABYTE_UNIT is MEGABYTE_UNIT squared, 1000 × 1000 = 1000000,
     * not the binary factor 1024.
     */
    public static final long DEFAULT_RAM_USAGE = (long) 10000;
    public static final int MEGABYTE_UNIT = 1000;
    public static final int DEFAULT_IMAGE_SIZE = 32;
    public static final int GIGABYTE_UNIT = 1000000;
    public static final int STANDARD_BYTES = 1000;
    public static final int BRIGHTNESS_PERCENTAGE_DENOMINATOR = 4;
    /**
     * Created once when the class loads and shared by every caller.
     * AndroidUtils.getBatterySaverSettingIntent tries them in this order and takes the first that
     * resolves, so the array order sets the priority among vendor screens.
     */
    public static final Intent[] POWERMANAGER_INTENTS = new Intent[]{
            new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity")),
            new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")),
            new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
            new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")),
            new Intent().setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"))
    };

    /**
     * Screen ids run from 1 to 15, with 10 unused and 11 and 12 declared out of order. They share
     * numbers with other groups, e.g. BATTERY_SAVER is 3 here but 1 in OptimizerActions.
     */
    public abstract class Screen {
        public static final int HOME_SCREEN = 1;
        public static final int RAM_BOOSTER = 2;
        public static final int BATTERY_SAVER = 3;
        public static final int BATTERY_DRAINING_APP = 4;
        public static final int CPU_COOLER = 5;
        public static final int NOTIFICATION_PERMISSION_SCREEN = 6;
        public static final int APPLOCK_TYPE = 7;
        public static final int APP_LOCK = 8;
        public static final int GET_MORE_SPACE = 9;
        public static final int RAM_DIRECT_BOOST = 12;
        public static final int CPU_DIRECT_COOL = 11;
        public static final int NOTIFICATION_DIRECT_CLEAR = 13;
        public static final int SAFE_BROWSING = 14;
        public static final int LOCATION = 15;

        private Screen() {
        }
    }

    /**
     * Starts at 1000 so animation ids never overlap the Screen ids.
     */
    public abstract class Animation {
        public static final int JUNK_SCANNER = 1000;
        public static final int CLEAN_NOTIFICATION = 1001;
        public static final int GET_MORE_SPACE = 1002;
        public static final int BATTERY_OPTIMIZATION = 1003;
        public static final int CPU_COOLER = 1004;
        public static final int GAME_BOOSTER = 1005;
        public static final int RAM_BOOSTER = 1006;
        public static final int APP_LOCK = 1007;

        private Animation() {
        }
    }

    /**
     * Unlike the other holders this one is static, so it needs no outer instance.
     */
    public abstract static class OptimizerActions {

        public static final String REQUEST_EXECUTE_ACTION = "com.miterio.optimizer.client:request_action";

        private OptimizerActions() {
            throw new InstantiationError("Cannot instantiate " + OptimizerActions.class.getSimpleName());
        }

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({JUNK_SCANNER, BATTERY_SAVER, GET_MORE_SPACE, REFRESH_CPU, GAME_BOOST, APP_LOCK,
                CLEAR_NOTIFICATION, BOOST_RAM, SAFE_BROWSING, MANUAL_BATTERY_OPTIMIZATION})
        public @interface ActionMode {
        }

        public static final int JUNK_SCANNER = 0;
        public static final int BATTERY_SAVER = 1;
        public static final int GET_MORE_SPACE = 2;
        public static final int REFRESH_CPU = 3;
        public static final int GAME_BOOST = 4;
        public static final int APP_LOCK = 5;
        public static final int CLEAR_NOTIFICATION = 6;
        public static final int BOOST_RAM = 7;
        public static final int SAFE_BROWSING = 8;
        public static final int MANUAL_BATTERY_OPTIMIZATION=9;

    }
}
