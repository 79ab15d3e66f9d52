/*
 * Dagger component for the safe-browsing activity and its fragments, combining AndroidModule with
 * the objects FsSecurityComponent exposes. Each inject method fills the @Inject members of one
 * screen class, and @UserScope bindings live as long as one instance of this component.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.AndroidModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.safebrowsing.BlockCategoryFragment;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingActivity;
import br.com.oblavo.ui.safebrowsing.SafeBrowsingFragment;
import br.com.oblavo.ui.safebrowsing.WhiteListFragment;

import dagger.Component;

/**
 * Component of the safe-browsing screen and its fragments.
 */
@UserScope
@Component(modules = {AndroidModule.class}, dependencies = {FsSecurityComponent.class})
public interface SafeBrowsingComponent {

    void inject(SafeBrowsingActivity safeBrowsingActivity);

    void inject(SafeBrowsingFragment safeBrowsingFragment);

    void inject(BlockCategoryFragment blockCategoryFragment);

    void inject(WhiteListFragment whiteListFragment);
}
