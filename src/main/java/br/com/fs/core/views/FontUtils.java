/*
 * Loads Typeface objects from the app's assets and applies them to text views, buttons, edit texts
 * and TextInputLayout. getTypeface caches each typeface in a static map keyed by asset path under
 * a lock, so each font file is read once per process. The AttributeSet overloads, called from the
 * Gotham view constructors, read a file name from the custom font styleable and prefix it with
 * fonts/, while the String overloads expect a full asset path such as FONT_REGULAR. convertToPx
 * converts dp to pixels.
 */
package br.com.fs.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import br.com.fs.core.R;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public final class FontUtils {

    private static final float FLOAT_VALUE = 0.5f;
    private static final String FONT = "fonts/";
    private static final String TAG = FontUtils.class.getSimpleName();
    public static final String FONT_LIGHT = FONT + "OpenSans-Light.ttf";
    public static final String FONT_REGULAR = FONT + "OpenSans-Regular.ttf";
    public static final String FONT_SEMI_BOLD = FONT + "OpenSans-Semibold.ttf";
    private static final FontUtils fontUtils = new FontUtils();
    /**
     * SimpleArrayMap is not synchronized; the only reads and writes after setup happen inside
     * getTypeface under objectLock.
     */
    private static final SimpleArrayMap<String, Typeface> fonts;
    private static final Object objectLock = new Object();

    static {

        fonts = new SimpleArrayMap<>();

    }

    private FontUtils() {
        // Constructor
    }

    public static FontUtils getInstance() {

        return fontUtils;

    }

    public Typeface getTypeface(final Context context, String font) {

        synchronized (objectLock) {

            Typeface typeface = fonts.get(font);

            if (typeface == null) {

                // A cache miss loads the asset and stores it; createFromAsset throws for a missing
                // asset, so nothing is cached in that case.
                typeface = createFromAssets(context, font);
                fonts.put(font, typeface);

            }

            return typeface;

        }

    }

    private Typeface createFromAssets(final Context context, String font) {

        return Typeface.createFromAsset(context.getAssets(), font);

    }

    /**
     * Reads the font file name from the XML "name" attribute and applies it
     * from the "fonts/" assets folder.
     */
    public void setFont(GothamTextView textView, AttributeSet attrs) {

        final TypedArray ta = textView.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        // The name attribute is prefixed with "fonts/". If the attribute is absent, getString
        // gives null and the view keeps its current typeface.
        final String name = ta.getString(R.styleable.font_name);
        if (name != null) {
            final Typeface myTypeface = getInstance().getTypeface(textView.getContext(), FONT + name);
            textView.setTypeface(myTypeface);
        }
        // Hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();

    }

    /**
     * Same attribute lookup as the GothamTextView overload, for GothamButton.
     */
    public void setFont(GothamButton gothamButton, AttributeSet attrs) {

        final TypedArray ta = gothamButton.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        final String name = ta.getString(R.styleable.font_name);
        if (name != null) {
            final Typeface myTypeface = getInstance().getTypeface(gothamButton.getContext(), FONT + name);
            gothamButton.setTypeface(myTypeface);
        }
        ta.recycle();

    }

    public void setFont(GothamEditText gothamEditText, AttributeSet attrs) {

        final TypedArray ta = gothamEditText.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        final String name = ta.getString(R.styleable.font_name);
        if (name != null) {
            final Typeface myTypeface = getInstance().getTypeface(gothamEditText.getContext(), FONT + name);
            gothamEditText.setTypeface(myTypeface);
        }
        ta.recycle();

    }

    /**
     * Serves any other TextView subclass, including GothamRadioButton, which has no overload of
     * its own.
     */
    public void setFont(TextView textView, AttributeSet attrs) {

        final TypedArray ta = textView.getContext().obtainStyledAttributes(attrs, R.styleable.font);
        final String name = ta.getString(R.styleable.font_name);
        if (name != null) {
            final Typeface myTypeface = getInstance().getTypeface(textView.getContext(), FONT + name);
            textView.setTypeface(myTypeface);
        }
        ta.recycle();

    }

    /**
     * Path overloads take the full asset path with no fonts/ prefix added, for example
     * FONT_SEMI_BOLD.
     */
    public void setFont(EditText editText, String path) {

        final Typeface myTypeface = getInstance().getTypeface(editText.getContext(), path);
        editText.setTypeface(myTypeface);

    }

    public void setFont(TextView textView, String path) {

        final Typeface myTypeface = getInstance().getTypeface(textView.getContext(), path);
        textView.setTypeface(myTypeface);

    }

    /**
     * Uses the cached typeface, unlike the three-argument overload below.
     */
    public void setFont(TextInputLayout textView, String path) {

        final Typeface myTypeface = getInstance().getTypeface(textView.getContext(), path);
        textView.setTypeface(myTypeface);

    }

    public void setFont(Button button, String path) {

        final Typeface myTypeface = getInstance().getTypeface(button.getContext(), path);
        button.setTypeface(myTypeface);

    }

    /**
     * Used to set the font to hint for TextInputLayout and error message.
     *
     * @param textInputLayoutView TextInputLayout instance.
     * @param path                Path of your font.
     * @param context             Context of activity.
     */
    public void setFont(TextInputLayout textInputLayoutView, String path, Context context) {

        // Does nothing for a null layout; the typeface here is built from assets on each call and
        // not taken from the cache.
        if (textInputLayoutView != null) {

            Typeface tf = Typeface.createFromAsset(context.getAssets(), path);

            if (textInputLayoutView.getEditText() != null) {

                textInputLayoutView.getEditText().setTypeface(tf);

            }

            try {

                // Reaches the private collapsing text helper's paint by field name so the floating
                // hint draws with the same typeface; if those fields are not found, the exception
                // is swallowed and only the inner EditText changes.
                Field mHintField = textInputLayoutView.getClass().getDeclaredField("mCollapsingTextHelper");
                mHintField.setAccessible(true);

                Object mHintObject = mHintField.get(textInputLayoutView);

                mHintField = mHintObject.getClass().getDeclaredField("mTextPaint");
                mHintField.setAccessible(true);

                ((TextPaint) mHintField.get(mHintObject)).setTypeface(tf);

            }

            catch (Exception e) {

                // Hint font is optional; reflection failures are ignored.

            }

        }

    }

    public static int convertToPx(Context context, int dp) {

        if (context.getResources() != null
                && context.getResources().getDisplayMetrics() != null) {

            // Adding 0.5 before truncating rounds to nearest for positive values: 5 dp at density
            // 1.5 gives 7.5 + 0.5 = 8 px. Without resources or display metrics the dp value is
            // returned unchanged.
            return (int) (dp * context.getResources().getDisplayMetrics().density + FLOAT_VALUE);

        } else {

            return dp;

        }

    }

}
