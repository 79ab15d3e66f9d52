package br.com.oblavo.security.bus;

/**
 * Firebase login related event.
 */

public final class FirebaseLoginEvent extends FsSecurityEvent {

  /**
   * The type is an unchecked int; AbstractActivity signs out on two of the FsConstants.Firebase
   * codes.
   */
  public FirebaseLoginEvent(int type) {
    super(type);
  }
}
