package br.com.fs.fslogin.ui.phonemask;

import java.util.regex.Pattern;

/**
 * Patterns of a Brazilian mobile number: two-digit area code (DDD) without zeros, then nine digits
 * starting with 9.
 */
public final class PhoneMaskPatterns {

    public static final Pattern NON_DIGIT = Pattern.compile("\\D");

    public static final Pattern AREA_CODE = Pattern.compile("[1-9][1-9]");

    public static final Pattern MOBILE_PREFIX = Pattern.compile("9");

    public static final int PHONE_DIGITS = 11;

    private PhoneMaskPatterns() {
    }
}
