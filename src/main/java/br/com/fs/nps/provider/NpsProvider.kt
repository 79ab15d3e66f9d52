/*
 * Sets up the NpsAnalytics singleton with the supplied FsAnalytics instance.
 */
package br.com.fs.nps.provider

import br.com.fs.fsanalytics.FsAnalytics
import br.com.fs.nps.util.NpsAnalytics

object NpsProvider {

    fun initNpsAnalytics(fsAnalytics: FsAnalytics) {
        NpsAnalytics.getInstance(fsAnalytics)
    }
}
