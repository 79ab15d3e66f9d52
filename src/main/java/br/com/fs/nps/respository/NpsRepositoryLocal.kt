package br.com.fs.nps.respository

import android.content.SharedPreferences

import br.com.fs.nps.NpsModel

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Named

/**
 * Class for local data persistance of any survey that hasnt been sent to the server.
 */
class NpsRepositoryLocal @Inject constructor(
        @Named ("NpsPrefs") var preferences : SharedPreferences) {

    /**
     * Save the NpsModel into local cache
     * @param [model] The local model.
     */
    fun save(model: NpsModel) {
        val json = Gson().toJson(model)
        preferences.edit().putString(KEY_NPS_LOCAL_CACHE, json).apply()
    }

    /**
     * Delete the locally stored survey.
     */
    fun delete() {
        // Clears every key in these preferences, not only KEY_NPS_LOCAL_CACHE.
        preferences.edit().clear().apply()
    }

    /**
     * Retrieve the NpsModel from local cache if any is stored.
     */
    fun getFromCache(): NpsModel? {
        // The "" default makes a missing key come back blank, so the !! cannot fail and the result
        // is null.
        val json = preferences.getString(KEY_NPS_LOCAL_CACHE, "")!!
        return if (json.isBlank()) null else Gson().fromJson(json, NpsModel::class.java)
    }

    companion object {
        const val NPS_PREF_NAME = "NpsSurveyCache"
        const val KEY_NPS_LOCAL_CACHE = "NPS_LOCAL_CACHE"
    }
}
