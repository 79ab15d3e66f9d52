/*
 * Integer type codes carried by FsSecurityEvent, grouped by area. AbstractActivity checks event
 * types against the Firebase codes to sign out, and against COMPLETED_FROM_SERVICE to mark
 * scanning done.
 */
package br.com.oblavo.security.fs;

public interface FsConstants {

  interface Firebase {
    int CURRENT_USER_NOT_AUTHENTICATED = 8001;
    int TOKEN_WITHOUT_EXTREF = 8002;
    int NOT_AUTHENTICATED_WITHIN_FIREBASE_UI = 8003;
  }

  interface Sdk {

    int SDK_INITIALIZATION_SUCCESS = 2001;
  }

  interface Scan {

    int STARTED = 3001;
    int COMPLETED = 3002;
    int PAUSED = 3003;
    int RESUMED = 3004;
    int STOPPED = 3005;
    int COMPLETED_FROM_SERVICE = 3006;

    //Scan related results
    int THREAT_FOUND = 4004;
    int REMOVED = 4005;

    //Component details
    int NETWORK_INFO = 5008;
  }
}
