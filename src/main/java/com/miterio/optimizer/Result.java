package com.miterio.optimizer;

import android.os.Parcelable;

/**
 * Marker for every result an optimizer hands back to its listeners.
 */
public interface Result extends Parcelable {
}
