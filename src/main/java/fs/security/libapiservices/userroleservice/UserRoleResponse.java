package fs.security.libapiservices.userroleservice;

import com.google.gson.annotations.SerializedName;

/**
 * A pojo class to contain user role data
 */
public class UserRoleResponse {

    /**
     * These constants are the JSON keys read by Gson. Renaming a value changes which server field
     * fills the matching member.
     */
    private static final String FIELD_DURATION = "duration";
    private static final String FIELD_ENABLE_REGION = "enable_region";
    private static final String FIELD_BANDWIDTH_LIMIT = "bandwidth_limit";
    private static final String FIELD_ENABLE_COMPRESS = "enable_compress";
    private static final String FIELD_ENABLE_ADBLOCK = "enable_adblock";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_DEVICE_LIMIT = "device_limit";
    private static final String FIELD_SESSION_LIMIT = "session_limit";


    /**
     * Every int member here defaults to 0 when its key is missing. A missing key is therefore
     * indistinguishable from an explicit 0 from the server.
     */
    @SerializedName(FIELD_DURATION)
    private int mDuration;

    /**
     * The 1/0 flags are plain ints and are not checked. Any other number the server sends is
     * stored as is.
     */
    @SerializedName(FIELD_ENABLE_REGION)
    private int mEnableRegion;

    @SerializedName(FIELD_BANDWIDTH_LIMIT)
    private int mBandwidthLimit;

    @SerializedName(FIELD_ENABLE_COMPRESS)
    private int mEnableCompress;

    @SerializedName(FIELD_ENABLE_ADBLOCK)
    private int mEnableAdblock;

    /**
     * This is the only reference field, and it is null when "name" is absent from the response.
     */
    @SerializedName(FIELD_NAME)
    private String mName;

    /**
     * The value is passed through unchecked. What 0 or a negative number means for the plan is not
     * decided in this class.
     */
    @SerializedName(FIELD_DEVICE_LIMIT)
    private int mDeviceLimit;

    @SerializedName(FIELD_SESSION_LIMIT)
    private int mSessionLimit;


    /**
     * A getter method for the role duration
     *
     * @return Duration
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * A setter method for the role duration
     *
     * @param duration The duration
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * A getter method for the region selection status
     *
     * @return 1/0
     */
    public int getEnableRegion() {
        return mEnableRegion;
    }

    /**
     * A setter method for the region selection status
     *
     * @param enableRegion To enable/disable region selection
     */
    public void setEnableRegion(int enableRegion) {
        this.mEnableRegion = enableRegion;
    }

    /**
     * A getter method for bandwidth limit
     *
     * @return Bandwidth limit
     */
    public int getBandwidthLimit() {
        return mBandwidthLimit;
    }

    /**
     * A setter method for bandwidth limit
     *
     * @param bandwidthLimit Bandwidth limit
     */
    public void setBandwidthLimit(int bandwidthLimit) {
        this.mBandwidthLimit = bandwidthLimit;
    }

    /**
     * A getter method for bandwidth to enable compression for optimized data usage
     *
     * @return 1/0
     */
    public int getEnableCompress() {
        return mEnableCompress;
    }

    /**
     * A setter method for bandwidth to enable compression  for optimized data usage
     *
     * @param enableCompress To enable/disable compression
     */
    public void setEnableCompress(int enableCompress) {
        this.mEnableCompress = enableCompress;
    }

    /**
     * A getter method to check whether adblock is enabled/disabled
     *
     * @return 1/0
     */
    public int getEnableAdblock() {
        return mEnableAdblock;
    }

    /**
     * A setter method to enable adblock
     *
     * @param enableAdblock To enable/disable adblock
     */
    public void setEnableAdblock(int enableAdblock) {
        this.mEnableAdblock = enableAdblock;
    }

    /**
     * A getter method for name
     *
     * @return The role name
     */
    public String getName() {
        return mName;
    }

    /**
     * A setter method for name
     *
     * @param name The role name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * A getter method for device limit
     *
     * @return Number of devices allowed by the user plan
     */
    public int getDeviceLimit() {
        return mDeviceLimit;
    }

    /**
     * A setter method for device limit
     *
     * @param deviceLimit Max number of devices allowed for the plan
     */
    public void setDeviceLimit(int deviceLimit) {
        this.mDeviceLimit = deviceLimit;
    }

    /**
     * A getter method for simultaneous multiple connections by a user
     *
     * @return Number of simultaneous connections allowed by the plan
     */
    public int getSessionLimit() {
        return mSessionLimit;
    }

    /**
     * A setter method for simultaneous multiple connections by a user
     *
     * @param sessionLimit Number of simultaneous connections allowed by the plan
     */
    public void setSessionLimit(int sessionLimit) {
        this.mSessionLimit = sessionLimit;
    }
}
