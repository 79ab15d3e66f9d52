/*
 * Defines the string error codes that the handlers switch on to pick an exception type and a
 * message. Each value is a compile-time constant, so it can serve as a case label in a String
 * switch. Every value except NETWORK_ERROR's equals its field name. Each handler checks a
 * different group of these codes, and ConnectExceptionHandler falls back through the others in a
 * fixed order.
 */
package fs.security.vpn.exceptionmanager;

/**
 * Constants to hold exception codes.
 */
public class ExceptionConstantUtil {

    /**
     * Only ApplicationExceptionHandler matches this code, and it reports ApiCanceledException
     * without the throwable.
     */
    public static final String API_CALL_CANCELED = "API_CALL_CANCELED";
    /**
     * A caller must pass the text NETWORK_NOT_FOUND, not NETWORK_ERROR, for
     * ApplicationExceptionHandler to report a NetworkException.
     */
    public static final String NETWORK_ERROR = "NETWORK_NOT_FOUND";
    public static final String ADBLOCK_FEATURE_NOT_ALLOWED = "ADBLOCK_FEATURE_NOT_ALLOWED";
    public static final String COMPRESSION_FEATURE_NOT_ALLOWED = "COMPRESSION_FEATURE_NOT_ALLOWED";
    public static final String PHONE_STATE_PERMISSION_ERROR = "PHONE_STATE_PERMISSION_ERROR";
    public static final String VPN_SERVICE_PERMISSION_ERROR = "VPN_SERVICE_PERMISSION_ERROR";
    public static final String PERMISSION_MANAGER_ERROR = "PERMISSION_MANAGER_ERROR";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String DOWNLOAD_ERROR = "DOWNLOAD_ERROR";
    public static final String INVALID_REQUEST = "INVALID_REQUEST";
    public static final String UNABLE_TO_MAP_DATA = "UNABLE_TO_MAP_DATA";
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
    /**
     * EMPTY_CREDENTIALS through VPN_NOT_CONNECTED are the ten codes that ConnectExceptionHandler
     * handles itself before it falls back to the shared handlers.
     */
    public static final String EMPTY_CREDENTIALS = "EMPTY_CREDENTIALS";
    public static final String EMPTY_FILE = "EMPTY_FILE";
    public static final String EMPTY_ZONE_CODE = "EMPTY_ZONE_CODE";
    public static final String INVALID_ZONE_CODE = "INVALID_ZONE_CODE";
    public static final String INVALID_FILE_OR_CREDENTIALS = "INVALID_FILE_OR_CREDENTIALS";
    public static final String OVPN_IN_PROGRESS = "OVPN_IN_PROGRESS";
    public static final String DISABLED_REGION = "DISABLED_REGION";
    public static final String DISABLED_ZONE = "DISABLED_ZONE";
    public static final String NOT_PERMITTED = "NOT_PERMITTED";
    public static final String VPN_NOT_CONNECTED = "VPN_NOT_CONNECTED";
    /**
     * Only LoginExceptionHandler matches EMPTY_EXTREF and UNAUTHORIZED; passed through
     * ConnectExceptionHandler, they go unhandled and return false.
     */
    public static final String EMPTY_EXTREF = "EMPTY_EXTREF";
    public static final String UNAUTHORIZED = "UNAUTHORIZED";
    /**
     * INVALID_ACCESS_TOKEN through MAXIMUM_ATTEMPT_REACHED are exactly the ten cases of
     * ApiExceptionHandler.
     */
    public static final String INVALID_ACCESS_TOKEN = "INVALID_ACCESS_TOKEN";
    public static final String DISABLED_ACCOUNT = "DISABLED_ACCOUNT";
    public static final String SERVER_ROLE_NOT_FOUND = "SERVER_ROLE_NOT_FOUND";
    public static final String NO_ROLE_ASSOCIATED = "NO_ROLE_ASSOCIATED";
    public static final String DEVICE_BLACKLISTED = "DEVICE_BLACKLISTED";
    public static final String SERVER_ROLE_EXPIRE = "SERVER_ROLE_EXPIRE";
    public static final String DEVICE_LIMIT_EXCEED = "DEVICE_LIMIT_EXCEED";
    public static final String DEVICE_NOT_ASSOCIATED = "DEVICE_NOT_ASSOCIATED";
    public static final String SESSION_LIMIT_EXCEED = "SESSION_LIMIT_EXCEED";
    public static final String MAXIMUM_ATTEMPT_REACHED = "MAXIMUM_ATTEMPT_REACHED";
    /**
     * Codes from here down, such as EXTREF_NOT_FOUND, fall through every switch in
     * ConnectExceptionHandler's chain, so processError returns false and no callback fires.
     */
    public static final String OVPN_NOT_FOUND = "OVPN_NOT_FOUND";
    public static final String EXTREF_NOT_FOUND = "EXTREF_NOT_FOUND";
    public static final String DEVICE_ERROR = "DEVICE_ERROR";
    public static final String EMPTY_LINK = "EMPTY_LINK";
    public static final String DEVICE_ID_NOT_FOUND = "DEVICE_ID_NOT_FOUND";
    public static final String ROLE_ALREADY_EXIST = "ROLE_ALREADY_EXIST";
    public static final String INVALID_RANGE_CONSTRAINT = "INVALID_RANGE_CONSTRAINT";
    public static final String INVALID_EXTREF = "INVALID_EXTREF";
}
