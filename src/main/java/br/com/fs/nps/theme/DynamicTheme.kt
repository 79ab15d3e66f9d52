/*
 * Base type whose subclasses each return one style resource id.
 */
package br.com.fs.nps.theme

abstract class DynamicTheme {
    abstract fun getTheme(): Int
}
