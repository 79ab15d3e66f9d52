/*
 * Holds two feature flags that anyone can read but that can be set only inside this package, where
 * UserRoleMapper fills them from the server's 1/0 values.
 */
package fs.security.vpn.userrolemanager;

/**
 * The features the user's role allows.
 */
public class UserRoleModel {

    private boolean mAdblockerEnabled;

    private boolean mDataCompressionEnabled;

    public boolean isAdblockerEnabled() {
        return mAdblockerEnabled;
    }

    /**
     * Package-private, so outside the package the flags are read-only.
     */
    void setAdblockerEnabled(boolean adblockerEnabled) {
        mAdblockerEnabled = adblockerEnabled;
    }

    public boolean isDataCompressionEnabled() {
        return mDataCompressionEnabled;
    }

    void setDataCompressionEnabled(boolean dataCompressionEnabled) {
        mDataCompressionEnabled = dataCompressionEnabled;
    }
}
