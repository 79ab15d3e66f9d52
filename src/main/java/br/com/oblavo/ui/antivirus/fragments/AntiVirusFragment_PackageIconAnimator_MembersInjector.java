/*
 * Dagger injector for PackageIconAnimator. The animator's constructor calls the activity
 * component's inject, which lands in injectMembers and sets its loader field.
 */
package br.com.oblavo.ui.antivirus.fragments;

import br.com.oblavo.android.pm.PackageInfoLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AntiVirusFragment_PackageIconAnimator_MembersInjector
    implements MembersInjector<AntiVirusFragment.PackageIconAnimator> {
  private final Provider<PackageInfoLoader> loaderProvider;

  public AntiVirusFragment_PackageIconAnimator_MembersInjector(
      Provider<PackageInfoLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<AntiVirusFragment.PackageIconAnimator> create(
      Provider<PackageInfoLoader> loaderProvider) {
    return new AntiVirusFragment_PackageIconAnimator_MembersInjector(loaderProvider);
  }

  @Override
  public void injectMembers(AntiVirusFragment.PackageIconAnimator instance) {
    // One loader is fetched from the provider per inject call; the animator later returns that
    // instance from onCreateLoader.
    injectLoader(instance, loaderProvider.get());
  }

  public static void injectLoader(AntiVirusFragment.PackageIconAnimator instance,
      PackageInfoLoader loader) {
    instance.loader = loader;
  }
}
