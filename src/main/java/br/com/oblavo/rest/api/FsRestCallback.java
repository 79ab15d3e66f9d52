/*
 * Generic callback that receives the originating Call together with either the typed response or
 * an FsResponseError.
 */
package br.com.oblavo.rest.api;

import br.com.oblavo.rest.response.FsResponseError;

import retrofit2.Call;

public interface FsRestCallback<T> {

    void onFsApiResponse(Call<T> fsRestRestCall, T response);

    void onFsApiFailure(Call<T> fsRestRestCall, FsResponseError error);
}
