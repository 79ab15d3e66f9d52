/*
 * Receives each threat to add to, or drop from, a kept threat list.
 */
package br.com.fs.guard

import br.com.fs.guard.model.Threat

interface ThreatListener {
    fun computateThreat(isRemoved: Boolean, threat: Threat)
}
