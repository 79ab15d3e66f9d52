/*
 * Dagger module that wires the HTTP stack: OkHttp clients with 30-second connect and read
 * timeouts, and three Retrofit APIs that parse JSON with Gson. The aggregator and license APIs
 * share the singleton client named ok_http_client:protected, which runs TokenValidatorInterceptor.
 * The unnamed client runs AuthApiInterceptor. The subscription API gets a private client with no
 * status interceptor and with logging off. Both interceptors set Accept: application/json and, for
 * HTTP 200 only, read the whole body and parse it as FsResponseError. They then either return the
 * same content rebuilt or replace it with a synthetic fail body.
 */
package br.com.oblavo.di.modules;

import android.text.TextUtils;

import br.com.fs.core.utils.GsonProvider;
import br.com.fs.core.utils.Logger;
import br.com.oblavo.pref.AppPref;
import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.rest.api.SubscriptionApi;
import br.com.oblavo.rest.response.FsResponse;
import br.com.oblavo.rest.response.FsResponseError;

import com.google.gson.JsonSyntaxException;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    public static final String HEADER_ACCEPT = "Accept";
    private static final String APPLICATION_JSON = "application/json";
    private static final String TAG = RestModule.class.getSimpleName();
    /**
     * Static, so one flag is shared by both interceptors and by every RestModule instance in the
     * process; only the code 469 branches touch it.
     */
    private static final AtomicBoolean mIsRefreshing = new AtomicBoolean(false);

    /**
     * In seconds; used for both the connect and read timeouts on every client this module builds.
     */
    private static final int TIME_OUT = 30;

    private final String mFsUrl;
    private final String mSubscriptionUrl;
    private final String mLicenseUrl;
    private final boolean mIsLogEnabled;
    /**
     * Both interceptors are created once per module, so every client built by this module instance
     * shares the same interceptor objects.
     */
    private final TokenValidatorInterceptor mTokenValidatorInteceptor;
    private final AuthApiInterceptor mAuthApiInterceptor;
    private AppPref mPref;


    /**
     * The URLs are checked only when the matching API is first provided. At that point Retrofit's
     * baseUrl rejects null or malformed values and requires a base path that ends in a slash.
     */
    public RestModule(String fsWebUrl, String licenseUrl, String subscriptionUrl, boolean isLogEnabled) {
        mFsUrl = fsWebUrl;
        mLicenseUrl = licenseUrl;
        mIsLogEnabled = isLogEnabled;
        mSubscriptionUrl = subscriptionUrl;
        mTokenValidatorInteceptor = new TokenValidatorInterceptor();
        mAuthApiInterceptor = new AuthApiInterceptor();
    }

    /**
     * Singleton flag read by the two provided client factories. mPref stays null until Dagger
     * first resolves this binding.
     */
    @Provides
    @Singleton
    boolean provideIsLoggerEnabled(AppPref appPref) {
        mPref = appPref;
        Logger.debug(TAG, "proviedIsLoggerEnabled() " + mIsLogEnabled);
        return mIsLogEnabled;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(boolean logEnabled) {
        Logger.debug(TAG, " provideOkHttpClient(logEnabled)");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.BODY logs headers and full bodies, but this interceptor is installed only when
        // logEnabled is true.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder =  new OkHttpClient.Builder();
        if(logEnabled)
            builder.addInterceptor(loggingInterceptor);
        // Added after the logging interceptor, so the log shows the request before the Accept
        // header is set. It also shows the response after this interceptor has rebuilt or replaced
        // its body.
        builder.addInterceptor(mAuthApiInterceptor);
        return builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Private and not a provides method, so Dagger never sees it. provideSubscriptionApi calls it
     * directly, and each call builds a new client with no status-checking interceptor.
     */
    private OkHttpClient provideSubscriptionOkHttpClient(boolean logEnabled) {
        Logger.debug(TAG, " provideOkHttpClient(logEnabled)");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder =  new OkHttpClient.Builder();
        if(logEnabled)
            builder.addInterceptor(loggingInterceptor);
        return builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The name lets this client coexist with the unqualified OkHttpClient binding in the same
     * graph; the aggregator and license APIs ask for this one.
     */
    @Provides
    @Singleton
    @Named("ok_http_client:protected")
    OkHttpClient provideProtectedOkHttpClient(boolean logEnabled) {
        Logger.debug(TAG, " provideProtectedOkHttpClient: " + logEnabled);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder =  new OkHttpClient.Builder();

        if(logEnabled)
            builder.addInterceptor(loggingInterceptor);
        // Same order as the unnamed client: logging is outermost, so its log shows the request
        // without the forced Accept header and the response after rewriting.
        builder.addInterceptor(mTokenValidatorInteceptor);
        return builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Named("api:aggregador")
    @Singleton
    AgregadorApi provideFsApi(@Named("ok_http_client:protected") OkHttpClient okHttpClient) {
        Logger.debug(TAG, "providing agregadorUrl api " + mFsUrl);
        // GsonConverterFactory.create() builds its own default Gson, separate from the
        // GsonProvider instance the interceptors use to inspect the same bodies.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(mFsUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AgregadorApi.class);
    }


    @Provides
    @Named("api:license")
    @Singleton
    LicenseApi provideLicenceManagerApi(@Named("ok_http_client:protected") OkHttpClient okHttpClient) {
        Logger.debug(TAG, "providing licenseUrl api " + mLicenseUrl);
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(mLicenseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LicenseApi.class);
    }


    /**
     * Takes no client argument, so its Dagger factory has no providers. Logging is always off for
     * this API, whatever the module flag says.
     */
    @Provides
    @Named("api:subscription")
    @Singleton
    SubscriptionApi provideSubscriptionApi() {
        Logger.debug(TAG, "providing subscription api " + mSubscriptionUrl);
        // The binding is singleton, so this runs once and the API keeps one private client for its
        // lifetime.
        return new Retrofit.Builder()
                .client(provideSubscriptionOkHttpClient(false))
                .baseUrl(mSubscriptionUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SubscriptionApi.class);

    }


    // Replaces the body of the response with a synthetic "Trial_Expired" result.
    private Response getSubscribeAndLogoutResponse(Response originalResponse) {
        FsResponse fsResponse = new FsResponse();
        fsResponse.setCode(1010102);
        fsResponse.setStatus("Trial_Expired");
        ResponseBody body = ResponseBody.create(
                MediaType.parse(APPLICATION_JSON),
                GsonProvider.getInstance().getGson().toJson(fsResponse));

        // newBuilder keeps the original status code, headers and request; only the body is
        // swapped.
        return  originalResponse.newBuilder().body(body).build();
    }

    // Replaces the body of the response with a synthetic "fail" result.
    private Response getLogoutResponse(Response originalResponse) {
        FsResponse fsResponse = new FsResponse();
        fsResponse.setCode(1010101);
        fsResponse.setStatus("fail");
        String responseContent = GsonProvider.getInstance().getGson().toJson(fsResponse);
        ResponseBody body = ResponseBody.create(
                MediaType.parse(APPLICATION_JSON),
                responseContent);

        return  originalResponse.newBuilder().body(body).build();
    }

    // Rebuilds the response around the already consumed body content.
    private Response getGenericResponse(Response originalResponse, String response) {

        ResponseBody body = ResponseBody.create(
                MediaType.parse(APPLICATION_JSON),
                response);

        return  originalResponse.newBuilder().body(body).build();
    }

    /**
     * Inner class, so it can reach the module's response builders and the shared refresh flag; it
     * is installed on the protected client.
     */
    private final class TokenValidatorInterceptor implements Interceptor {

        private final String tag = TokenValidatorInterceptor.class.getSimpleName();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // header replaces any Accept value the caller set, so every request through this
            // client asks for JSON.
            requestBuilder.header(HEADER_ACCEPT, APPLICATION_JSON);
            Request newRequest = requestBuilder.build();
            okhttp3.Response response = chain.proceed(newRequest);

            // Non-200 responses, including 4xx and 5xx, are returned untouched with their body
            // unread.
            if (response.code() == 200) {
                // string() reads the whole body into memory and closes it, which is why every 200
                // path below must return a rebuilt response instead of the original one.
                String responseContent = response.body().string();

                // A JsonSyntaxException here is answered with the 1010101 "fail" body. Gson gives null
                // for an empty body, which leads to the last branch.
                FsResponseError fsErrorResponse;
                try {
                    fsErrorResponse = GsonProvider.getInstance()
                            .getGson().fromJson(responseContent, FsResponseError.class);
                } catch (JsonSyntaxException ex) {
                    Logger.error(tag, "", ex);
                    return getLogoutResponse(response);
                }

                if (fsErrorResponse != null) {
                    // Example: a parsed status of "Success" matches the first branch
                    // case-insensitively and the content is passed on. A status of "pending", or a
                    // null or empty status, is answered with the 1010101 fail body.
                    if (!TextUtils.isEmpty(fsErrorResponse.getStatus())) {
                        if (fsErrorResponse.getStatus().equalsIgnoreCase("success")) {
                            return getGenericResponse(response, responseContent);
                        } else if (fsErrorResponse.getStatus().equalsIgnoreCase("fail")) {
                            // For code 469 the shared mIsRefreshing flag is checked, and the body
                            // passes through either way.
                            if (fsErrorResponse.getCode() == 469) {
                                // compareAndSet succeeds only while the flag is clear, and the
                                // flag is cleared on the next line, so it stays set only between
                                // these two statements.
                                if (mIsRefreshing.compareAndSet(false, true)) {
                                    mIsRefreshing.set(false);
                                    return getGenericResponse(response, responseContent);
                                } else {
                                    return getGenericResponse(response, responseContent);
                                }
                            } else {
                                // Any code other than 469 under a fail status is logged and still
                                // returned to the caller with its content unchanged.
                                Logger.error(tag, "User token expired");
                                return getGenericResponse(response, responseContent);
                            }
                        } else {
                            Logger.error(tag, "Caught A there");
                            return getLogoutResponse(response);
                        }
                    } else {
                        Logger.error(tag, "Caught B there");
                        return getLogoutResponse(response);
                    }
                } else {
                    Logger.error(tag, "Caught C there");
                    return getLogoutResponse(response);
                }
            }
            return response;
        }
    }

    /**
     * Same rules as TokenValidatorInterceptor, including that malformed JSON is caught and
     * answered with the 1010101 "fail" body.
     */
    private final class AuthApiInterceptor implements Interceptor {
        private final String tag = AuthApiInterceptor.class.getSimpleName();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.header(HEADER_ACCEPT, APPLICATION_JSON);
            Request newRequest = requestBuilder.build();
            okhttp3.Response response = chain.proceed(newRequest);

            if (response.code() == 200) {
                // As in TokenValidatorInterceptor, the body is consumed here, so every branch
                // below must return a response with a fresh body.
                String responseContent = response.body().string();
                FsResponseError fsErrorResponse;
                try {
                    fsErrorResponse = GsonProvider.getInstance().getGson().fromJson(responseContent, FsResponseError.class);
                }catch (JsonSyntaxException ex) {
                    Logger.error(tag, "", ex);
                    return getLogoutResponse(response);
                }

                if (fsErrorResponse != null) {
                    if (!TextUtils.isEmpty(fsErrorResponse.getStatus())) {
                        if (fsErrorResponse.getStatus().equalsIgnoreCase("success")) {
                            return getGenericResponse(response, responseContent);
                        } else if (fsErrorResponse.getStatus().equalsIgnoreCase("fail")) {
                            if (fsErrorResponse.getCode() == 469) {
                                if (mIsRefreshing.compareAndSet(false, true)) {
                                    mIsRefreshing.set(false);
                                    return getGenericResponse(response, responseContent);
                                } else {
                                    return getGenericResponse(response, responseContent);
                                }
                            } else {
                                // Apart from the tag, this log text is the only difference from
                                // TokenValidatorInterceptor, so a change to the status rules has
                                // to be made in both classes.
                                Logger.error(tag, "User token invalid");
                                return getGenericResponse(response, responseContent);
                            }
                        } else {
                            Logger.error(tag, "Caught A there");
                            return getLogoutResponse(response);
                        }
                    } else {
                        Logger.error(tag, "Caught B there");
                        return getLogoutResponse(response);
                    }
                } else {
                    Logger.error(tag, "Caught C there");
                    return getLogoutResponse(response);
                }
            }
            return response;
        }
    }
}
