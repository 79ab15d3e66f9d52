package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Provides a fallback for view creation when intercepting alone is not enough.
 */
public fun interface FallbackViewCreator {
    /**
     * Callers must handle a null result and the declared reflection exceptions.
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class)
    public fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View?
}
