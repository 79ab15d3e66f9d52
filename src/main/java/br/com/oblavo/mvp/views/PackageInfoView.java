/*
 * Adds callbacks for package info success or failure, a forced trial, and a protection-view update
 * that takes a float total with a list of Protection items.
 */
package br.com.oblavo.mvp.views;

import br.com.oblavo.rest.response.fs.PackageInfoData;
import br.com.oblavo.ui.models.Protection;

import java.util.List;

public interface PackageInfoView extends AbstractView {

    void updateProtectionView(float total, List<Protection> protectionList);
    void onPackageInfoSuccess(PackageInfoData data);
    void onForceTrial();
    void onPackageInfoFailure();
}
