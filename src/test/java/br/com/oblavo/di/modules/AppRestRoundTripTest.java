/*
 * Exercises the Retrofit APIs that RestModule builds against a local StandInServer, and checks
 * what reaches an FsRestCallback in four cases: a normal plan reply, a refused licence request, an
 * error body sent with HTTP 200, and an HTML page. setUp seeds the server's store with one user's
 * plan, builds a module from the URLs in settings.properties and makes a bearer token for that
 * user. Each test enqueues a call wrapped in RestResponse and then blocks on Result until one of
 * the two callbacks fires. The last two tests start their own server and register a route, then
 * give RestModule a base URL whose path prefix matches that route.
 */
package br.com.oblavo.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.os.Looper;

import br.com.oblavo.rest.api.AgregadorApi;
import br.com.oblavo.rest.api.FsRestCallback;
import br.com.oblavo.rest.api.LicenseApi;
import br.com.oblavo.rest.response.FsResponseError;
import br.com.oblavo.rest.response.RestResponse;
import br.com.oblavo.rest.response.fs.CreateLicenseResponse;
import br.com.oblavo.rest.response.fs.GetPackagesResponse;
import br.com.oblavo.rest.response.fs.PackageInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import retrofit2.Call;
import standin.AppEndpoints;
import standin.StandInServer;

/**
 * The aggregator and licence APIs as RestModule builds them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRestRoundTripTest {

    /**
     * The same id names the seeded store key and is written into the bearer's payload, so the two
     * must match for the seeded plan to come back.
     */
    private static final String USER = "user-models-1";

    private RestModule module;
    /**
     * Held without the "Bearer " prefix: getPackageInfo calls add the prefix, while createLicense
     * gets the token bare.
     */
    private String bearer;

    /** Waits for the callback, letting the main looper run in case Retrofit posts there. */
    private static final class Result<T> implements FsRestCallback<T> {
        /**
         * A count of one means whichever callback fires first releases await; a later callback
         * would still overwrite its field.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T response;
        FsResponseError error;

        @Override
        public void onFsApiResponse(Call<T> call, T response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onFsApiFailure(Call<T> call, FsResponseError error) {
            this.error = error;
            done.countDown();
        }

        /**
         * Polls the latch in 20 ms steps and idles the main looper between polls, so callbacks
         * posted there get to run. After about 10 s it returns anyway with response and error both
         * null, and the caller then fails on an assertion or a NullPointerException instead of
         * hanging.
         */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The module below takes its URLs from settings.properties, not from server.baseUrl(), so
        // the first test relies on those URLs reaching this server.
        StandInServer server = StandInServer.start();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "Hero Total");
        data.put("days_left", 12);
        // Arrays.asList keeps this order, so index 1 is the Backup entry whose last pkg argument,
        // "5000", the first test reads back as licenseUsed.
        data.put("packages", Arrays.asList(AppEndpoints.pkg("Segurança", "security", "br.com.oblavo", "3"),
                AppEndpoints.pkg("Backup", "backup", "br.com.oblavo.cloud", "5000")));
        server.store.put(AppEndpoints.packagesKey(USER), data);

        Properties settings = new Properties();
        // getResourceAsStream gives null when the file is absent, and Properties.load then throws
        // a NullPointerException before any test runs.
        settings.load(RestModule.class.getResourceAsStream("/settings.properties"));
        module = new RestModule(settings.getProperty("app.fs.url"), settings.getProperty("app.license.url"),
                settings.getProperty("app.subscription.url"), false);
        // The payload is URL-safe Base64 without padding, which is how token segments are encoded;
        // the header and the "sig" segment are fixed, so only the user id varies.
        String payload = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"user_id\":\"" + USER + "\"}").getBytes(StandardCharsets.UTF_8));
        bearer = "eyJhbGciOiJub25lIn0." + payload + ".sig";
    }

    @Test
    public void packageInfoComesFromTheUsersPlan() throws Exception {
        AgregadorApi api = module.provideFsApi(module.provideProtectedOkHttpClient(false));
        Result<GetPackagesResponse> result = new Result<>();

        api.getPackageInfo("Bearer " + bearer, "V3", "hero", false).enqueue(new RestResponse<>(result));

        // If the call failed, response is null and getData throws here, before the assertNull on
        // error can report the failure.
        PackageInfoData data = result.await().response.getData();
        assertNull(result.error);
        assertEquals("Hero Total", data.getName());
        assertEquals(Integer.valueOf(12), data.getDaysLeft());
        assertEquals("5000", data.getPackages().get(1).getLicenseUsed());
    }

    @Test
    public void licenceCreationIsRefused() throws Exception {
        LicenseApi api = module.provideLicenceManagerApi(module.provideProtectedOkHttpClient(false));
        Result<CreateLicenseResponse> result = new Result<>();

        // Here the first header carries Basic credentials and the bearer is passed on its own in a
        // later position, with no prefix.
        api.createLicense("Basic a2V5OnNlY3JldA==", "V2", "hero", bearer, "android", "Pixel-16/12/2026 12:00",
                "a1b2c3d4", null, "35", "Android", false).enqueue(new RestResponse<>(result));

        result.await();
        assertNull(result.response);
        // The refusal arrives with the HTTP code, and the raw body is kept in the throwable's
        // message, which is why the status field is searched there.
        assertEquals(403, result.error.getCode());
        assertTrue(result.error.getThrowable().getMessage().contains("\"status\":\"fail\""));
    }

    @Test
    public void anExpiredTokenAnswerReachesTheCallerAsAFailure() throws Exception {
        StandInServer server = StandInServer.start();
        // The HTTP status is 200, but the body says "fail" with code 469; the assertion below
        // requires RestResponse to report the body's code through onFsApiFailure.
        server.route("GET", "/expired/{version}/client/package/{carrier}/getPackageInfo/security",
                req -> StandInServer.Response.json(200, "{\"status\":\"fail\",\"code\":469,\"message\":\"token expired\"}"));
        // Ending the base URL in "expired/" makes every request path start with /expired/, which
        // matches the route above; the licence and subscription URLs go unused here.
        RestModule expired = new RestModule(server.baseUrl() + "expired/", null, null, false);
        AgregadorApi api = expired.provideFsApi(expired.provideProtectedOkHttpClient(false));
        Result<GetPackagesResponse> result = new Result<>();

        api.getPackageInfo("Bearer " + bearer, "V3", "hero", false).enqueue(new RestResponse<>(result));

        result.await();
        assertNull(result.response);
        assertEquals(469, result.error.getCode());
    }

    @Test
    public void aPageInsteadOfJsonReachesTheCallerAsAFailure() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("GET", "/page/{version}/client/package/{carrier}/getPackageInfo/security",
                req -> StandInServer.Response.text(200, "<html><body>Sign in to the network</body></html>"));
        RestModule page = new RestModule(server.baseUrl() + "page/", null, null, false);
        AgregadorApi api = page.provideFsApi(page.provideProtectedOkHttpClient(false));
        Result<GetPackagesResponse> result = new Result<>();

        api.getPackageInfo("Bearer " + bearer, "V3", "hero", false).enqueue(new RestResponse<>(result));

        result.await();
        assertNull(result.response);
        assertEquals("fail", result.error.getStatus());
    }
}
