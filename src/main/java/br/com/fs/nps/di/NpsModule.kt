/*
 * Builds the app-wide NPS plumbing: a Retrofit NpsService, a private SharedPreferences file, and
 * the local and remote repositories stacked on them. The remote repository wraps both the service
 * and the local one. The base URL comes from a bundled properties file. A global test switch in
 * the companion can override that URL.
 */
package br.com.fs.nps.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo

import br.com.fs.nps.api.NpsService
import br.com.fs.nps.respository.NpsRepositoryLocal
import br.com.fs.nps.respository.NpsRepositoryRemote

import dagger.Provides

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import dagger.Module

@Module
class NpsModule(val context: Context, var isBff: Boolean) {
    /**
     * Read once when the module is constructed, from settings.properties at the classpath root.
     * The key is "bff.url" when isBff is true and "nps.url" otherwise. Changing isBff later does
     * not reload the URL.
     */
    var baseUrl: String = java.util.Properties().apply { NpsModule::class.java.getResourceAsStream("/settings.properties").use { load(it) } }
        .getProperty(if (isBff) "bff.url" else "nps.url")

    @Provides
    fun providesNpsService(): NpsService {
        val client = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Logs full request and response bodies only when the app is built debuggable. Otherwise
        // logging is off.
        loggingInterceptor.level = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client.addInterceptor(loggingInterceptor)

        // The companion flag is global, so after swapForTest every NpsModule instance uses the
        // test URL instead of the properties one.
        return Retrofit.Builder()
                .baseUrl(if (!isTest) baseUrl else baseUrlTest)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(NpsService::class.java)
    }

    @Named("NpsPrefs")
    @Provides
    fun providesPreferences() : SharedPreferences {
        // Uses the application context so the preferences file is not tied to any activity that
        // created the module.
        return context.applicationContext.getSharedPreferences("NpsSurveyCache", Context.MODE_PRIVATE)
    }

    @Provides
    fun providesLocalRepository(@Named("NpsPrefs") preferences: SharedPreferences): NpsRepositoryLocal {
        return NpsRepositoryLocal(preferences)
    }

    @Provides
    fun providesRemoteRepository(npsService: NpsService, local: NpsRepositoryLocal): NpsRepositoryRemote {
        return NpsRepositoryRemote(npsService, local)
    }

    companion object {
        var isTest = false
        var baseUrlTest: String = "https://api.example/V3/"

        /**
         * Takes effect only if called before providesNpsService builds the Retrofit instance. The
         * URL is stored before the flag is raised.
         */
        fun swapForTest(mockUrl: String) {
            baseUrlTest = mockUrl
            isTest = true
        }
    }
}
