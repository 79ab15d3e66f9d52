package br.com.fs.fsuicomponents.theme

/**
 * A carrier's look for the no-connection screen.
 */
interface DynamicThemeNoConnection {
    /**
     * Style resource applied to the screen.
     */
    val theme: Int
}
