// Stand-in for the antivirus vendor's core SDK (com.peltara.sdkcoresecurity), a commercial binary that no
// registry serves: the error that a failed initialization reports.
package com.peltara.sdkcoresecurity;

public class SdkCoreException extends Exception {
    public SdkCoreException(String message) {
        super(message);
    }
}
