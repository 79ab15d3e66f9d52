/*
 * Declares the @UserScope component for OnBoardingActivity and four fragments, combining
 * OnBoardingModule, SubscriptionModule, LicenseManagerModule and PackageInfoModule with
 * FsSecurityComponent's exposed objects. All four modules also appear in HomeComponent, but the
 * components are separate, so @UserScope instances are not shared between them.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.LicenseManagerModule;
import br.com.oblavo.di.modules.OnBoardingModule;
import br.com.oblavo.di.modules.PackageInfoModule;
import br.com.oblavo.di.modules.SubscriptionModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.onboarding.activities.OnBoardingActivity;
import br.com.oblavo.ui.onboarding.fragments.LoadingFragment;
import br.com.oblavo.ui.onboarding.fragments.LoginFragment;
import br.com.oblavo.ui.onboarding.fragments.ProfilePictureFragment;
import br.com.oblavo.ui.onboarding.fragments.PromptFragment;

import dagger.Component;

/**
 * Component of the start and sign-in screens.
 */
@UserScope
@Component(modules = {OnBoardingModule.class, SubscriptionModule.class, LicenseManagerModule.class, PackageInfoModule.class}, dependencies = {FsSecurityComponent.class})
public interface OnBoardingComponent {

    // Each inject method fills only the members of the class named in its parameter.
    void inject(OnBoardingActivity onBoardingActivity);

    void inject(LoginFragment loginFragment);

    void inject(PromptFragment promptFragment);

    void inject(ProfilePictureFragment profilePictureFragment);

    void inject(LoadingFragment loadingFragment);
}
