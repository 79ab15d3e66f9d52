/*
 * Carrier identifier strings, with a type annotation limiting which values annotated code may use.
 */
package br.com.fs.fslogin.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarrierConstant {

    public static final String HERO = "hero";
    public static final String VIVO = "vivo";
    public static final String VIVO_B2B = "vivob2b";
    public static final String TIM = "tim";
    public static final String OI = "oi";
    public static final String FS = "learning";

    /**
     * Source retention means lint checks annotated values against these six constants, and the
     * annotation is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HERO, VIVO, VIVO_B2B, TIM, OI, FS})
    public @interface CarrierName {
    }
}
