package fs.security.vpn.callback;

/** Interface for clients to cancel the api request. */
public interface ICancelApiCallback {
  /**
   * Both request classes here forward this to their api request's cancel.
   */
  void cancelApiRequest();
}
