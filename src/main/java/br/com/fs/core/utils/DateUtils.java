/*
 * Formats a Date as day/month/year hour:minute in the default locale. It builds a new
 * SimpleDateFormat on each call, since instances of it are not thread-safe.
 */
package br.com.fs.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";

    private DateUtils() {
    }

    /**
     * The date as shown to the user, e.g. "16/12/2026 12:30".
     */
    public static String toFormat(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }
}
