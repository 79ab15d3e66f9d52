/*
 * Sets an underline span from start to end and returns the same SpannableString.
 */
@file:JvmName("ExtensionKt")

package com.fs.inapp.features.iap.util

import android.text.SpannableString
import android.text.style.UnderlineSpan

fun SpannableString.underline(start: Int, end: Int): SpannableString {
    this.setSpan(UnderlineSpan(), start, end, 0)
    return this
}
