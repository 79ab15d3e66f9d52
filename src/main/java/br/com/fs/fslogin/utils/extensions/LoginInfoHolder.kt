package br.com.fs.fslogin.utils.extensions

import br.com.fs.fslogin.login.provider.LoginProvider

class LoginInfoHolder {

    companion object LoginInfo {
        fun isBff(): Boolean = LoginProvider.isBff()

        fun isVivo(): Boolean = "vivo" == LoginProvider.getCarrier()

        fun isOi(): Boolean = "oi" == LoginProvider.getCarrier()

        /**
         * Joins config name and carrier, e.g. carrier "vivo" gives "<name>-vivo-android".
         */
        fun getAppId() = "${LoginProvider.getConfig().name}-${LoginProvider.getCarrier()}-android"
    }
}
