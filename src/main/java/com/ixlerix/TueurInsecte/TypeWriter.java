/*
 * Animates a label by replacing its text with ever-longer prefixes, one character per tick posted
 * on the view's own queue every characterDelay milliseconds.
 */
package com.ixlerix.TueurInsecte;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label that types its text out one character at a time.
 */
public class TypeWriter extends TextView {

    private CharSequence text;
    private int index;
    private long characterDelay = 100;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // The pre-increment shows one character on the first tick; for "abc" the ticks show
            // "a", "ab", "abc", and the third stops posting.
            setText(text.subSequence(0, ++index));
            if (index < text.length()) {
                postDelayed(characterAdder, characterDelay);
            }
        }
    };

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;
        setText("");
        // Drops any pending tick so that a restart never runs two chains at once.
        removeCallbacks(characterAdder);
        postDelayed(characterAdder, characterDelay);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }
}
