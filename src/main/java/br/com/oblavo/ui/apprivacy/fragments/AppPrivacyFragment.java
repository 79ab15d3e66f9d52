package br.com.oblavo.ui.apprivacy.fragments;

/**
 * Holds only the protection-level constants; the class has no other members.
 */
public final class AppPrivacyFragment {

    /**
     * {@value} - Represents MINIMAL protection level
     */
    public static final int PROTECTION_LOW = 0;

    /**
     * {@value} - Represents HIGH protection level
     */
    public static final int PROTECTION_HIGH = 2;
}
