// Stand-in for the antivirus vendor's core SDK (com.peltara.sdkcoresecurity), a commercial binary that no
// registry serves: the listener that SdkCoreSecurity.initialize reports to.
package com.peltara.sdkcoresecurity;

public interface SdkCoreSecurityListener {
    void onInitializationSuccess(String message);

    void onInitializationFailure(SdkCoreException e);
}
