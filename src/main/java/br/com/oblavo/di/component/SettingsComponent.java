/*
 * Dagger component for the settings activity and its fragments, fed by FsSecurityComponent's
 * exposed objects plus five modules. LicenseManagerModule and FsVpnPresenterModule have no
 * no-argument constructor, so the builder must be handed instances of both before build(). Their
 * @UserScope presenters are then shared within one component instance.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.FsIapModule;
import br.com.oblavo.di.modules.FsVpnPresenterModule;
import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.ProvisioningModule;
import br.com.oblavo.di.modules.SignOutModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.settings.activities.SettingsActivity;
import br.com.oblavo.ui.settings.fragments.AboutFragment;
import br.com.oblavo.ui.settings.fragments.settings.SettingsFragment;

import dagger.Component;

/**
 * Component of the settings screen and its fragments.
 */
@UserScope
@Component(modules = {SignOutModule.class, LicenseManagerModule.class, FsVpnPresenterModule.class, ProvisioningModule.class, FsIapModule.class}, dependencies = {FsSecurityComponent.class})
public interface SettingsComponent {

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsFragment settingsFragment);

    void inject(AboutFragment aboutFragment);
}
