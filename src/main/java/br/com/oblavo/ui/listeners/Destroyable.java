/*
 * Contract for objects that can be torn down and report it.
 */
package br.com.oblavo.ui.listeners;

public interface Destroyable {

    void destroy();

    boolean isDestroyed();
}
