/*
 * Declares a @UserScope component, built on FsSecurityComponent and HeroMxTrailModule, that only
 * injects HeroMxTrialActivity.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.HeroMxTrailModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.home.HeroMxTrialActivity;

import dagger.Component;

/**
 * Component of the Hero MX trial screen.
 */
@UserScope
@Component(modules = {HeroMxTrailModule.class}, dependencies = {FsSecurityComponent.class})
public interface HeroMxTrailComponent {

    void inject(HeroMxTrialActivity heroMxTrialActivity);
}
