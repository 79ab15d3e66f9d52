/*
 * Dagger component for the virus scanner activity and four fragments, using AndroidModule and
 * FsSecurityComponent's exposed objects. Its @UserScope bindings are kept once per component
 * instance.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.antivirus.activity.VirusScannerActivity;
import br.com.oblavo.ui.antivirus.fragments.AntiVirusFragment;
import br.com.oblavo.ui.antivirus.fragments.CleanSystemFragment;
import br.com.oblavo.ui.antivirus.fragments.ThreatInfoFragment;
import br.com.oblavo.ui.antivirus.fragments.ThreatsListFragment;

import dagger.Component;

/**
 * Component of the virus scanner and its fragments.
 */
@UserScope
@Component(modules = {AndroidModule.class}, dependencies = {FsSecurityComponent.class})
public interface VirusScannerComponent {

    void inject(VirusScannerActivity virusScannerActivity);

    void inject(AntiVirusFragment antiVirusFragment);

    void inject(CleanSystemFragment cleanSystemFragment);

    void inject(ThreatInfoFragment threatInfoFragment);

    void inject(ThreatsListFragment threatsListFragment);

    // Also injects the animator nested in AntiVirusFragment, so that helper gets its dependencies
    // from the same component and scope as the fragment.
    void inject(AntiVirusFragment.PackageIconAnimator packageIconAnimator);
}
