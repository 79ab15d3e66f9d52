// Stand-in for com.andrognito.patternlockview.PatternLockView (andrognito PatternLockView library):
// draws a 3x3 grid of dots, follows a touch drag through them and reports the pattern to its listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws with fixed colours (white, red in WRONG mode, light grey for unselected dots)
 * and fixed sizes, where the library takes its colours, dot sizes and path width from XML
 * attributes and setters.
 */
public class PatternLockView extends View {

    /**
     * The grid is fixed at 3x3 in this stub, while the library lets the dot count be set through
     * the dotCount attribute or setDotCount, and its Dot ids follow that count.
     */
    public static final int DOT_COUNT = 3;

    /** View modes, as int constants the way the library declares them. */
    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    private final List<Dot> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mViewMode = PatternViewMode.CORRECT;
    private float mLastX = -1;
    private float mLastY = -1;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only go to View and are never read here, so layout attributes such as
     * dotCount or pathWidth have no effect in this stub.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStrokeWidth(8f);
        mPathPaint.setStyle(Paint.Style.STROKE);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        mListeners.remove(listener);
    }

    public void setViewMode(int mode) {
        mViewMode = mode;
        invalidate();
    }

    public int getViewMode() {
        return mViewMode;
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    public void clearPattern() {
        mPattern.clear();
        mViewMode = PatternViewMode.CORRECT;
        mLastX = mLastY = -1;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
            l.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot whose hit circle (a third of the cell) holds the point, or null. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int col = 0; col < DOT_COUNT; col++) {
                float dx = x - centerX(col);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(row, col);
                }
            }
        }
        return null;
    }

    /** Adds the dot, and any dot lying midway between it and the last one, as the library does. */
    private boolean addDot(Dot dot) {
        if (dot == null || mPattern.contains(dot)) {
            return false;
        }
        if (!mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            int dr = dot.getRow() - last.getRow();
            int dc = dot.getColumn() - last.getColumn();
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                Dot middle = new Dot(last.getRow() + dr / 2, last.getColumn() + dc / 2);
                if (!mPattern.contains(middle)) {
                    mPattern.add(middle);
                }
            }
        }
        mPattern.add(dot);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mViewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
                    l.onStarted();
                }
                trackMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                trackMove(event.getX(), event.getY());
                mLastX = mLastY = -1;
                invalidate();
                if (!mPattern.isEmpty()) {
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
                        l.onComplete(pattern);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackMove(float x, float y) {
        mLastX = x;
        mLastY = y;
        if (addDot(hitDot(x, y))) {
            List<Dot> progress = new ArrayList<>(mPattern);
            for (PatternLockViewListener l : new ArrayList<>(mListeners)) {
                l.onProgress(progress);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mViewMode == PatternViewMode.WRONG ? Color.RED : Color.WHITE;
        mPathPaint.setColor(color);
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        for (int i = 1; i < mPattern.size(); i++) {
            Dot a = mPattern.get(i - 1);
            Dot b = mPattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), mPathPaint);
        }
        if (!mPattern.isEmpty() && mLastX >= 0) {
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mLastX, mLastY, mPathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int col = 0; col < DOT_COUNT; col++) {
                boolean selected = mPattern.contains(new Dot(row, col));
                mDotPaint.setColor(selected ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(col), centerY(row), selected ? radius * 1.5f : radius, mDotPaint);
            }
        }
    }
}
