package fs.security.vpn.callback;

/** Interface for clients to get the logout callback. */
public interface ILogoutCallback {
  /**
   * Takes no arguments, so the receiver gets no logout details.
   */
  void logOut();
}
