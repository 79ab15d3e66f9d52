package br.com.fs.nps.respository

/**
 * Data class to handle the Error state of the remote repository.
 */
data class NpsErrorState (
        val errorMsg: String
) : NpsState()
