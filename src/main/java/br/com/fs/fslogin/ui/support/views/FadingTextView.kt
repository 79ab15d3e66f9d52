/*
 * Text view that loops through texts read from its XML attributes, fading each one in, waiting an
 * interval, then fading it out and moving to the next. cycleText starts the loop by posting a
 * delayed runnable on the view's handler, and the end of the fade-out calls cycleText again. The
 * attached and stopped flags, set by window attach and detach and by stop, decide whether
 * animations start and whether the loop goes on. cancelAnimation removes the pending runnable and
 * cancels the running animation.
 */
package br.com.fs.fslogin.ui.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatTextView

import br.com.fs.fslogin.R

class FadingTextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var texts: Array<CharSequence>? = null
    private var index: Int = 0
    private var stopped = false
    // Default used only when no attributes are given; with attributes the fallback is 14500 ms.
    private var interval = 15000
    private var fadeInAnimation : Animation? = AnimationUtils.loadAnimation(context, R.anim.fadein)
    private var fadeOutAnimation: Animation? = AnimationUtils.loadAnimation(context, R.anim.fadeout)
    private var attached = true
    private var fadeOutCallback: Runnable? = null

    private fun markAttached() {
        attached = true
    }

    private fun markDetached() {
        attached = false
        cancelAnimation()
    }

    // stopped is never set back, so the startAnimation override refuses every later animation,
    // even after the view is attached again.
    fun stop() {
        attached = false
        stopped = true
        cancelAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        markDetached()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        markAttached()
    }

    init {
        attrs?.let { readAttributes(it) }
    }

    private fun readAttributes(attrs: AttributeSet) {

        val a = context.obtainStyledAttributes(attrs, R.styleable.FadingTextView)
        texts = a.getTextArray(R.styleable.FadingTextView_texts)
        // Negative values become positive, so an interval of -3000 gives 3000 ms.
        this.interval = Math.abs(a.getInteger(R.styleable.FadingTextView_interval, 14500))
        resources.getInteger(android.R.integer.config_longAnimTime)
        a.recycle()
    }

    // Skips the animation while the view is hidden or stopped; cycleText relies on this gate.
    override fun startAnimation(animation: Animation?) {
        if(isShown && !stopped){
            super.startAnimation(animation)
        }
    }

    fun cycleText() {
        if (isInEditMode) return
        if (texts != null) {
            text = texts!![index]
            startAnimation(fadeInAnimation)
            handler.postDelayed(Runnable {
                startAnimation(fadeOutAnimation)
                // The fade-out may not have started (view hidden or stopped), so use the view's current animation
                animation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    // The loop goes on only while the view is shown and attached, so detaching or
                    // calling stop ends it after the current fade.
                    override fun onAnimationEnd(animation: Animation) {
                        if (isShown && attached) {
                            // Wraps to 0 after the last text, so with three texts the index runs
                            // 0, 1, 2, 0.
                            index = if (index == texts!!.size - 1) 0 else index + 1
                            cycleText()
                        }
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })
            }.also { fadeOutCallback = it }, interval.toLong())
        }
    }

    private fun cancelAnimation() {
        // The safe call covers a handler that is null once the view has left its window.
        fadeOutCallback?.let { handler?.removeCallbacks(it) }
        animation?.cancel()
    }

}
