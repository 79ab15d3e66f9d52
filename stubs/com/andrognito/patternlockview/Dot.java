// Stand-in for com.andrognito.patternlockview.PatternLockView.Dot (andrognito PatternLockView library), top-level here.
package com.andrognito.patternlockview;

/**
 * One cell of the 3x3 grid; id = row * 3 + column.
 */
public final class Dot {

    private final int mRow;
    private final int mColumn;

    public Dot(int row, int column) {
        mRow = row;
        mColumn = column;
    }

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }

    public int getId() {
        return mRow * PatternLockView.DOT_COUNT + mColumn;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dot && ((Dot) o).mRow == mRow && ((Dot) o).mColumn == mColumn;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }
}
