/*
 * Supplies the DefaultLoginThemeNoConnection style, the fallback theme of
 * DynamicStyleFactoryNoConnection.
 */
package br.com.fs.fsuicomponents.theme

import br.com.fs.connectionsdk.R

/**
 * Default Theme
 */
class DefaultThemeNoConnection : DynamicThemeNoConnection {
    override val theme: Int
        get() = R.style.DefaultLoginThemeNoConnection
}
