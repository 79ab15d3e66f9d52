package br.com.fs.fslogin.utils.extensions

import br.com.fs.fslogin.login.provider.LoginProvider

object LoginInfoHolder {

        fun isBff(): Boolean = LoginProvider.isBff()

        fun isVivo(): Boolean = "vivo" == LoginProvider.getCarrier()

        fun isOi(): Boolean = "oi" == LoginProvider.getCarrier()

        /**
         * Joins config name and carrier, e.g. carrier "vivo" gives "<name>-vivo-android".
         */
        fun getAppId() = "${LoginProvider.getConfig().name}-${LoginProvider.getCarrier()}-android"

        /**
         * The BFF host family (login-platform BFF) is used when the app set it through LoginProvider.setBff.
         */
        fun isBffEnabled(): Boolean = isBff()

        /**
         * The app that calls the platform, sent as X-FS-Requester-Name.
         */
        fun getRequesterName(): String = getAppId()

        /**
         * BFF answers carry transaction id and custom token at the top level; the phone-auth service
         * nests them in "data".
         */
        fun hasFlatPinResponse(): Boolean = isBffEnabled()

        /**
         * A validated PIN's token goes through the platform's authorization, with the Claro and landline
         * flags, for hero (Claro users) and Vivo (landlines); the others sign in with it directly.
         */
        fun isCustomTokenWithFlags(): Boolean = "hero" == LoginProvider.getCarrier() || isVivo()

        /**
         * On a 404 from authorization, a primary carrier shows "not authorised"; Vivo opens its trial.
         */
        fun isPrimaryCarrier(): Boolean = !isVivo()

        fun isSecondaryCarrier(): Boolean = isVivo()

        object BuildFlags {
                /**
                 * The PIN calls go to the BFF when it is enabled.
                 */
                fun isEnabled(): Boolean = isBffEnabled()
        }
}
