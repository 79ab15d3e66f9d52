/*
 * Compile-time string constants naming products, alongside CarrierConstant.
 */
package br.com.fs.fsuicomponents.base

object ProductConstant {

    const val LEARNING = "learning"

    const val SECURITY = "security"

    const val FUNAMBOL = "funambol"
}
