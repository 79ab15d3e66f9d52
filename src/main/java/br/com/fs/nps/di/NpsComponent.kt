/*
 * Singleton graph whose two provision methods are all that dependent components such as
 * NewNpsComponent can see from it.
 */
package br.com.fs.nps.di

import android.content.SharedPreferences

import br.com.fs.nps.api.NpsService

import dagger.Component

import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(modules = [(NpsModule::class)])
interface NpsComponent {
    fun npsService(): NpsService
    @Named("NpsPrefs")
    fun npsPrefs(): SharedPreferences

}
