package br.com.oblavo.di.modules;

import dagger.Module;

/**
 * The Hero MX trial screen needs nothing beyond the root component's objects.
 */
@Module
public class HeroMxTrailModule {
}
