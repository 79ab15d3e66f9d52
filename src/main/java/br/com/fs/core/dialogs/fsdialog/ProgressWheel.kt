/*
 * Draws a 270-degree arc whose start angle moves on by the time passed since the previous frame.
 * It keeps asking for new frames only while the view itself is VISIBLE.
 */
package br.com.fs.core.dialogs.fsdialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An indeterminate spinner: an arc that turns while the view is shown, [spinSpeed] turns per second.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The stroke is 4 dp, turned into pixels with the screen density.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4 * resources.displayMetrics.density
        color = 0xFF1E88E5.toInt()
    }
    private val bounds = RectF()
    private var spinSpeed = 0.75f
    private var angle = 0f
    private var lastFrame = 0L

    fun setSpinSpeed(turnsPerSecond: Float) {
        spinSpeed = turnsPerSecond
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.currentTimeMillis()
        if (lastFrame != 0L) {
            // Degrees turned since the last frame. For example, 16 ms at 0.75 turns per second is
            // 16 × 0.75 × 360 / 1000 = 4.32. While lastFrame is still 0, the first frame draws
            // without turning.
            angle = (angle + (now - lastFrame) * spinSpeed * 360f / 1000f) % 360f
        }
        lastFrame = now
        // The drawing bounds are inset by the stroke width so the round-capped stroke stays inside
        // the view.
        val inset = paint.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, angle, 270f, false, paint)
        if (visibility == VISIBLE) {
            postInvalidateOnAnimation()
        }
    }
}
