/*
 * Adds two theme-switch callbacks, dark and light, to the base view.
 */
package br.com.oblavo.mvp.views;

public interface DashboardView extends AbstractView {

    void darkMode();
    void lightMode();
}
