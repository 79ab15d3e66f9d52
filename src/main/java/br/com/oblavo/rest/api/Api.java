/*
 * Collects the string constants that the Retrofit interfaces share: header names and values,
 * relative URL templates, and path, query and form parameter names. Each placeholder in a
 * template, such as {version}, must match the value of an @Path name from Query, or Retrofit
 * rejects the method when it builds it. Private constructors keep the holder classes from being
 * instantiated.
 */
package br.com.oblavo.rest.api;

@SuppressWarnings("ALL")
public final class Api {

    private Api() {
    }

    public static final String LICENSE = "api:license";
    public static final String AGGREGADOR = "api:aggregador";
    public static final String SUBSCRIPTION = "api:subscription";
    public static final String OK_HTTP_CLIENT_PROTECTED = "ok_http_client:protected";
    public static final String OK_HTTP_CLIENT_LICENSE_MANAGER_PROTECTED = "ok_http_client:license_manager:protected";

    /**
     * Package-private relative path for SubscriptionApi, which sends all of its data as query
     * parameters.
     */
    static final String API_ROOT_PATH = "?";

    public static final class Headers {

        private Headers() {
        }

        public static final String AUTH = "Authorization";
        public static final String ACCEPT = "Accept";
        /**
         * A header value rather than a header name, even though it sits beside the names.
         */
        public static final String CONTENT_TYPE_JSON = "application/json";
        /**
         * Ends in a space so a token can be appended directly to form the Authorization value, for
         * example "Bearer " + token.
         */
        public static final String BEARER = "Bearer ";
    }

    public static final class FsUrls {

        private FsUrls() {
        }

        // API Aggregador
        static final String PACKAGE_INFO = "{version}/client/package/{carrier}/getPackageInfo/security";
        /**
         * Like PACKAGE_INFO, it relies on the {version} and {carrier} path parameters that every
         * AgregadorApi method supplies.
         */
        static final String STORAGE_INFO = "{version}/client/backup/{carrier}/getStorageSpaceInfo";
        static final String SHARE_LICENSE = "{version}/client/{carrier}/licenseShare/security";
        // API Licença e Dispositivo
        static final String LICENSE = "{version}/fsvendor/{operator}/licenses/{license_id}";
        /**
         * The collection path for creating a license; LICENSE above adds {license_id} for the
         * calls that target a single license.
         */
        static final String LICENSE_CREATE = "{version}/fsvendor/{operator}/licenses";
        /**
         * Public, unlike the other templates, so code outside this package can read it.
         */
        public static final String LICENSE_READ_ALL = "{version}/fsvendor/{operator}/users";

        static final String NPS = "{version}/nps/{carrier}/insert";
    }

    public static final class Query {

        private Query() {
        }

        // API Subscription
        public static final String VIVO_LA_ID = "881";
        public static final String VIVO_SMS_COMMAND = "PROTEGE";

        public static final String OI_LA_ID = "3990";
        public static final String OI_SMS_COMMAND_UP = "UP";
        public static final String OI_SMS_COMMAND_OK = "OK";

        /**
         * These parameter keys are package-private and are used only by SubscriptionApi, whereas
         * the carrier LA ids and SMS commands above are public values.
         */
        static final String SUBS_LA = "la";
        static final String SUBS_PARTNER = "partner";
        static final String SUBS_MSISDN = "msisdn";
        static final String SUBS_SMS_COMMAND = "sms_command";

        // API Aggregador
        public static final String CARRIER = "carrier";
        /**
         * Both must equal the {version} and {carrier} placeholders used in the FsUrls templates.
         */
        public static final String VERSION = "version";
        public static final String EXTREF_FIXO = "extref_fixo";

        // API Licença e Dispositivo
        public static final String OPERATOR = "operator";
        public static final String TOKEN = "token";
        /**
         * Matches the {license_id} placeholder in FsUrls.LICENSE.
         */
        static final String LICENSE_ID = "license_id";
        /**
         * Sent as a form field by some LicenseApi methods and as a query parameter by others.
         */
        public static final String AUTHORIZATION_TOKEN = "authorization_token";
        static final String USER_NAME = "user_name";
        static final String DEVICE_NAME = "device_name";
        static final String DEVICE_ID = "device_id";
        static final String OS_TYPE = "os_type";
        static final String OS_VERSION = "os_version";
        static final String PUSH_ID = "push_id";
    }
}
