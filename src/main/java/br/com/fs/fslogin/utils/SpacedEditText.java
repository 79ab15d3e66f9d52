/*
 * An edit field that shows its text with a space after every character but the last, each space
 * scaled by a ScaleXSpan, while keeping the text as set. setText records the plain text and
 * displays the spaced form, setSelection turns plain indices into spaced ones, and getUnspacedText
 * returns the recorded text.
 */
package br.com.fs.fslogin.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import br.com.fs.fslogin.R;

import com.google.android.material.textfield.TextInputEditText;

public final class SpacedEditText extends TextInputEditText {

    /**
     * Scale factor for each inserted space, from spacingProportion with default 1.0; the
     * one-argument constructor leaves it at 0.
     */
    private float spacing;
    /**
     * Set only in setText, so typing into the spaced Editable does not change it.
     */
    private SpannableStringBuilder unspacedText = new SpannableStringBuilder("");

    public SpacedEditText(final Context context) {
        super(context);
    }

    public SpacedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context, attrs);
    }

    void initSpacing(Context context, AttributeSet attrs) {
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.SpacedEditText);
        spacing = typedArray.getFloat(R.styleable.SpacedEditText_spacingProportion, 1.0f);
        typedArray.recycle();
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        unspacedText = new SpannableStringBuilder(text);
        super.setText(spaceText(text), BufferType.SPANNABLE);
    }

    @Override
    public void setSelection(final int index) {

        // Map the unspaced index onto the spaced text, clamped to its bounds
        int newIndex = Math.min(index * 2 - 1, unspacedText.length() * 2 - 1);
        // For 1234 shown as 1 2 3 4, plain index 3 maps to 5, just after the 3; index 0 gives -1,
        // raised here to 0, as is any result for empty text.
        newIndex = Math.max(newIndex, 0);

        try {
            super.setSelection(newIndex);
        } catch (final IndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException(
                    e.getMessage() + ", requestedIndex=" + index + ", newIndex= " + newIndex +
                            ", originalText=" + unspacedText);
        }
    }

    private SpannableStringBuilder spaceText(final CharSequence text) {
        final SpannableStringBuilder spacedText = new SpannableStringBuilder();

        int length = text.length();
        int index = -1;

        //Removed last character here so I can grab it directly
        for (int i = 0; i < length - 1; i++) {
            final char chr = text.charAt(i);

            // Positions 1, 3, 5 and so on are where each space lands, so the span covers only the
            // space, never a character.
            index += 2;
            spacedText.append(chr);
            spacedText.append(" ");
            spacedText.setSpan(
                    new ScaleXSpan(spacing), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //Append the last character without a trailing space
        if (length != 0) {
            spacedText.append(text.charAt(length - 1));
        }

        return spacedText;
    }

    public Editable getUnspacedText() {
        return unspacedText;
    }
}
