/*
 * Builds Retrofit clients for the login services and picks their base URLs from
 * settings.properties. Each URL getter chooses one of four property keys from two flags: the BFF
 * switch in LoginInfoHolder and the stage check in LoginProvider. The chosen URL is then passed to
 * createRetrofit.
 */
package br.com.fs.fslogin.rest;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofitFactory {

    /**
     * Overwritten on every createRetrofit call, so it holds only the latest client.
     */
    private Retrofit retrofit;

    public Retrofit createRetrofit(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Both connecting and reading wait up to 45 seconds before the call fails.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS);

        // Added before the logging interceptor, so on each request it runs first.
        if (LoginInfoHolder.INSTANCE.isBffEnabled()) {
            builder.addInterceptor(new RequestHeaderInterceptor());
        }

        builder.addInterceptor(httpLoggingInterceptor);

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        return retrofit;
    }

    public String getAuthenticationBaseUrl(){
        // With BFF on, stage gives login.auth.bff.homol.url and otherwise login.auth.bff.url; with
        // BFF off, stage gives login.auth.homol.url and otherwise login.auth.url.
        if (LoginInfoHolder.INSTANCE.isBffEnabled() && LoginProvider.isStageEnvironment()) {
            return setting("login.auth.bff.homol.url");
        }else if (LoginInfoHolder.INSTANCE.isBffEnabled() && !LoginProvider.isStageEnvironment()) {
            return setting("login.auth.bff.url");
        } else {
            if(LoginProvider.isStageEnvironment()) {
                return setting("login.auth.homol.url");
            }
            return setting("login.auth.url");
        }
    }

    public String getAggregatorBaseUrl(){
        // Same four-way choice as getAuthenticationBaseUrl, over the login.aggregator keys.
        if (LoginInfoHolder.INSTANCE.isBffEnabled() && LoginProvider.isStageEnvironment()) {
            return setting("login.aggregator.bff.homol.url");
        }else if (LoginInfoHolder.INSTANCE.isBffEnabled() && !LoginProvider.isStageEnvironment()) {
            return setting("login.aggregator.bff.url");
        } else {
            if(LoginProvider.isStageEnvironment()) {
                return setting("login.aggregator.homol.url");
            }
            return setting("login.aggregator.url");
        }
    }

    /**
     * The platform addresses ship with the app in settings.properties.
     */
    private static String setting(String key) {
        // The file is reloaded on every call, and a key that is absent yields null.
        Properties settings = new Properties();
        // If the resource is absent, in is null and load throws NullPointerException, which is
        // caught and rethrown as IllegalStateException.
        try (InputStream in = ApiRetrofitFactory.class.getResourceAsStream("/settings.properties")) {
            settings.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("settings.properties missing", e);
        }
        return settings.getProperty(key);
    }

}
