/*
 * Supplies fixed Oi values: contact phone, email, app package id and survey email subject, each
 * from a constant getter.
 */
package br.com.fs.nps.rules

class NpsHelpChannelsOi : NpsHelpChannels {
    override val contactCellPhone: String
        get() = "+5500000000002"

    override val contactEmail: String
        get() = "contact2@support.example"

    override val appPackage: String
        get() = "com.example.app2"

    override val emailSubject: String
        get() = "Pesquisa - Oi"
}
