/*
 * String constants for analytics events, grouped as category, action, label, screen and flow
 * values.
 */
package br.com.fs.fslogin.utils

class SecurityConstAnalyticsTags {
    companion object {
        val ANALYTICS_CATEGORY_LOGIN_UI = "login ui"
        val ANALYTICS_ACTION_BUTTON_PRESSED = "button pressed"
        val ANALYTICS_LABEL_ENTER = "enter"
        val ANALYTICS_SCREEN_MSISDN = "login msisdn"
        val ANALYTICS_CONTINUE_LOGIN = "continue_login"
    }
}
