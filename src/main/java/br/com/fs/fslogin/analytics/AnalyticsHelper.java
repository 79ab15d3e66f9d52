package br.com.fs.fslogin.analytics;

import br.com.fs.fsanalytics.FsAnalytics;

/**
 * Forwards the login SDK's events to the host app's analytics, set through LoginProvider.withAnalytics.
 * Without it, events are dropped.
 */
public final class AnalyticsHelper {

    private static final String CATEGORY_SCREEN = "screen_view";
    private static final String ACTION_SCREEN = "open";

    private static FsAnalytics analytics;

    private AnalyticsHelper() {
    }

    public static void init(FsAnalytics analyticsInstance) {
        analytics = analyticsInstance;
    }

    public static void logEvent(String category, String action, String label) {
        if (analytics != null) {
            analytics.logEvent(category, action, label);
        }
    }

    public static void logScreen(String screenName) {
        logEvent(CATEGORY_SCREEN, ACTION_SCREEN, screenName);
    }
}
