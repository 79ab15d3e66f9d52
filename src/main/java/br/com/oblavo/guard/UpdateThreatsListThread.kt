/*
 * Appends one threat to the cached "app_cache:virus_list" on a background thread. Existing entries
 * are copied into a DuplicateFilterArrayList, the new threat is added and the list is written
 * back, unless the cache is destroyed.
 */
package br.com.oblavo.guard

import br.com.fs.guard.model.Threat
import br.com.oblavo.cache.AppCache
import br.com.oblavo.utils.DuplicateFilterArrayList

class UpdateThreatsListThread  : Thread {

    private val threat: Threat

    constructor(threat: Threat) : super() {
        this.threat = threat
    }

    override fun run() {
        val appCache = AppCache.getInstance()
        if (appCache.isDestroyed) return

        val threats = appCache.get("app_cache:virus_list") as? List<*>
        val currentThreatList = DuplicateFilterArrayList<Threat?>()
        // Entries that are not Threat instances are added as null.
        threats?.forEach { currentThreatList.add(it as? Threat) }

        currentThreatList.add(threat)

        appCache.put("app_cache:virus_list", currentThreatList)
    }
}
