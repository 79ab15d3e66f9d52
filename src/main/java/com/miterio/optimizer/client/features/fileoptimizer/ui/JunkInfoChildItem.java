/*
 * Wraps one child JunkInfo as a selectable entry under a JunkInfoItem, with its selection state
 * held in GetMoreSpaceItemBase.
 */
package com.miterio.optimizer.client.features.fileoptimizer.ui;

import com.miterio.optimizer.client.features.getmorespace.GetMoreSpaceItemBase;
import com.miterio.optimizer.file.model.JunkInfo;

public final class JunkInfoChildItem extends GetMoreSpaceItemBase {
    private JunkInfo junkInfo;

    public JunkInfoChildItem(JunkInfo junkInfo) {
        this.junkInfo = junkInfo;
    }

    public JunkInfo getJunkInfo() {
        return junkInfo;
    }

    public void setJunkInfo(JunkInfo junkInfo) {
        this.junkInfo = junkInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JunkInfoChildItem that = (JunkInfoChildItem) o;

        // Equality and hashCode depend only on the wrapped JunkInfo, so selection never affects
        // them; two items wrapping null are equal.
        return junkInfo != null ? junkInfo.equals(that.junkInfo) : that.junkInfo == null;
    }

    @Override
    public int hashCode() {
        return junkInfo != null ? junkInfo.hashCode() : 0;
    }
}//Junk Child Info Item ends
