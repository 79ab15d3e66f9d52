/*
 * Compile-time string constants naming carriers, one identifier per constant.
 */
package br.com.fs.fsuicomponents.base

object CarrierConstant {

    const val FSENSINA = "fsensina"

    const val VIVO = "vivo"

    const val VIVO_B2B = "vivo_b2b"

    const val TIM = "tim"

    const val HERO = "hero"

    const val OI = "oi"

    const val FS = "fs"
}
