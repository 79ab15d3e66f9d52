/*
 * The two possible login outcomes, used as LoginOutcome's status type.
 */
package br.com.fs.fslogin.ui.activity;

public enum LoginStatus {
    SUCCESS,
    ERROR
}
