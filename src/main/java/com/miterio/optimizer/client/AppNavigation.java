/*
 * Holds the integer ids that name screens and navigation states, grouped by range: 1 to 4 for the
 * main sections, the 500s for battery and optimization steps, and the 600s for lock setup,
 * confirmation and removal. The Ids annotation lets lint check that an int parameter or field
 * holds one of the listed values.
 */
package com.miterio.optimizer.client;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Register Activity Id to maintain single reference throughout the Activity
 */
public final class AppNavigation {

   /**
    * Throwing here stops even reflective construction, so the class is used only through its
    * static constants.
    */
   private AppNavigation() {
      throw new InstantiationError("Cannot instantiate " + AppNavigation.class.getSimpleName());
   }

   /**
    * SOURCE retention keeps the annotation out of the compiled class; it only drives the IntDef
    * check at build time, and the constants stay plain ints at run time.
    */
   @Retention(RetentionPolicy.SOURCE)
   @IntDef({
      DASHBOARD, RAM, CLEAN, FILE, BATTERY, APP_LOCK_TYPE, PATTERN_LOCK, PIN_LOCK,
      LOCK_SETTING, PIN_SUCCESSFULLY_ADDED, PATTERN_SUCCESSFULLY_ADDED,
      PIN_CONFIRM_FOR_PATTERN, PATTERN_CONFIRM_FOR_PIN, USAGE_PERMISSION_DENIED, PIN_DEACTIVATE, PATTERN_CONFIRM_FOR_PATTERN,
      PATTERN_DEACTIVATE, PIN_PATTERN_DEACTIVATE_SUCCESS, PIN_PATTERN_SUCCESSFULLY_ADDED,
      LOCK_CONFIRMATION, APP_UNLOCKED_SUCCESSFULLY,
      CLEANING_APP, DRAINING_APP, OPTIMIZED, FINISH_BATTERY_SAVER, FINISH_OPTIMIZED
   })
   public @interface Ids {
   }

   public static final int DASHBOARD = 1;
   public static final int RAM = 2;
   public static final int CLEAN = 3;
   public static final int FILE = 4;
   /**
    * Values within a range do not follow declaration order: DRAINING_APP is 501 and CLEANING_APP
    * is 502, so refer to them by name rather than by position.
    */
   public static final int BATTERY = 500;
   public static final int CLEANING_APP = 502;
   public static final int DRAINING_APP = 501;
   public static final int OPTIMIZED = 503;
   public static final int FINISH_BATTERY_SAVER = 504;
   public static final int FINISH_OPTIMIZED = 505;

   public static final int APP_LOCK_TYPE = 600;
   public static final int PATTERN_LOCK = 602;
   public static final int PIN_LOCK = 601;
   public static final int PIN_SUCCESSFULLY_ADDED = 603;
   public static final int LOCK_SETTING = 604;
   public static final int PATTERN_SUCCESSFULLY_ADDED = 606;
   public static final int PIN_CONFIRM_FOR_PATTERN = 607;
   public static final int PATTERN_CONFIRM_FOR_PIN = 608;
   public static final int USAGE_PERMISSION_DENIED = 609;
   public static final int PIN_CONFIRM_FOR_PIN = 610;
   public static final int PATTERN_CONFIRM_FOR_PATTERN = 611;
   public static final int PIN_DEACTIVATE = 612;
   public static final int PATTERN_DEACTIVATE = 613;
   public static final int PIN_PATTERN_DEACTIVATE_SUCCESS = 614;
   public static final int PIN_PATTERN_SUCCESSFULLY_ADDED = 615;
   public static final int LOCK_CONFIRMATION = 616;
   public static final int APP_UNLOCKED_SUCCESSFULLY = 617;
}
