/*
 * Receives each malicious or suspicious threat found, as a Threat.
 */
package br.com.fs.guard.callbacks

import br.com.fs.guard.model.Threat

public interface RTPListener {
    fun onMaliciousOrSuspiciousThreatFound(threat: Threat)
}
