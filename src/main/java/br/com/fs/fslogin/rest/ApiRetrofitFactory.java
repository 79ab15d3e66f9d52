package br.com.fs.fslogin.rest;

import br.com.fs.fslogin.login.provider.LoginProvider;
import br.com.fs.fslogin.utils.extensions.LoginInfoHolder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofitFactory {

    private Retrofit retrofit;

    /**
     * Builds a fresh client and Retrofit on every call and keeps only the latest in the retrofit
     * field. The BFF flag is read here, so flipping it later does not affect instances already
     * built.
     */
    public Retrofit createRetrofit(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The 45-second connect and read limits apply to every request from this client.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS);

        if (LoginInfoHolder.INSTANCE.isBffEnabled()) {
            builder.addInterceptor(new RequestHeaderInterceptor());
        }

        // Application interceptors run in the order added, so logging sees the request after the
        // header interceptor. BASIC logs only the request and response lines.
        builder.addInterceptor(httpLoggingInterceptor);

        // GsonConverterFactory.create() uses a default Gson, which ignores @Expose.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        return retrofit;
    }

    /**
     * The BFF flag picks the host family and stage picks homologation. Retrofit requires base URLs
     * to end in "/", which all four do.
     */
    public String getAuthenticationBaseUrl(){
        if (LoginInfoHolder.INSTANCE.isBffEnabled() && LoginProvider.isStageEnvironment()) {
            return "https://bff-homol.login-platform.example/authentication/v1/";
        }else if (LoginInfoHolder.INSTANCE.isBffEnabled() && !LoginProvider.isStageEnvironment()) {
            return "https://bff.login-platform.example/authentication/v1/";
        } else {
            if(LoginProvider.isStageEnvironment()) {
                return "https://phone-authentication-homol.login-platform.example/";
            }
            return "https://phone-authentication.login-platform.example/";
        }
    }

    public String getAggregatorBaseUrl(){
        if (LoginInfoHolder.INSTANCE.isBffEnabled() && LoginProvider.isStageEnvironment()) {
            return "https://bff-homol.login-platform.example/";
        }else if (LoginInfoHolder.INSTANCE.isBffEnabled() && !LoginProvider.isStageEnvironment()) {
            return "https://bff.login-platform.example/";
        } else {
            if(LoginProvider.isStageEnvironment()) {
                return "https://agregador-homol.login-platform.example/";
            }
            return "https://lbe-agregador-api.login-platform.example/";
        }
    }

}
