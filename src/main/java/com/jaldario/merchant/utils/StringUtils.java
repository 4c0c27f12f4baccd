/*
 * Null-safe string checks and clean-ups for input filters and display code: emptiness, emoji and
 * symbol detection, whitespace removal, digit extraction and a width count.
 */
package com.jaldario.merchant.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Used with find(), so one of these symbols anywhere in the text is enough to match.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*+=|{}\\[\\]<>/\\\\\"'￥…【】《》]");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a full-width space counts as content.
        return s == null || s.trim().length() == 0;
    }

    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        // Walks by code point, so a character above U+FFFF is compared as one value rather than as
        // two surrogate halves.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** Symbols such as @#$%&*<>/ and ￥【】《》. */
    public static boolean containsSpecialChar(String s) {
        return s != null && SPECIAL_CHAR.matcher(s).find();
    }

    /** Drops line breaks and tabs and trims. */
    public static String clean(String s) {
        // Tabs and line breaks inside the text are removed, not replaced, e.g. "a\tb " gives "ab".
        return s == null ? "" : s.replaceAll("[\\t\\r\\n]", "").trim();
    }

    /** The digits of s in order, e.g. "08:30" gives "0830". */
    public static String extractDigits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** Length with each non-ASCII character counted as 2. */
    public static int getDisplayLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts UTF-16 units, so a character outside the BMP counts 4, and "ab中" gives 4.
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
