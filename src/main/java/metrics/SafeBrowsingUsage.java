/*
 * Holds one safe browsing usage report as a Wire protobuf message with final fields: timestamp
 * strings, two flags, counters and timings, an operating mode, config text, a repeated list of
 * SafeBrowsingError entries and a nested SafeBrowsingNetworkStats message. Callers fill a Builder,
 * either empty or copied from an existing report, through chained setters and then call build.
 * build passes the builder to the private constructor, which forwards every field to the public
 * constructor and then hands the builder to the base class. equals and hashCode cover every field,
 * and the hash is cached in the base class.
 */
package metrics;

import com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SafeBrowsingUsage extends Message
{
    /**
     * The String defaults are empty strings. Neither constructor applies any DEFAULT_ constant, so
     * a field the builder never set stays null in the message.
     */
    public static final String DEFAULT_CONFIG = "";

    public static final String DEFAULT_TIMESTAMP_BEGIN = "";

    public static final String DEFAULT_TIMESTAMP_END = "";

    public static final Boolean DEFAULT_VPN_CONFIG_INSTALLED = false;

    public static final Boolean DEFAULT_SAFE_BROWSING_ENABLED = false;

    public static final Integer DEFAULT_ALL_TIME_DETECTIONS = 0;

    /**
     * Every Integer default from here on is defined as the one before it, so all of them resolve
     * back to the 0 above. Changing one link in the chain changes every default after it. The two
     * Float defaults chain the same way from 0F.
     */
    public static final Integer DEFAULT_TOTAL_URLS_CHECKED = DEFAULT_ALL_TIME_DETECTIONS ;

    public static final Float DEFAULT_TOTAL_CHECK_SECONDS = 0F;

    public static final Float DEFAULT_TOTAL_VPN_UPTIME = DEFAULT_TOTAL_CHECK_SECONDS ;

    public static final Integer DEFAULT_URLS_BLOCKED = DEFAULT_TOTAL_URLS_CHECKED ;

    public static final Integer DEFAULT_URLS_WARNED = DEFAULT_URLS_BLOCKED ;

    public static final Integer DEFAULT_URLS_WARNING_IGNORED = DEFAULT_URLS_WARNED ;

    public static final Integer DEFAULT_URLS_SAFE = DEFAULT_URLS_WARNING_IGNORED ;

    public static final Integer DEFAULT_URLS_UNKNOWN = DEFAULT_URLS_SAFE ;

    public static final Integer DEFAULT_URLS_CACHED = DEFAULT_URLS_UNKNOWN ;

    public static final Integer DEFAULT_URLS_DO_NOT_ALERT = DEFAULT_URLS_CACHED ;

    public static final Integer DEFAULT_REMOTE_CHECK_COUNT = DEFAULT_URLS_DO_NOT_ALERT ;

    public static final Integer DEFAULT_AVG_REMOTE_CHECK_MSEC = DEFAULT_REMOTE_CHECK_COUNT ;

    public static final Integer DEFAULT_TOP_PERCENTILE_MSEC = DEFAULT_AVG_REMOTE_CHECK_MSEC ;

    public static final Integer DEFAULT_TIMEOUT_COUNT = DEFAULT_TOP_PERCENTILE_MSEC ;

    /**
     * The default mode comes from the imported PCPOperatingMode enum rather than from a value
     * defined in this package.
     */
    public static final PCPOperatingMode DEFAULT_OPERATING_MODE = PCPOperatingMode.FULL_VPN_TUNNEL;

    /**
     * Collections.emptyList returns an unmodifiable list, so this default cannot be filled in
     * place; build a new list instead.
     */
    public static final List<SafeBrowsingError> DEFAULT_ERRORS = Collections.emptyList();

    /**
     * Tags are the protobuf field numbers written to the wire. Renumbering a field breaks reading
     * data encoded under its old number, and a new field needs a number not used in this class.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String  timestamp_begin;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String  timestamp_end;

    @ProtoField(tag = 6, type = Message.Datatype.BOOL)
    public final Boolean vpn_config_installed;

    @ProtoField(tag = 7, type = Message.Datatype.BOOL)
    public final Boolean safe_browsing_enabled;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer all_time_detections;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer total_urls_checked;

    @ProtoField(tag = 11, type = Message.Datatype.FLOAT)
    public final Float   total_check_seconds;

    @ProtoField(tag = 12, type = Message.Datatype.FLOAT)
    public final Float   total_vpn_uptime;

    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer urls_blocked;

    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer urls_warned;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer urls_warning_ignored;

    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer urls_safe;

    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer urls_unknown;

    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer urls_cached;

    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public final Integer urls_do_not_alert;

    @ProtoField(tag = 49, type = Message.Datatype.INT32)
    public final Integer remote_check_count;

    @ProtoField(tag = 50, type = Message.Datatype.INT32)
    public final Integer avg_remote_check_msec;

    @ProtoField(tag = 51, type = Message.Datatype.INT32)
    public final Integer top_percentile_msec;

    @ProtoField(tag = 52, type = Message.Datatype.INT32)
    public final Integer timeout_count;

    @ProtoField(tag = 80, type = Message.Datatype.ENUM)
    public final PCPOperatingMode operating_mode;

    @ProtoField(tag = 100, type = Message.Datatype.STRING)
    public final String  config;

    /**
     * Repeated field of nested SafeBrowsingError messages. In protobuf each element is encoded as
     * a separate entry under tag 101, in list order.
     */
    @ProtoField(tag = 101, messageType = SafeBrowsingError.class, label = Message.Label.REPEATED)
    public final List<SafeBrowsingError> errors;

    /**
     * No type attribute is given, so the annotation's default applies, which treats the field as a
     * nested message.
     */
    @ProtoField(tag = 110)
    public final SafeBrowsingNetworkStats stats;

    /**
     * Forwards all 23 builder fields, in declaration order, to the public constructor. The
     * arguments are positional and many share a type, so swapping two Integer arguments compiles
     * and silently mislabels counters.
     */
    private SafeBrowsingUsage(SafeBrowsingUsage.Builder builder) {
        this(builder.timestamp_begin, builder.timestamp_end, builder.vpn_config_installed, builder.safe_browsing_enabled, builder.all_time_detections, builder.total_urls_checked, builder.total_check_seconds, builder.total_vpn_uptime, builder.urls_blocked, builder.urls_warned, builder.urls_warning_ignored, builder.urls_safe, builder.urls_unknown, builder.urls_cached, builder.urls_do_not_alert, builder.remote_check_count, builder.avg_remote_check_msec, builder.top_percentile_msec, builder.timeout_count, builder.operating_mode, builder.config, builder.errors, builder.stats);
        // This call comes after this(...) because a delegating constructor call must be the first
        // statement in a constructor.
        setBuilder(builder);
    }

     /**
      * Stores each argument as given, null included. The only exception is errors, which goes
      * through a helper first.
      */
     public SafeBrowsingUsage(String timestamp_begin, String timestamp_end, Boolean vpn_config_installed, Boolean safe_browsing_enabled, Integer all_time_detections, Integer total_urls_checked, Float total_check_seconds, Float total_vpn_uptime, Integer urls_blocked, Integer urls_warned, Integer urls_warning_ignored, Integer urls_safe, Integer urls_unknown, Integer urls_cached, Integer urls_do_not_alert, Integer remote_check_count, Integer avg_remote_check_msec, Integer top_percentile_msec, Integer timeout_count, PCPOperatingMode operating_mode, String config, List<SafeBrowsingError> errors, SafeBrowsingNetworkStats stats) {
    super();
    this.timestamp_begin = timestamp_begin;
    this.timestamp_end = timestamp_end;
    this.vpn_config_installed = vpn_config_installed;
    this.safe_browsing_enabled = safe_browsing_enabled;
    this.all_time_detections = all_time_detections;
    this.total_urls_checked = total_urls_checked;
    this.total_check_seconds = total_check_seconds;
    this.total_vpn_uptime = total_vpn_uptime;
    this.urls_blocked = urls_blocked;
    this.urls_warned = urls_warned;
    this.urls_warning_ignored = urls_warning_ignored;
    this.urls_safe = urls_safe;
    this.urls_unknown = urls_unknown;
    this.urls_cached = urls_cached;
    this.urls_do_not_alert = urls_do_not_alert;
    this.remote_check_count = remote_check_count;
    this.avg_remote_check_msec = avg_remote_check_msec;
    this.top_percentile_msec = top_percentile_msec;
    this.timeout_count = timeout_count;
    this.operating_mode = operating_mode;
    this.config = config;
    // errors is the only field passed through immutableCopyOf, the base class helper for repeated
    // fields. Every other field keeps the reference it was given, so stats is shared with the
    // caller.
    this.errors = immutableCopyOf(errors);
    this.stats = stats;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SafeBrowsingUsage)) {
            return false;
        }
        SafeBrowsingUsage other = (SafeBrowsingUsage) o;
        // Compares every field with the base class's two-argument equals helper, which accepts
        // nulls. errors is compared through List.equals, element by element, using
        // SafeBrowsingError.equals. The class is final, so the instanceof check cannot admit a
        // subclass with extra state.
        return (equals(timestamp_begin, other.timestamp_begin)
                && equals(timestamp_end, other.timestamp_end)
                && equals(vpn_config_installed, other.vpn_config_installed)
                && equals(safe_browsing_enabled, other.safe_browsing_enabled)
                && equals(all_time_detections, other.all_time_detections)
                && equals(total_urls_checked, other.total_urls_checked)
                && equals(total_check_seconds, other.total_check_seconds)
                && equals(total_vpn_uptime, other.total_vpn_uptime)
                && equals(urls_blocked, other.urls_blocked)
                && equals(urls_warned, other.urls_warned)
                && equals(urls_warning_ignored, other.urls_warning_ignored)
                && equals(urls_safe, other.urls_safe)
                && equals(urls_unknown, other.urls_unknown)
                && equals(urls_cached, other.urls_cached)
                && equals(urls_do_not_alert, other.urls_do_not_alert)
                && equals(remote_check_count, other.remote_check_count)
                && equals(avg_remote_check_msec, other.avg_remote_check_msec)
                && equals(top_percentile_msec, other.top_percentile_msec)
                && equals(timeout_count, other.timeout_count)
                && equals(operating_mode, other.operating_mode)
                && equals(config, other.config)
                && equals(errors, other.errors)
                && equals(stats, other.stats));
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: each step multiplies the running value by 37 and
        // adds the field's hash, or 0 when the field is null. The result is cached in the base
        // class field. A total of exactly 0 looks the same as "not yet computed", so it is
        // recomputed on every call. operating_mode's enum hash is identity based and varies
        // between runs.
        int result = hashCode;
        if (result == 0) {
            result = ((timestamp_begin != null) ? timestamp_begin.hashCode() : 0);
            result = result * 37 + ((timestamp_end != null) ? timestamp_end.hashCode() : 0);
            result = result * 37 + ((vpn_config_installed != null) ? vpn_config_installed.hashCode() : 0);
            result = result * 37 + ((safe_browsing_enabled != null) ? safe_browsing_enabled.hashCode() : 0);
            result = result * 37 + ((all_time_detections != null) ? all_time_detections.hashCode() : 0);
            result = result * 37 + ((total_urls_checked != null) ? total_urls_checked.hashCode() : 0);
            result = result * 37 + ((total_check_seconds != null) ? total_check_seconds.hashCode() : 0);
            result = result * 37 + ((total_vpn_uptime != null) ? total_vpn_uptime.hashCode() : 0);
            result = result * 37 + ((urls_blocked != null) ? urls_blocked.hashCode() : 0);
            result = result * 37 + ((urls_warned != null) ? urls_warned.hashCode() : 0);
            result = result * 37 + ((urls_warning_ignored != null) ? urls_warning_ignored.hashCode() : 0);
            result = result * 37 + ((urls_safe != null) ? urls_safe.hashCode() : 0);
            result = result * 37 + ((urls_unknown != null) ? urls_unknown.hashCode() : 0);
            result = result * 37 + ((urls_cached != null) ? urls_cached.hashCode() : 0);
            result = result * 37 + ((urls_do_not_alert != null) ? urls_do_not_alert.hashCode() : 0);
            result = result * 37 + ((remote_check_count != null) ? remote_check_count.hashCode() : 0);
            result = result * 37 + ((avg_remote_check_msec != null) ? avg_remote_check_msec.hashCode() : 0);
            result = result * 37 + ((top_percentile_msec != null) ? top_percentile_msec.hashCode() : 0);
            result = result * 37 + ((timeout_count != null) ? timeout_count.hashCode() : 0);
            result = result * 37 + ((operating_mode != null) ? operating_mode.hashCode() : 0);
            result = result * 37 + ((config != null) ? config.hashCode() : 0);
            // A null errors list adds 1 instead of 0, which is what an empty List hashes to, so
            // null and empty errors contribute the same. Example: with all fields null every step
            // gives 0 up to here, then 0*37 + 1 = 1, then 1*37 + 0 = 37 after stats.
            result = result * 37 + ((errors != null) ? errors.hashCode() : 1);
            result = result * 37 + ((stats != null) ? stats.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose public fields can be set directly or through the chained setters, each
     * of which returns this. build can be called more than once, and each call makes a new message
     * from the current field values.
     */
    public static final class Builder extends Message.Builder<SafeBrowsingUsage> {

        public String  timestamp_begin;

        public String  timestamp_end;

        public Boolean vpn_config_installed;

        public Boolean safe_browsing_enabled;

        public Integer all_time_detections;

        public Integer total_urls_checked;

        public Float   total_check_seconds;

        public Float   total_vpn_uptime;

        public Integer urls_blocked;

        public Integer urls_warned;

        public Integer urls_warning_ignored;

        public Integer urls_safe;

        public Integer urls_unknown;

        public Integer urls_cached;

        public Integer urls_do_not_alert;

        public Integer remote_check_count;

        public Integer avg_remote_check_msec;

        public Integer top_percentile_msec;

        public Integer timeout_count;

        public PCPOperatingMode operating_mode;

        public String  config;

        public List<SafeBrowsingError> errors;

        public SafeBrowsingNetworkStats stats;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing report so a caller can change some fields and build a
         * new one. When message is null the copying is skipped, so the builder starts with every
         * field null, like the no-argument one.
         */
        public Builder(SafeBrowsingUsage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.timestamp_begin = message.timestamp_begin;
            this.timestamp_end = message.timestamp_end;
            this.vpn_config_installed = message.vpn_config_installed;
            this.safe_browsing_enabled = message.safe_browsing_enabled;
            this.all_time_detections = message.all_time_detections;
            this.total_urls_checked = message.total_urls_checked;
            this.total_check_seconds = message.total_check_seconds;
            this.total_vpn_uptime = message.total_vpn_uptime;
            this.urls_blocked = message.urls_blocked;
            this.urls_warned = message.urls_warned;
            this.urls_warning_ignored = message.urls_warning_ignored;
            this.urls_safe = message.urls_safe;
            this.urls_unknown = message.urls_unknown;
            this.urls_cached = message.urls_cached;
            this.urls_do_not_alert = message.urls_do_not_alert;
            this.remote_check_count = message.remote_check_count;
            this.avg_remote_check_msec = message.avg_remote_check_msec;
            this.top_percentile_msec = message.top_percentile_msec;
            this.timeout_count = message.timeout_count;
            this.operating_mode = message.operating_mode;
            this.config = message.config;
            // errors goes through copyOf instead of taking the message's list field directly. The
            // other fields, including stats, are shared by reference.
            this.errors = copyOf(message.errors);
            this.stats = message.stats;
        }

        /**
         * Each setter stores its argument as given, null included, so passing null clears a value
         * copied from an existing report.
         */
        public final SafeBrowsingUsage.Builder timestamp_begin(String timestamp_begin) {
            this.timestamp_begin = timestamp_begin;
            return this;
        }

        public final SafeBrowsingUsage.Builder timestamp_end(String timestamp_end) {
            this.timestamp_end = timestamp_end;
            return this;
        }

        public final SafeBrowsingUsage.Builder vpn_config_installed(Boolean vpn_config_installed) {
            this.vpn_config_installed = vpn_config_installed;
            return this;
        }

        public final SafeBrowsingUsage.Builder safe_browsing_enabled(Boolean safe_browsing_enabled) {
            this.safe_browsing_enabled = safe_browsing_enabled;
            return this;
        }

        public final SafeBrowsingUsage.Builder all_time_detections(Integer all_time_detections) {
            this.all_time_detections = all_time_detections;
            return this;
        }

        public final SafeBrowsingUsage.Builder total_urls_checked(Integer total_urls_checked) {
            this.total_urls_checked = total_urls_checked;
            return this;
        }

        public final SafeBrowsingUsage.Builder total_check_seconds(Float total_check_seconds) {
            this.total_check_seconds = total_check_seconds;
            return this;
        }

        public final SafeBrowsingUsage.Builder total_vpn_uptime(Float total_vpn_uptime) {
            this.total_vpn_uptime = total_vpn_uptime;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_blocked(Integer urls_blocked) {
            this.urls_blocked = urls_blocked;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_warned(Integer urls_warned) {
            this.urls_warned = urls_warned;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_warning_ignored(Integer urls_warning_ignored) {
            this.urls_warning_ignored = urls_warning_ignored;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_safe(Integer urls_safe) {
            this.urls_safe = urls_safe;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_unknown(Integer urls_unknown) {
            this.urls_unknown = urls_unknown;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_cached(Integer urls_cached) {
            this.urls_cached = urls_cached;
            return this;
        }

        public final SafeBrowsingUsage.Builder urls_do_not_alert(Integer urls_do_not_alert) {
            this.urls_do_not_alert = urls_do_not_alert;
            return this;
        }

        public final SafeBrowsingUsage.Builder remote_check_count(Integer remote_check_count) {
            this.remote_check_count = remote_check_count;
            return this;
        }

        public final SafeBrowsingUsage.Builder avg_remote_check_msec(Integer avg_remote_check_msec) {
            this.avg_remote_check_msec = avg_remote_check_msec;
            return this;
        }

        public final SafeBrowsingUsage.Builder top_percentile_msec(Integer top_percentile_msec) {
            this.top_percentile_msec = top_percentile_msec;
            return this;
        }

        public final SafeBrowsingUsage.Builder timeout_count(Integer timeout_count) {
            this.timeout_count = timeout_count;
            return this;
        }

        public final SafeBrowsingUsage.Builder operating_mode(PCPOperatingMode operating_mode) {
            this.operating_mode = operating_mode;
            return this;
        }

        public final SafeBrowsingUsage.Builder config(String config) {
            this.config = config;
            return this;
        }

        /**
         * Unlike the other setters, this one passes the list through checkForNulls before storing
         * it. Assigning the public errors field directly skips that check.
         */
        public final SafeBrowsingUsage.Builder errors(List<SafeBrowsingError> errors) {
            this.errors = checkForNulls(errors);
            return this;
        }

        public final SafeBrowsingUsage.Builder stats(SafeBrowsingNetworkStats stats) {
            this.stats = stats;
            return this;
        }

        /**
         * Builds without validating anything, since no field here carries a required label. Unset
         * fields become null in the message, and errors goes through immutableCopyOf in the
         * constructor.
         */
        @Override
        public final SafeBrowsingUsage build() {
            return new SafeBrowsingUsage(this);
        }
    }

}
