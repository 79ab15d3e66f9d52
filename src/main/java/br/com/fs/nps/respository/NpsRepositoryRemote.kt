package br.com.fs.nps.respository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.fs.nps.NpsModel
import br.com.fs.nps.api.NpsService
import br.com.fs.nps.bff.NPSResult
import br.com.fs.nps.util.Util

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Class to handle the remote data operations and its results.
 */
class NpsRepositoryRemote @Inject constructor(
        var service: NpsService,
        var npsRepositoryLocal: NpsRepositoryLocal) {

    /**
     * One LiveData is shared by every call, so observers of an earlier call also receive later
     * results.
     */
    private val remoteLiveData = MutableLiveData<NpsState>()

    /**
     * Submit the NpsModel to the server.
     * @param [model] The model to be sent.
     * @param [fromCache] True if the survey we're sending is from the local cache.
     */
    fun save(model: NpsModel, fromCache: Boolean = false): LiveData<NpsState> {

        service.npsRateService(model.carrier, model)
                .enqueue(object : Callback<NpsModel> {
                    override fun onFailure(call: Call<NpsModel>, t: Throwable) {
                        // Network or conversion failure; this takes the same path as a non-2xx
                        // response.
                        saveLocalIfNeededAndPostError(model, fromCache)
                    }

                    override fun onResponse(call: Call<NpsModel>, response: Response<NpsModel>) {
                        // isSuccessful means a code in 200..299, the same range submitNPSBFF
                        // checks.
                        if (response.isSuccessful) {
                            cleanLocalCacheIfNeeded(fromCache)
                            remoteLiveData.postValue(NpsSuccessState("Survey sent to the server"))
                        } else {
                            saveLocalIfNeededAndPostError(model, fromCache)
                        }
                    }
                })

        // Returned before the response arrives; the state is posted later from the callback.
        return remoteLiveData
    }

    /**
     * Submit the NpsModel to the server.
     * @param [npsModel] The model to be sent.
     * @param [landingLogin] True if the source of the register flow was
     * from login screen.
     * @param [fromCache] True if the survey we're sending is from the local cache.
     * @param [token] Authentication token
     * @param [carrier] Carrier used for the correlation id and requester name.
     */
    fun submitNPSBFF(token: String,
                     npsModel: NpsModel,
                     landingLogin: Boolean,
                     carrier: String,
                     fromCache: Boolean = false): LiveData<NpsState> {

        service.submitNpsBFF("Bearer $token",
                npsModel.carrier,
                Util.getCorrelationId(carrier),
                carrier.toUpperCase() + Util.requesterName,
                landingLogin,
                npsModel).enqueue(object : Callback<NPSResult> {
            override fun onFailure(call: Call<NPSResult>, t: Throwable) {
                saveLocalIfNeededAndPostError(npsModel, fromCache)
            }

            override fun onResponse(call: Call<NPSResult>, response: Response<NPSResult>) {
                if (response.code() !in 200..299) {
                    saveLocalIfNeededAndPostError(npsModel, fromCache)
                } else {
                    cleanLocalCacheIfNeeded(fromCache)
                    remoteLiveData.postValue(NpsSuccessState("Survey sent to the server"))
                }
            }
        })

        return remoteLiveData
    }

    private fun saveLocalIfNeededAndPostError(model: NpsModel, fromCache: Boolean) {
        // A survey already read from the cache is not saved again, so a failed resend leaves the
        // stored copy as it was.
        if (!fromCache) {
            npsRepositoryLocal.save(model)
        }
        // postValue is used because it is safe from any thread.
        remoteLiveData.postValue(NpsErrorState("Error sending data to the server.\nSaved in local cache to send it later!"))
    }

    private fun cleanLocalCacheIfNeeded(fromCache: Boolean) {
        // Only a resend of the cached survey clears the cache; a fresh survey that succeeds leaves
        // any pending cached one in place.
        if (fromCache) {
            npsRepositoryLocal.delete()
        }
    }
}
