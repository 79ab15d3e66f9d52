/*
 * Receives the provisioning outcome: the resolved ext ref value, or one of Provisioning's error
 * codes with a message.
 */
package br.com.fs.fslogin.provision;

public interface ProvisionCallback {

    void onSuccess(String extRefValue);

    void onError(int errorCode, String errorMsg);

}
