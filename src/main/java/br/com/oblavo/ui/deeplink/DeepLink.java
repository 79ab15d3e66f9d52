/*
 * Integer destination codes for deep links, numbered in sequence from 0 so that each handled host
 * gets a distinct value.
 */
package br.com.oblavo.ui.deeplink;

public final class DeepLink {

    public static final int DASHBOARD = 0;

    public static final int SECURITY = DASHBOARD + 1;

    public static final int INSTALL_WIFI = SECURITY + 1;

    public static final int INSTALL_PARENTAL = INSTALL_WIFI + 1;

    public static final int GURU = INSTALL_PARENTAL + 1;

    public static final int PARENTAL = GURU + 1;

    public static final int SYNC = PARENTAL + 1;

    /**
     * The private constructor blocks instantiation, so only the static constants are used.
     */
    private DeepLink() {
    }
}
