/*
 * Receives the name of each changed app op from PermissionObserver.
 */
package com.miterio.optimizer.client.support.permission;

public interface PermissionStatusChange {

    void onPermissionStatusChanged(String op);
}
