/*
 * Holds form input helpers: shared date formats, a day-level date comparison, regex checks for
 * passwords and six-digit codes, and InputFilters that restrict what an EditText accepts. All the
 * formats use the default locale, captured once when the class loads. Both filter methods replace
 * the EditText's whole filter array, so any filters set earlier, such as a length limit, are
 * dropped.
 */
package com.jaldario.merchant.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {
    private static Locale locale = Locale.getDefault();
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
    public static final DateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", locale);
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);

    /**
     * 日期比较（只比较年月日），s晚于e返回1，同一天返回0，早于返回-1
     *
     * @param s
     * @param e
     * @return int
     */
    public static int compareDate(Calendar s, Calendar e) {

        // Compares year, then month, then day of month, and returns at the first field that
        // differs; hours and smaller fields are ignored. Example: in the same year, month 3
        // against month 5 returns -1; in the same year and month, day 10 against day 9 returns 1.
        if (s.get(Calendar.YEAR) >= e.get(Calendar.YEAR)) {
            if (s.get(Calendar.YEAR) > e.get(Calendar.YEAR)) {
                return 1;
            } else {
                if (s.get(Calendar.MONTH) >= e.get(Calendar.MONTH)) {
                    if (s.get(Calendar.MONTH) > e.get(Calendar.MONTH)) {
                        return 1;
                    } else {
                        if (s.get(Calendar.DAY_OF_MONTH) >= e.get(Calendar.DAY_OF_MONTH)) {
                            if (s.get(Calendar.DAY_OF_MONTH) > e.get(Calendar.DAY_OF_MONTH)) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } else {
                            return -1;
                        }
                    }
                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }

    }


    public static boolean isInvalidPassword(String password) {
        // Valid means 6 to 16 ASCII letters or digits, with the lookaheads rejecting all-digit and
        // all-letter strings. So abc123 returns false, while 123456, abcdef and abc-123 return
        // true.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        return !pattern.matcher(password).matches();
    }

    public static boolean isInvalidSixDigitCode(String code) {
        // matches requires the whole string to be exactly six digits, so 12345 and 1234567 both
        // count as invalid.
        Pattern pattern = Pattern.compile("\\d{6}");
        return !pattern.matcher(code).matches();
    }

    /**
     * 功能描述：输入框中只能是数字或者英文
     */
    public static void filterLettersAndDigits(EditText editText) {
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String allowed = "1234567890qwertyuiopasdfghjklzxcvbnm";
                // A single typed character is kept only if it is an ASCII letter or digit;
                // lowercasing it first lets uppercase letters pass.
                if (source.length() == 1) {
                    if (!(allowed.contains(source.toString().toLowerCase())))
                        return "";
                } else if (source.length() > 1) {
                    char[] chars = source.toString().toCharArray();// 将source转成字符数组
                    String kept = "";
                    for (char c : chars) {
                        String value = String.valueOf(c);
                        if (allowed.contains(value.toLowerCase())) {
                            kept += value;
                        }
                    }
                    return kept;
                }
                // Returning null keeps the source unchanged, which also covers deletions, where
                // the source is empty.
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * 功能描述：输入框中过滤特殊字符
     */
    public static void filterSpecialChars(EditText editText) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher m = p.matcher(source.toString());
                // One forbidden character rejects the whole source, so pasting ab!c inserts
                // nothing rather than abc.
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{inputFilter});
    }
}
