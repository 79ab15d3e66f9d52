package fs.security.vpn.callback;

import fs.security.vpn.connectmanager.ApiBackoffHandler;

/**
 * Interface for clients to listen to the backoff event.
 */
public interface IVpnBackoffListener {
  /**
   * Receives the shared handler, used to cancel, retry now or read remaining time.
   */
  void onBackoff(ApiBackoffHandler backoffHandler);
}
