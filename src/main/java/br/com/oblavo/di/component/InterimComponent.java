/*
 * Declares a @UserScope component joining SubscriptionModule and InterimModule with
 * FsSecurityComponent's exposed objects, used only to inject InterimFragment.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.InterimModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.interim.fragment.InterimFragment;

import dagger.Component;

/**
 * Component of the locked-feature (interim) screen.
 */
@UserScope
@Component(modules = {SubscriptionModule.class, InterimModule.class}, dependencies = {FsSecurityComponent.class})
public interface InterimComponent {

    void inject(InterimFragment interimFragment);
}
