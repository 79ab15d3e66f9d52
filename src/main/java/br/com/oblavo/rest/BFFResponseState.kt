package br.com.oblavo.rest

/**
 * Outcome of a backend request: SUCCESS when it completed, otherwise ERROR.
 */
enum class BFFResponseState{
    /**
     * Request doComplete successfully
     */
    SUCCESS,
    /**
     * An error has occured during request
     */
    ERROR
}
