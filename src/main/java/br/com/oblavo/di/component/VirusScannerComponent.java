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
 * Injects the virus scanner screen and its fragments from the app's FsSecurityComponent; the
 * scan animation's package loader comes from AndroidModule.
 */
@UserScope
@Component(modules = {AndroidModule.class}, dependencies = {FsSecurityComponent.class})
public interface VirusScannerComponent {

    void inject(VirusScannerActivity activity);

    void inject(AntiVirusFragment fragment);

    void inject(AntiVirusFragment.PackageIconAnimator animator);

    void inject(ThreatsListFragment fragment);

    void inject(ThreatInfoFragment fragment);

    void inject(CleanSystemFragment fragment);
}
