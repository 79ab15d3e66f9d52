package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.safebrowsing.BlockCategoryFragment;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingFragment;
import br.com.oblavo.ui.safebrowsing.WhiteListFragment;

import dagger.Component;

/**
 * Injects the safe browsing screen and its fragments from the app's FsSecurityComponent; the
 * browser list's loader comes from AndroidModule.
 */
@UserScope
@Component(modules = {AndroidModule.class}, dependencies = {FsSecurityComponent.class})
public interface SafeBrowsingComponent {

    void inject(SafeBrowsingActivity activity);

    void inject(SafeBrowsingFragment fragment);

    void inject(BlockCategoryFragment fragment);

    void inject(WhiteListFragment fragment);
}
