package br.com.oblavo.security.bus;

/**
 * All events from the package should extend this class and expose any relevant
 * data via provided methods.
 */
public abstract class FsSecurityEvent {

  /**
   * Set once in the constructor and never changed; subscribers dispatch on this value alone.
   */
  private int mType;

  public FsSecurityEvent(int type) {
    mType = type;
  }

  /**
   * Returns the type code of this event.
   */
  public int getType() {
    return mType;
  }
}
