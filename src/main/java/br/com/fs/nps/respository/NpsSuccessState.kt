package br.com.fs.nps.respository

/**
 * Data class to handle the Success state of the remote repository.
 */
data class NpsSuccessState (
        val msg: String
) : NpsState()
