// Stand-in for the maker's API library (fs.security.libapi), which no registry serves: a Retrofit
// service factory over the profile's endpoint. Each call carries the device's and the SDK's headers and
// the auth token; it fails at once when the device has no network, and answers on the main thread.
package fs.security.libapi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fs.security.devicemanager.DeviceInfoManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager {

    /** Thrown by a call made while the device has no network. */
    public static class NoNetworkException extends IOException {
        NoNetworkException() {
            super("No network");
        }
    }

    private static ServiceManager sInstance;

    private final ApiProfile mProfile;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Executor mMainThread = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    private ServiceManager(ApiProfile profile) {
        mProfile = profile;
    }

    public static synchronized void initialize(ApiProfile profile) {
        sInstance = new ServiceManager(profile);
    }

    public static synchronized ServiceManager get() {
        if (sInstance == null) {
            throw new IllegalStateException("ServiceManager not initialized");
        }
        return sInstance;
    }

    public <T> T createService(final DeviceInfoManager deviceInfoManager, Class<T> service,
                               final Reachability reachability, final String token) {
        OkHttpClient client = mClient.newBuilder().addInterceptor(chain -> {
            if (reachability != null && !reachability.isReachable()) {
                throw new NoNetworkException();
            }
            Request.Builder request = chain.request().newBuilder()
                    .header("X-Sdk-Version", String.valueOf(mProfile.getSdkVersion()))
                    .header("X-Api-Version", String.valueOf(mProfile.getApiVersion()))
                    .header("X-Protocol", String.valueOf(mProfile.getProtocol()));
            if (deviceInfoManager != null) {
                request.header("X-Device-Id", deviceInfoManager.getDeviceId())
                        .header("X-Device-Name", deviceInfoManager.getDeviceName());
            }
            if (!TextUtils.isEmpty(token)) {
                request.header("Authorization", "Bearer " + token);
            }
            return chain.proceed(request.build());
        }).build();
        String endPoint = mProfile.getApiEndPoint();
        return new Retrofit.Builder()
                .baseUrl(endPoint.endsWith("/") ? endPoint : endPoint + "/")
                .client(client)
                .callbackExecutor(mMainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
