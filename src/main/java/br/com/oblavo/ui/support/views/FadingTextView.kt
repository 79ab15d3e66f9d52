package br.com.oblavo.ui.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import br.com.oblavo.R

/**
 * A text view that shows its texts (attribute texts) one after another, fading each in and out
 * every interval milliseconds while it is attached, until stop() is called.
 */
class FadingTextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var texts: Array<CharSequence>? = null
    private var interval = 15000L
    private var index = 0
    private var stopped = false

    private val next = object : Runnable {
        override fun run() {
            val all = texts ?: return
            if (stopped || all.isEmpty()) return
            text = all[index]
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein))
            index = (index + 1) % all.size
            postDelayed(this, interval)
        }
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FadingTextView)
            texts = a.getTextArray(R.styleable.FadingTextView_texts)
            interval = Math.abs(a.getInteger(R.styleable.FadingTextView_interval, 15000)).toLong()
            a.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!stopped && !isInEditMode) post(next)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    /**
     * Stops on the text shown; the view does not cycle again.
     */
    fun stop() {
        stopped = true
        removeCallbacks(next)
        clearAnimation()
    }
}
