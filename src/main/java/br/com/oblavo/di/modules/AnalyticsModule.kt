/*
 * Dagger module that builds analytics from the Application it is given when the module is
 * constructed. AppAnalytics is a singleton wrapped around an FsAnalytics.
 */
package br.com.oblavo.di.modules

import android.app.Application
import br.com.fs.fsanalytics.FsAnalytics
import br.com.oblavo.analytics.AppAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AnalyticsModule(private val application: Application) {

    /**
     * Unscoped, so each request makes a new FsAnalytics, but the singleton keeps the first one it
     * got.
     */
    @Provides
    fun providesFsAnalytics(): FsAnalytics {
        return FsAnalytics(application)
    }

    @Provides
    @Singleton
    fun providedAppAnalytics(fsAnalytics: FsAnalytics): AppAnalytics {
        return AppAnalytics(fsAnalytics)
    }

}
