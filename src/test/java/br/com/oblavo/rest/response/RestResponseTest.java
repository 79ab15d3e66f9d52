/*
 * Checks how RestResponse sorts Retrofit outcomes between the two FsRestCallback methods. Each
 * test feeds one outcome to a fresh adapter and reads a Recorder afterwards: a successful body, a
 * body whose status is "fail", an HTTP error, or a transport exception. Only the callback the
 * adapter picked fills its field, so each test can also show that the other path stayed silent.
 */
package br.com.oblavo.rest.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import br.com.oblavo.rest.api.FsRestCallback;
import br.com.oblavo.rest.response.fs.GetPackagesResponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

public class RestResponseTest {

    /** Keeps what the adapter handed on. */
    private static final class Recorder implements FsRestCallback<GetPackagesResponse> {
        /**
         * Both fields start as null and are set only by their own callback, so assertNull on one
         * proves the adapter never took that path.
         */
        GetPackagesResponse response;
        FsResponseError error;

        @Override
        public void onFsApiResponse(Call<GetPackagesResponse> call, GetPackagesResponse response) {
            this.response = response;
        }

        @Override
        public void onFsApiFailure(Call<GetPackagesResponse> call, FsResponseError error) {
            this.error = error;
        }
    }

    /**
     * Only status and code are filled in, because these are the two fields that decide how the
     * adapter classifies a body in these tests.
     */
    private static GetPackagesResponse body(String status, int code) {
        GetPackagesResponse body = new GetPackagesResponse();
        body.setStatus(status);
        body.setCode(code);
        return body;
    }

    @Test
    public void successBodyGoesToTheResponse() {
        Recorder recorder = new Recorder();
        GetPackagesResponse body = body("success", 200);

        // The Call is passed as null; the success, fail-status, HTTP-error and transport paths
        // exercised here all finish without it.
        new RestResponse<>(recorder).onResponse(null, Response.success(body));

        assertSame(body, recorder.response);
        assertNull(recorder.error);
    }

    @Test
    public void failStatusIsAFailureWithTheServersCode() {
        Recorder recorder = new Recorder();

        // The RestModule interceptors rewrite an unknown status into this synthetic fail body.
        new RestResponse<>(recorder).onResponse(null, Response.success(body("fail", 1010101)));

        // An HTTP 200 whose body says "fail" still goes to onFsApiFailure, and the error's code
        // comes from the body rather than from the HTTP status.
        assertNull(recorder.response);
        assertEquals(1010101, recorder.error.getCode());
        assertEquals("fail", recorder.error.getStatus());
    }

    @Test
    public void httpErrorCarriesTheCodeAndTheErrorBody() {
        Recorder recorder = new Recorder();
        String json = "{\"status\":\"fail\",\"data\":\"x\"}";

        // For a non-2xx response, the error gets the HTTP code, and the message of its throwable
        // is the raw error body, read back as the unchanged JSON text.
        new RestResponse<>(recorder).onResponse(null,
                Response.<GetPackagesResponse>error(500, ResponseBody.create(MediaType.parse("application/json"), json)));

        assertNull(recorder.response);
        assertEquals(500, recorder.error.getCode());
        assertEquals(json, recorder.error.getThrowable().getMessage());
    }

    @Test
    public void transportFailureKeepsTheThrowable() {
        Recorder recorder = new Recorder();
        IOException refused = new IOException("Connection refused");

        new RestResponse<>(recorder).onFailure(null, refused);

        // The exception's message becomes the error status, and the exception itself is handed on
        // as the same instance.
        assertEquals("Connection refused", recorder.error.getStatus());
        assertSame(refused, recorder.error.getThrowable());
    }
}
