/*
 * Builds an InputFilter that removes every character StringUtils reports as emoji or a special
 * symbol.
 */
package com.jaldario.merchant.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {

    /** Drops emoji and symbols such as @#$%&*<>/ from what is typed or set. */
    public static InputFilter invalidCharFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; ) {
                    // Characters are taken one code point at a time, so a surrogate pair is tested
                    // as a whole and i moves past both halves.
                    String c = new String(Character.toChars(Character.codePointAt(source, i)));
                    if (!StringUtils.containsEmoji(c) && !StringUtils.containsSpecialChar(c)) {
                        kept.append(c);
                    }
                    i += c.length();
                }
                // Returning null keeps the input unchanged; otherwise the filtered text replaces
                // it, e.g. pasting "a@b" gives "ab". The source's spans are not kept.
                return kept.length() == end - start ? null : kept;
            }
        };
    }
}
