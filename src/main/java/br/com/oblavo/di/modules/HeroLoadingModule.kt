/*
 * Dagger module that supplies a LoadingViewModel built from the injected AppPref.
 */
package br.com.oblavo.di.modules

import br.com.oblavo.pref.AppPref
import br.com.oblavo.ui.onboarding.fragments.LoadingViewModel
import dagger.Module
import dagger.Provides

@Module
class HeroLoadingModule {

    /**
     * Unscoped, so each injection point receives a fresh LoadingViewModel instance.
     */
    @Provides
    fun provideHeroLoadingVMFactory(appPref: AppPref): LoadingViewModel {
        return LoadingViewModel(appPref)
    }

}
