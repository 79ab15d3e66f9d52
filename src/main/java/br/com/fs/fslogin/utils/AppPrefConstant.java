/*
 * String key names; fields in the nested interface are implicitly public, static and final,
 * referenced as Key constants.
 */
package br.com.fs.fslogin.utils;

public class AppPrefConstant {
    public interface Key{
        String FINISHED_PROVISIONING_SUCCESSFUL = "finishedSuccessful";
        String PRODUCT = "product";
        String CARRIER = "carrier";
        String CORRELATION_ID = "correlationId";
        String IS_STAGE = "isStage";
        String IS_LANDING_PHONE = "isLandingPhone";
        String IS_CLARO = "isClaro";
    }
}
