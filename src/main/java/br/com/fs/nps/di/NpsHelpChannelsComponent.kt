/*
 * Unscoped component that injects the carrier-specific help-channel rules into the need-help and
 * rate-on-Play fragments.
 */
package br.com.fs.nps.di

import br.com.fs.nps.fragment.NpsNeedHelpFragment
import br.com.fs.nps.fragment.NpsRateGooglePlay

import dagger.Component

@Component(modules = arrayOf(NpsHelpChannelsModule::class))
interface NpsHelpChannelsComponent {
    fun inject(npsNeedHelpFragment: NpsNeedHelpFragment)
    fun inject(npsRateGooglePlay: NpsRateGooglePlay)
}
