/*
 * Contract for a store of locked package names whose in-memory edits are persisted through save().
 */
package com.miterio.optimizer.applock;

import java.util.Set;

public interface AppLockStore {
    void init();

    boolean addPackage(String pkgName);

    boolean removePackage(String pkgName);

    void refresh();

    boolean isLocked(String pkg);

    Set<String> getAll();

    void save();
}
