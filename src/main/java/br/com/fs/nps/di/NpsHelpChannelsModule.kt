/*
 * Chooses which help-channel rules the NPS fragments get from a carrier string given when the
 * module is built. Each call to the provider makes a new instance, because neither the provider
 * nor its component has a scope.
 */
package br.com.fs.nps.di

import br.com.fs.nps.rules.NpsHelpChannels
import br.com.fs.nps.rules.NpsHelpChannelsHero
import br.com.fs.nps.rules.NpsHelpChannelsOi
import br.com.fs.nps.rules.NpsHelpChannelsTim
import br.com.fs.nps.rules.NpsHelpChannelsVivo
import br.com.fs.nps.rules.NpsHelpChannelsVivoB2B

import dagger.Provides

import dagger.Module

@Module
class NpsHelpChannelsModule(private val carrier: String) {
    @Provides
    fun providesNpsHelpChannels(): NpsHelpChannels {
        // Matching is exact and case-sensitive against lowercase keys. Any value not listed, such
        // as "Vivo" or "TIM", falls back to the hero rules, the same as "hero" or Constants.HERO.
        val npsHelpChannels = when (carrier) {
            "oi" -> {
                NpsHelpChannelsOi()
            }
            "tim" -> {
                NpsHelpChannelsTim()
            }
            "hero" -> {
                NpsHelpChannelsHero()
            }
            "vivo" -> {
                NpsHelpChannelsVivo()
            }
            "vivob2b" -> {
                NpsHelpChannelsVivoB2B()
            }
            else -> { NpsHelpChannelsHero()
            }
        }
        return npsHelpChannels
    }
}
