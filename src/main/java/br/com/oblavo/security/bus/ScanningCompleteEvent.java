package br.com.oblavo.security.bus;

/**
 * Event indicating scanning is complete.
 */
public class ScanningCompleteEvent extends FsSecurityEvent {

  /**
   * The type is passed through unchecked, as for every FsSecurityEvent.
   */
  public ScanningCompleteEvent(int type) {
    super(type);
  }
}
