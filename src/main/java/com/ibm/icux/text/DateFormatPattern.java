package com.ibm.icux.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

/**
 * DateFormatPattern is a utility class to parse a date formatting pattern string,
 * such as "yyyy/M/d H:mm:ss".  Once parsed, a DateFormatPattern object can be asked
 * to check if the pattern contains a specific date field, basic statistics, or
 * a normalized pattern string.
 */
public class DateFormatPattern {

    /**
     * Constant for specifying the full formatting style.
     */
    public static final int FULL = 0;

    /**
     * Constant for specifying the formatting style, which is shorter
     * than FULL.
     */
    public static final int LONG = 1;

    /**
     * Constant for specifying the formatting style, which is even
     * shorter than LONG.
     */
    public static final int MEDIUM = 2;

    /**
     * Constant for specifying the formatting style, which is even
     * shorter than MEDIUM.
     */
    public static final int SHORT = 3;

    /**
     * Constant for specifying unset.
     */
    public static final int NONE = 4;

    /**
     * Default date field combination.
     */
    public static final int DF_DEFAULT = -1;

    /**
     * Date field combination with year, month, day and weekday.
     */
    public static final int DF_YMDW = 0;

    /**
     * Date field combination with year, month and day.
     */
    public static final int DF_YMD = 1;

    /**
     * Date field combination with only year and month.
     */
    public static final int DF_YM = 2;

    /**
     * Date field combination with only year.
     */
    public static final int DF_Y = 3;

    /**
     * Date field combination with only month, day and weekday.
     */
    public static final int DF_MDW = 4;

    /**
     * Date field combination with only month and day.
     */
    public static final int DF_MD = 5;

    /**
     * Date field combination with only month.
     */
    public static final int DF_M = 6;

    /**
     * Date field combination with only day and weekday.
     */
    public static final int DF_DW = 7;

    /**
     * Date field combination with only day.
     */
    public static final int DF_D = 8;

    /**
     * Date field combination with weekday only.
     */
    public static final int DF_W = 9;

    private static final int MAX_FIELDSET = DF_W;

    /**
     * Default time field combination.
     */
    public static final int TF_DEFAULT = -1;

    /**
     * A special date field type ordinal for "TEXT"
     */
    public static final int TEXT = 255;

    /**
     * Constant for an unknown element type or field combination.
     */
    public static final int UNKNOWN = -1;

    /**
     * The index of each letter is its field type. ITEM_NAMES, META_DATE_FIELD_SETS and the numbers
     * in getDateFields all depend on this order.
     */
    private static final char[] PATTERN_LETTERS = {
        'G',    // ERA
        'y',    // YEAR
        'M',    // MONTH
        'd',    // DATE
        'k',    // HOUR_OF_DAY1
        'H',    // HOUR_OF_DAY0
        'm',    // MINUTE
        's',    // SECOND
        'S',    // FRACTIONAL_SECOND
        'E',    // DAY_OF_WEEK
        'D',    // DAY_OF_YEAR
        'F',    // DAY_OF_WEEK_IN_MONTH
        'w',    // WEEK_OF_YEAR
        'W',    // WEEK_OF_MONTH
        'a',    // AM_PM
        'h',    // HOUR1
        'K',    // HOUR0
        'z',    // TIMEZONE
        'Y',    // YEAR_WOY
        'e',    // DOW_LOCAL
        'u',    // EXTENDED_YEAR
        'g',    // JULIAN_DAY
        'A',    // MILLISECONDS_IN_DAY
        'Z',    // TIMEZONE_RFC
        'v',    // TIMEZONE_GENERIC
        'c',    // STANDALONE_DAY
        'L'     // STANDALONE_MONTH
    };
    /**
     * The map covers characters 0x40 through 0x7F, which includes every ASCII letter. The index is
     * the character minus 0x40, so 'y' (0x79) lands at 57.
     */
    private static final int  PATTERN_LETTER_MAP_BASE = 0x0040;
    private static final int[] PATTERN_LETTER_MAP = new int[64];

    static {
        // Maps a pattern letter to its field type ordinal (the index in
        // PATTERN_LETTERS[]); any other character maps to TEXT
        Arrays.fill(PATTERN_LETTER_MAP, TEXT);
        for (int i = 0;i < PATTERN_LETTERS.length; i++) {
            // Letters absent from PATTERN_LETTERS keep TEXT and so parse as literal text.
            PATTERN_LETTER_MAP[PATTERN_LETTERS[i] - PATTERN_LETTER_MAP_BASE] = i;
        }
    }

    // Field types kept for each date field combination
    // (0 = ERA, 1 = YEAR, 2 = MONTH, 3 = DATE, 9 = DAY_OF_WEEK)
    private static final int[][] META_DATE_FIELD_SETS = {
        /* DF_YMDW */ {0, 1, 2, 3, 9},
        /* DF_YMD  */ {0, 1, 2, 3},
        /* DF_YM   */ {0, 1, 2},
        /* DF_Y    */ {0, 1},
        /* DF_MDW  */ {2, 3, 9},
        /* DF_MD   */ {2, 3},
        /* DF_M    */ {2},
        /* DF_DW   */ {3, 9},
        /* DF_D    */ {3},
        /* DF_W    */ {9},
    };

    /**
     * Literal text Strings and PatternFields, in pattern order.
     */
    private ArrayList _parsedPattern;
    /**
     * Bit n is set when field type n occurs anywhere in the pattern.
     */
    private BitSet _fields;
    private String _pattern;

    /**
     * Creates a new DateFormatPattern and parses the given pattern string.
     * Pattern letters are mapped to field types by a fixed table, regardless
     * of any calendar type.
     * @param pattern - a pattern string for date and/or time
     */
    public DateFormatPattern(String pattern) {
        _fields = new BitSet(PATTERN_LETTERS.length);
        _parsedPattern = new ArrayList(16);
        _pattern = pattern;
        // Parsing happens once, here, and nothing resets it. A null pattern throws
        // NullPointerException.
        parse();
    }

    /**
     * Gets the original pattern string specified.
     * @return the original pattern string
     */
    public String getPatternString() {
        return _pattern;
    }

    /**
     * Gets the normalized pattern string, in which all text between
     * fields is quoted.
     * <pre>
     *     yyyy-M-d H:mm:ss => yyyy'-'M'-'d' 'H':'mm':'ss
     * </pre>
     * @return the normalized pattern string
     */
    public String getNormalizedPatternString() {
        StringBuffer sb = new StringBuffer();
        for (int fieldNum = 0; fieldNum < getElementCount(); fieldNum++) {
            // Only text is quoted and escaped. Field letters are rebuilt from type and width, so
            // the original quoting is not reproduced.
            if (getElementType(fieldNum) == TEXT) {
                sb.append('\'');
                sb.append(escapeSingleQuote(getElementValue(fieldNum)));
                sb.append('\'');
            } else {
                sb.append(getElementValue(fieldNum));
            }
        }
        return sb.toString();
    }

    /**
     * Check if the pattern contains the specified replace field type.
     * @param field - type - one of date/time element type
     * @return true if the pattern contains the given field
     */
    public boolean contains(int field) {
        // A negative field throws IndexOutOfBoundsException, while types past the last letter
        // return false.
        return _fields.get(field);
    }

    /**
     * Checks if the pattern is a date pattern, and if so, return the type ordinal
     * @return date field types
     */
    public int getDateFields() {
        // Era and all time fields are ignored. Each branch stops at the first missing field in the
        // chain year, month, day, weekday, so yyyy/d gives DF_Y and M E gives DF_M.
        int type = UNKNOWN;
        // 1 = YEAR, 2 = MONTH, 3 = DATE, 9 = DAY_OF_WEEK
        if (contains(1)) {
            if (contains(2)) {
                if (contains(3)) {
                    if (contains(9)) {
                        type = DF_YMDW;
                    } else {
                        type = DF_YMD;
                    }
                } else {
                    type = DF_YM;
                }
            } else {
                type = DF_Y;
            }
        } else if (contains(2)) {
            if (contains(3)) {
                if (contains(9)) {
                    type = DF_MDW;
                } else {
                    type = DF_MD;
                } 
            } else {
                type = DF_M;
            }
        } else if (contains(3)) {
            if (contains(9)) {
                type = DF_DW;
            } else {
                type = DF_D;
            }
        } else if (contains(9)) {
            type = DF_W;
        }
        return type;
    }

    /**
     * Gets the number of fields.  Fields include replcement field
     * types and any text between the fields.
     * @return the number of field
     */
    public int getElementCount() {
        return _parsedPattern.size();
    }

    /**
     * Gets the element type for the given element number.  If the
     * given element number is out-of-bounds, UNKNOWN (-1) is returned.
     * If the specified element is not a replacement field but simply
     * a text, TEXT (255) is returned.
     * @return the element type
     * @see #TEXT
     */
    public int getElementType(int elementNum) {
        if (elementNum < 0 || elementNum >= getElementCount()) {
            return UNKNOWN;
        }
        int type = UNKNOWN;
        Object obj = _parsedPattern.get(elementNum);
        if (obj instanceof PatternField) {
            type = ((PatternField)obj).getType();
        } else { // this item is a text
            type = TEXT;
        }
        return type;
    }

    /**
     * Gets the element value for the given element number.  If the
     * given element number is out-of-bounds, null is returned.
     * @return the element value
     * @see #TEXT
     */
    public String getElementValue(int elementNum) {
        if (elementNum < 0 || elementNum >= getElementCount()) {
            return null;
        }
        String value = null;
        Object obj = _parsedPattern.get(elementNum);
        if (obj instanceof PatternField) {
            int type = ((PatternField)obj).getType();
            int len = ((PatternField)obj).getWidth();
            StringBuffer sb = new StringBuffer(8);
            for (int i = 0;i < len; i++) {
                // A YEAR field of width 4 gives yyyy.
                sb.append(PATTERN_LETTERS[type]);
            }
            value = sb.toString();
        } else { // this item is a text
            value = (String)obj;
        }
        return value;
    }

    /**
     * Returns a pattern string that keeps only the fields of the specified
     * date field combination.  Text between kept fields is quoted.
     * @param fieldCombination - field combination ordinal
     * @return the date pattern
     */
    public String trimDateFields(int fieldCombination) {
        // fieldCombination must be DF_YMDW through DF_W. DF_DEFAULT or UNKNOWN would index the
        // table at -1 and throw.
        StringBuffer sb = new StringBuffer();
        int type, len;
        Object element;
        boolean trimming = false;
        // Holds the text seen since the last kept field. It is written only when another kept
        // field follows, or at the end.
        String lastText = null;
        for (int i = 0;i < _parsedPattern.size(); i++) {
            element = _parsedPattern.get(i);
            if (element instanceof PatternField) {
                type = ((PatternField)element).getType();
                len = ((PatternField)element).getWidth();
                // Check if this field type is included in date
                boolean dropit = true;
                for (int j = 0;j < META_DATE_FIELD_SETS[fieldCombination].length; j++) {
                    if (type == META_DATE_FIELD_SETS[fieldCombination][j]) {
                        dropit = false;
                        break;
                    }
                }
                // Text after a dropped field is ignored until the next kept field, but text before
                // it stays in lastText and joins that field: M/d/yyyy trimmed to DF_YM gives
                // M'/'yyyy.
                if (dropit) {
                    trimming = true;
                } else {
                    if (lastText != null) {
                        // always escaped
                        sb.append('\'');
                        sb.append(escapeSingleQuote(lastText));
                        sb.append('\'');
                    }
                    for (int j = 0;j < len; j++) {
                        sb.append(PATTERN_LETTERS[type]);
                    }
                    trimming = false;
                    lastText = null;
                }
            } else { // TEXT
                if (!trimming) {
                    lastText = (String)element;
                }
            }
        }

        if (lastText != null) {
            // The pattern ended on a kept field followed by text, so the text is kept whole.
            if (!trimming) {
                sb.append('\'');
                sb.append(escapeSingleQuote(lastText));
                sb.append('\'');
            } else {
                // delimit by " de " or ". " or trailing non-letter characters
                int startPos = lastText.indexOf(" de ");
                if (startPos == -1) {
                    startPos= lastText.indexOf(". ");
                    if( startPos < 0 ) { // none found, drop trailing non-letter characters
                        startPos = lastText.length();
loop:
                        while( 0 < startPos ) {
                            char ch = lastText.charAt(startPos-1);
                            // Digits, ASCII letters and every non-ASCII character stop the scan,
                            // so only trailing ASCII punctuation and spaces are removed. For
                            // example, yyyy/M/d trimmed to DF_YM gives yyyy'/'M.
                            if( ch>='0'&&ch<='9' || ch>='A'&&ch<='Z' || ch>='a'&&ch<='z' || ch>'\u007f' ) {
                                break loop;
                            } else {
                                --startPos;
                            }
                        }
                    } else { // keep the period of ". "
                        // For example, d. M. yyyy trimmed to DF_MD ends in M'.', dropping only the
                        // space.
                        startPos += 1;
                    }
                }
                // Text made only of stripped characters, or starting with the delimiter, leaves
                // nothing to write.
                if( startPos > 0 ) {
                    sb.append('\'');
                    sb.append(escapeSingleQuote(lastText.substring(0,startPos)));
                    sb.append('\'');
                }
            }
        }
        return sb.toString();
    }


    /**
     * Groups each run of one pattern letter into a PatternField whose width is the run length, and
     * everything else into text elements. Adjacent quoted and unquoted text merge into one
     * element, so H' h 'mm gives H, the text " h ", then mm.
     */
    private void parse() {
        boolean afterQuote = false;
        boolean inQuote = false;
        StringBuffer sb = new StringBuffer();
        int type = TEXT;
        int count = 1;

        for (int i = 0;i < _pattern.length(); i++) {
            char ch = _pattern.charAt(i);
            if (ch == '\'') {
                if (afterQuote) {
                    // Two quotes in a row stand for one quote in the text.
                    sb.append(ch);
                    afterQuote = false;
                } else {
                    afterQuote = true;
                    // A quote, opening or closing, ends any pending field run, so yy'x'yy yields
                    // two YEAR fields of width 2.
                    if (type != TEXT) {
                        PatternField f = new PatternField(type, count);
                        _parsedPattern.add(f);
                        _fields.set(type);
                        type = TEXT;
                    }
                }
                inQuote = !inQuote;
                continue;
            }
            afterQuote = false;

            if (inQuote) {
                sb.append(ch);
                continue;
            }

            int cIdx = TEXT;
            if (ch >= PATTERN_LETTER_MAP_BASE && ch < (PATTERN_LETTER_MAP_BASE + PATTERN_LETTER_MAP.length)) {
                cIdx = PATTERN_LETTER_MAP[ch - PATTERN_LETTER_MAP_BASE];
            }

            if (cIdx == TEXT) {
                // Text is appended before the run check, so every character of a text run is kept.
                sb.append(ch);
            }

            if (cIdx == type) {
                count++;
                continue;
            }

            // The run changed, so the previous element is flushed before the new run starts.
            if (type == TEXT) {
                if (sb.length() > 0) {
                    _parsedPattern.add(sb.toString());
                    sb.setLength(0);
                }
            } else {
                PatternField f = new PatternField(type, count);
                _parsedPattern.add(f);
                _fields.set(type);
            }
            type = cIdx;
            count = 1;
        }

        // Flushes whatever run is still open at the end of the pattern.
        if (type == TEXT) {
            if (sb.length() > 0) {
                _parsedPattern.add(sb.toString());
            }
        } else {
            PatternField f = new PatternField(type, count);
            _parsedPattern.add(f);
            _fields.set(type);
        }
    }

    /**
     * Replace single quote with two single quotes.  A single quote in
     * text needs to be escaped when making a pattern string, since a
     * single quote starts quoted text there.
     * <pre>
     *     "o'clock" => "o''clock"
     *     "'text'" => "''text''"
     * </pre>
     **/
    private String escapeSingleQuote(String in) {
        StringBuffer sb = new StringBuffer(in.length() + 5);
        for (int i = 0;i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == '\'') {
                sb.append('\'');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Width is the number of repeated letters, for example 4 for yyyy.
     */
    private class PatternField {
        private int _type;
        private int _length;

        PatternField(int type, int length) {
            _type = type;
            _length = length;
        }

        int getType() {
            return _type;
        }

        int getWidth() {
            return _length;
        }
    }

    /**
     * Indexed by field type, so it must stay in the order of PATTERN_LETTERS.
     */
    private static final String[] ITEM_NAMES = {
        /*0*/  "ERA", "YEAR", "MONTH", "DATE", "HOUR_OF_DAY1",
        /*5*/  "HOUR_OF_DAY0", "MINUTE", "SECOND", "FRACTIONAL_SECOND", "DAY_OF_WEEK",
        /*10*/ "DAY_OF_YEAR", "DAY_OF_WEEK_IN_MONTH", "WEEK_OF_YEAR", "WEEK_OF_MONTH", "AM_PM",
        /*15*/ "HOUR1",  "HOUR0", "TIMEZONE", "YEAR_WOY", "DOW_LOCAL",
        /*20*/ "EXTENDED_YEAR", "JULIAN_DAY", "MILLISECONDS_IN_DAY", "TIMEZONE_RFC", "TIMEZONE_GENERIC",
        /*25*/ "STANDALONE_DAY", "STANDALONE_MONTH" };

    /**
     * Dump the internal structure of DateFormatPattern object into
     * the returned string.  It may be used for debug purpose.
     * @return String object that presents internal structure of the object
     */
    public String toString() {
        PatternField field;
        StringBuffer sb = new StringBuffer();
        sb.append("<");
        sb.append(_pattern);
        sb.append(">\n");
        for (int i = 0;i < _parsedPattern.size(); i++) {
            Object elem = _parsedPattern.get(i);
            sb.append("\tElement(");
            sb.append(i);
            sb.append("): ");
            if (elem instanceof String) {
                sb.append("type=TEXT, value=\"");
                sb.append(elem);
                sb.append("\"");
            } else {
                field = (PatternField)elem;
                sb.append("type=");
                sb.append(ITEM_NAMES[field.getType()]);
                sb.append("(");
                sb.append(PATTERN_LETTERS[field.getType()]);
                sb.append("), width=");
                sb.append(field.getWidth());
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
