package br.com.fs.nps.respository

/**
 * Sealed class to represent the different states of the NPS call (Success or Error).
 */
sealed class NpsState
