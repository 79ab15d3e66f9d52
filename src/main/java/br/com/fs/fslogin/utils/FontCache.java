/*
 * Loads typefaces from the app's assets and keeps each, keyed by asset path, for the three custom
 * text views. Each applyFont overload reads the font name attribute, prefixes the fonts folder and
 * calls getTypeface, which checks the shared cache under a lock and creates a typeface only on its
 * first request. Entries are never removed.
 */
package br.com.fs.fslogin.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.collection.SimpleArrayMap;

import br.com.fs.fslogin.R;
import br.com.fs.fslogin.ui.support.views.GothamButton;
import br.com.fs.fslogin.ui.support.views.GothamEditText;
import br.com.fs.fslogin.ui.support.views.GothamTextView;

/**
 * Font caching implementation.
 */
public final class FontCache {

    private static final FontCache instance = new FontCache();

    private static final String tag = FontCache.class.getSimpleName();

    /**
     * Not synchronized itself; every access happens in getTypeface while holding lock.
     */
    private static final SimpleArrayMap<String, Typeface> typefaceCache =
            new SimpleArrayMap<String, Typeface>();

    private static final Object lock = new Object();

    private FontCache() {
        // private constructor, no need to instantiate this class.
    }

    public static FontCache getInstance() {
        return instance;
    }

    /**
     * The lock spans lookup, creation and insert, so concurrent first requests for one path create
     * one typeface; the Context is used only for that creation.
     */
    public Typeface getTypeface(final Context context, final String fontPath) {
        synchronized (lock) {
            Typeface typeface = typefaceCache.get(fontPath);
            if (typeface == null) {
                typeface = createTypeface(context, fontPath);
                typefaceCache.put(fontPath, typeface);
            }

            return typeface;
        }
    }

    private Typeface createTypeface(final Context context, final String fontPath) {
        // createFromAsset throws a RuntimeException for a missing asset; nothing is cached then,
        // so a later call retries.
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public void applyFont(final GothamTextView textView, final AttributeSet attrs) {
        final TypedArray typedArray =
                textView.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        // A name of x.ttf becomes the asset path fonts/x.ttf; without the attribute the view keeps
        // its current typeface.
        final String name = typedArray.getString(R.styleable.font_name);
        if (name != null) {
            textView.setTypeface(getTypeface(
                    textView.getContext(),
                    "fonts/" + name));
        }
        // Returns the TypedArray for reuse, so it must follow the last read.
        typedArray.recycle();
    }

    public void applyFont(final GothamButton button, final AttributeSet attrs) {
        final TypedArray typedArray =
                button.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        final String name = typedArray.getString(R.styleable.font_name);
        if (name != null) {
            button.setTypeface(getTypeface(
                    button.getContext(),
                    "fonts/" + name));
        }
        typedArray.recycle();
    }

    public void applyFont(final GothamEditText editText, final AttributeSet attrs) {
        final TypedArray typedArray =
                editText.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        final String name = typedArray.getString(R.styleable.font_name);
        if (name != null) {
            editText.setTypeface(getTypeface(
                    editText.getContext(),
                    "fonts/" + name));
        }
        typedArray.recycle();
    }
}
