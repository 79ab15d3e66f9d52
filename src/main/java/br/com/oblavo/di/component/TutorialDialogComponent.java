/*
 * Dagger component that injects the tutorial dialog fragment with TutorialModule's bindings and
 * the objects FsSecurityComponent exposes, under @UserScope.
 */
package br.com.oblavo.di.component;

import br.com.oblavo.di.modules.TutorialModule;
import br.com.oblavo.di.scopes.UserScope;
import br.com.oblavo.ui.dialogs.tutorial.TutorialDialogFragment;

import dagger.Component;

/**
 * Component of the tutorial dialog.
 */
@UserScope
@Component(modules = {TutorialModule.class}, dependencies = {FsSecurityComponent.class})
public interface TutorialDialogComponent {

    void inject(TutorialDialogFragment tutorialDialogFragment);
}
