/*
 * Constant string keys shared by the NPS code; HERO matches a help-channels carrier key.
 */
package br.com.fs.nps.bff

object Constants {
    val HERO = "hero"

}
