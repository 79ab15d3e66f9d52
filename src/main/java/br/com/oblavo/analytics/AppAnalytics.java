package br.com.oblavo.analytics;

import br.com.fs.fsanalytics.FsAnalytics;

/**
 * Thin wrapper that forwards app events and user properties to FsAnalytics.
 */
public final class AppAnalytics {
  private FsAnalytics analytics;

  public AppAnalytics(FsAnalytics analytics) {
    this.analytics = analytics;
  }

  public void logEvent(String name) {
    // The one-argument form sends the event with null for both the parameter name and its value.
    logEvent(name,null,null);
  }
  public void logEvent(String name, String name1, String value){
    analytics.logEvent(name,name1,value);
  }


  /**
   * Log an screen event in FsAnalytics
   *
   * @param screenName an screen reference
   */
  public void logFsScreen(String screenName) {
    // The screen name is appended to a fixed prefix, so "home" is logged as "log_screen_home".
    if (analytics != null) {
      analytics.logEvent("log_screen_" + screenName, null, null);
    }
  }

  /**
   * Log an event in FsAnalytics
   *
   * @param type       event type
   * @param methodName method name
   * @param trigger    event trigger
   */
  public void logFsEvent(String type, String methodName, String trigger) {
    if (analytics != null) {
      analytics.logEvent(type, methodName, trigger);
    }
  }

  public void logUserProperty(String key, String value){
    analytics.logUserProperty(key,value);
  }


}
