/*
 * Product identifier strings; the source-retained StringDef lets lint restrict annotated values to
 * these three constants.
 */
package br.com.fs.fslogin.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductConstant {
    public static final String FUNAMBOL = "funambol";
    public static final String SECURITY = "security";
    public static final String LEARNING = "learning";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FUNAMBOL, SECURITY, LEARNING})
    public @interface ProductName {
    }
}
