package com.ibm.icux.text;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import java.text.FieldPosition;

/**
 * Splits a date pattern into elements and gives, for each element, its Calendar field, current
 * value, display text, value range and selectable options.
 */
public class StructuredDateFormat {

    private SimpleDateFormat _sdf;
    private DateFormatPattern _dfPattern;
    private Calendar _calendar;
    private DateFormatSymbols _dfs;
    private NumberFormat _nf;

    // For Year field
    private int _beforeYears = 10;
    /**
     * Year ranges are measured from the current calendar time: by default from 10 years before to
     * 20 years after.
     */
    private int _afterYears = 20;

    // For getDisplayValue method
    private StringBuffer _buf = new StringBuffer(32);
    /**
     * A buffer and position shared by getDisplayValue, so one instance must not be used by several
     * threads at once.
     */
    private FieldPosition _fp = new FieldPosition(0);

    public StructuredDateFormat(DateFormat dateFormat) {
        if (!(dateFormat instanceof SimpleDateFormat)) {
            throw new UnsupportedOperationException("The constructor only accepts a SimpleDateFormat object");
        }

        // The formatter is cloned because applyPattern is called on it later, which leaves the
        // caller's DateFormat untouched.
        _sdf = (SimpleDateFormat) dateFormat.clone();
        _dfPattern = new DateFormatPattern(_sdf.toPattern());
        _calendar = _sdf.getCalendar();
        // The calendar starts at the current time; setTime changes it, and every range and display
        // value depends on it.
        _calendar.setTimeInMillis(System.currentTimeMillis());
        _dfs = _sdf.getDateFormatSymbols();
        _nf = _sdf.getNumberFormat();
    }

    public void setYearRange(int before, int after) {
        if (before < 0 || after < 0) {
            // Zero is allowed and makes the range end at the current year on that side.
            throw new IllegalArgumentException("Year range arguments must be 0 or positive value");
        }

        _beforeYears = before;
        _afterYears = after;
    }


    public void setTime(long time) {
        _calendar.setTimeInMillis(time);
    }

    public int getElementCount() {
        return _dfPattern.getElementCount();
    }

    public int getCalendarFieldType(int elementIndex) {
        int cf;

        switch (_dfPattern.getElementType(elementIndex)) {
        case 0:
            cf = Calendar.ERA;
            break;
        case 1:
            cf = Calendar.YEAR;
            break;
        case 2:
            cf = Calendar.MONTH;
            break;
        case 3:
            cf = Calendar.DAY_OF_MONTH;
            break;
        case 4:
        case 5:
            cf = Calendar.HOUR_OF_DAY;
            break;
        case 6:
            cf = Calendar.MINUTE;
            break;
        case 7:
            cf = Calendar.SECOND;
            break;
        case 8:
            cf = Calendar.MILLISECOND;
            break;
        case 9:
            cf = Calendar.DAY_OF_WEEK;
            break;
        case 10:
            cf = Calendar.DAY_OF_YEAR;
            break;
        case 11:
            cf = Calendar.DAY_OF_WEEK_IN_MONTH;
            break;
        case 12:
            cf = Calendar.WEEK_OF_YEAR;
            break;
        case 13:
            cf = Calendar.WEEK_OF_MONTH;
            break;
        case 14:
            cf = Calendar.AM_PM;
            break;
        case 15:
        case 16:
            cf = Calendar.HOUR;
            break;
        case 18:
            cf = Calendar.YEAR_WOY;
            break;
        case 19:
            cf = Calendar.DOW_LOCAL;
            break;
        case 20:
            cf = Calendar.EXTENDED_YEAR;
            break;
        case 21:
            cf = Calendar.JULIAN_DAY;
            break;
        case 22:
            cf = Calendar.MILLISECONDS_IN_DAY;
            break;
        case 25:
            cf = Calendar.DAY_OF_WEEK;
            break;
        case 26:
            cf = Calendar.MONTH;
            break;
        default:
            // -1 marks a type with no matching Calendar field; getFieldValue passes it on as its
            // result.
            cf = -1;
            break;
        }

        return cf;
    }

    public int getFieldValue(int elementIndex) {
        int cf = getCalendarFieldType(elementIndex);
        if (cf == -1) {
            return -1;
        }
            
        return _calendar.get(cf);
    }

    public String getDisplayValue(int elementIndex) {
        int elemType = _dfPattern.getElementType(elementIndex);
        String elemValue;
        if (elemType == DateFormatPattern.TEXT) {
            // String literal
            return _dfPattern.getElementValue(elementIndex);

        } else if (elemType == DateFormatPattern.UNKNOWN) {
            // Unknown element type
            return null;

        } else {
            elemValue = _dfPattern.getElementValue(elementIndex);
            // Each element's own pattern text is applied to the shared formatter, so it prints
            // just that element from the current calendar.
            _sdf.applyPattern(elemValue);
            _buf.setLength(0);
            _sdf.format(_calendar, _buf, _fp);

            return _buf.toString();
        }
    }

    /**
     * Returns an array of min/max values for the element
     * 
     * @param elementIndex element index from which min/max value is returned
     * @return an array of min/max values of the element, or null when the
     *         element type has no value range
     */
    public int[] getValueRange(int elementIndex) {
        int elemType = _dfPattern.getElementType(elementIndex);
        // These types end here before the switch and always return null.
        if (elemType == DateFormatPattern.TEXT) {
            // Fixed string field, no range 
            return null;

        } else if (elemType == DateFormatPattern.UNKNOWN) {
            // type = UNKNOWN
            return null;

        } else if (elemType == 11) {
            // No value range for this element type
            return null;

        } else if (elemType == 17) {
            // No value range for this element type
            return null;

        } else if (elemType == 21) {
            // No value range for this element type
            return null;

        } else if (elemType == 23) {
            // No value range for this element type
            return null;

        } else if (elemType == 24) {
            // No value range for this element type
            return null;
        }


        // Initialize min/max value array
        int[] vrange = new int[2];
        switch (elemType) {
        case 0: // Era
            vrange[0] = getMinEra();
            vrange[1] = getMaxEra();
            break;

        case 1: // Year
            vrange[0] = getMinYear();
            vrange[1] = getMaxYear();
            break;

        case 2: // Month
            // Month values are 0-based, like Calendar.MONTH, so a twelve-month year gives 0 to 11.
            vrange[0] = 0;
            vrange[1] = getMaxMonth();
            break;

        case 3: // Day of month
            vrange[0] = 1;
            vrange[1] = getMaxDayOfMonth();
            break;

        case 4:
        case 5: // Hour in day
            vrange[0] = 0;
            vrange[1] = 23;
            break;

        case 6: // Minute
            vrange[0] = 0;
            vrange[1] = 59;
            break;

        case 7: // Second
            vrange[0] = 0;
            vrange[1] = 59;
            break;

        case 8: // Millisecond
            vrange[0] = 0;
            vrange[1] = 999;
            break;

        case 9: // Day of week
            vrange[0] = 1;
            vrange[1] = 7;
            break;

        case 10: // Day of year
            vrange[0] = 1;
            vrange[1] = getMaxDayOfYear();
            break;

        case 12: // Week of year
            vrange[0] = 1;
            vrange[1] = getMaxWeekOfYear();
            break;

        case 13: // Week of month
            vrange[0] = 1;
            vrange[1] = getMaxWeekOfMonth();
            break;

        case 14: // AM/PM marker
            vrange[0] = 0;
            vrange[1] = 1;
            break;

        case 15:
        case 16: // Hour in AM/PM
            vrange[0] = 0;
            vrange[1] = 11;
            break;

        case 18: // Year
            vrange[0] = getMinYear();
            vrange[1] = getMaxYear();
            break;

        case 19: // Local day of week
            vrange[0] = 1;
            vrange[1] = 7;
            break;

        case 20: // Extended year
            vrange[0] = getMinExtendedYear();
            vrange[1] = getMaxExtendedYear();
            break;

        case 22: // Millisecond in day
            vrange[0] = 0;
            // Milliseconds in a day: 24 * 60 * 60 * 1000 - 1 = 86,399,999.
            vrange[1] = 24 * 60 * 60 * 1000 - 1;
            break;

        case 25: // Stand alone day of week
            vrange[0] = 1;
            vrange[1] = 7;
            break;

        case 26: // Stand alone month
            vrange[0] = 0;
            vrange[1] = getMaxMonth();
            break;

        default:
            // Unsupported pattern field
            vrange = null;
            break;
        }

        return vrange;
    }

    /**
     * Returns an array of FieldOption objects represents pairs of 
     * a display string and a computational value for all available 
     * options of the element
     * 
     * @param elementIndex element index from which available options are returned
     * @return an array of FieldOption objects for all available options of the element,
     *         or null when the element has no option list
     */
    public FieldOption[] getAvailableOptions(int elementIndex) {

        // getMinYear and getMaxYear can return -1, so the range may be inverted; optionCount is
        // then zero or negative and getIntegerOptions returns null.
        int[] vrange = getValueRange(elementIndex);
        if (vrange == null) {
            return null;
        }

        int type = _dfPattern.getElementType(elementIndex);
        String pattern = _dfPattern.getElementValue(elementIndex);
        if (pattern == null) {
            return null;
        }

        // The number of times the pattern letter repeats selects the style, e.g. "MMM" gives width
        // 3 and short month names.
        int width = pattern.length(); // repetition of character
        // The range is inclusive: 0 to 11 gives 12 options.
        int optionCount = vrange[1] - vrange[0] + 1;

        // Create and return FieldOption array
        FieldOption[] options = null;

        switch (type) {
        case 0: // Era
            if (width >= 4) {
                String[] eraNames = _dfs.getEraNames();
                options = new FieldOption[optionCount];
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    // Symbol arrays are indexed by the Calendar value itself, so the option value
                    // and the array index are the same.
                    options[i] = new FieldOption(eraNames[opt], opt);
                }

            } else {
                String[] eras = _dfs.getEras();
                options = new FieldOption[optionCount];
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    options[i] = new FieldOption(eras[opt], opt);
                }
            }
            break;

        case 1: // Year
            if (width == 2) {
                // A width of 2 pads to exactly two digits and truncates longer values, e.g. 2024
                // becomes "24".
                options = getIntegerOptions(vrange[0], optionCount, 2, 2);
            } else {
                options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            }
            break;

        case 2: // Month
            String[] months = null;
            if (width == 5) {
                months = _dfs.getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
            } else if (width == 4) {
                // Full month 
                months = _dfs.getMonths();
            } else if (width == 3) {
                 // Short month
                 months = _dfs.getShortMonths();
            }

            options = new FieldOption[optionCount];
            if (months != null) {
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    options[i] = new FieldOption(months[opt], opt);
                }
            } else {
                // month number (Calendar.MONTH value + 1)
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    // Numeric months are shown 1-based, but the stored value stays the 0-based
                    // Calendar value.
                    options[i] = new FieldOption(zeroPaddingNumber(opt+1, width, Integer.MAX_VALUE), opt);
                }
            }
            break;

        case 3: // Day of month
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 4: // Hour in day, 0 shown as 24
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            // The first option, value 0, is shown as 24 while its value stays 0.
            options[0] = new FieldOption(zeroPaddingNumber(24, width, Integer.MAX_VALUE), 0);
            break;

        case 5: // Hour in day
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 6:
        case 7:
        case 8:
            // No option list for this element
            options = null;
            break;

        case 9: // Day of week
            String[] weekdays = null;
            if (width == 5) {
                weekdays = _dfs.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
            } else if (width == 4) {
                // Full weekday name 
                weekdays = _dfs.getWeekdays();
            } else {
                // Short weekday name
                weekdays = _dfs.getShortWeekdays();
            }

            options = new FieldOption[optionCount];
            for (int i = 0; i < optionCount; i++) {
                int opt = vrange[0] + i;
                // The weekday arrays are indexed from 1, matching the Calendar day-of-week values
                // 1 to 7.
                options[i] = new FieldOption(weekdays[opt], opt);
            }
            break;

        case 10: // Day of year
            // 
            // Day of Year value does not make sense as an option list. 
            // Thus, returning null here
            //
            options = null;
            break;

        case 12: // Week of year
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 13: // Week of month
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 14: // AM/PM marker
            String[] amPmStrings = _dfs.getAmPmStrings();
            if (amPmStrings != null) {
                options = new FieldOption[optionCount];
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    options[i] = new FieldOption(amPmStrings[opt], opt);
                }
            }
            break;

        case 15: // Hour in AM/PM, 0 shown as 12
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            // The first option, value 0, is shown as 12 while its value stays 0.
            options[0] = new FieldOption(zeroPaddingNumber(12, width, Integer.MAX_VALUE), 0);
            break;

        case 16: // Hour in AM/PM
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 18: // Year
            if (width == 2) {
                options = getIntegerOptions(vrange[0], optionCount, 2, 2);
            } else {
                options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            }
            break;

        case 19: // Local day of week
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 20: // Extended year
            options = getIntegerOptions(vrange[0], optionCount, width, Integer.MAX_VALUE);
            break;

        case 21:
        case 22:
            // No option list for this element
            options = null;
            break;

        case 25: // Stand alone day of week
            String[] standAloneWeekdays = null;
            if (width == 5) {
                standAloneWeekdays = _dfs.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
            } else if (width == 4) {
                standAloneWeekdays = _dfs.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.WIDE);
            } else {
                standAloneWeekdays = _dfs.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.ABBREVIATED);
            }

            options = new FieldOption[optionCount];
            for (int i = 0; i < optionCount; i++) {
                int opt = vrange[0] + i;
                options[i] = new FieldOption(standAloneWeekdays[opt], opt);
            }
            break;

        case 26: // Stand alone month
            String[] standAloneMonths = null;
            if (width == 5) {
                standAloneMonths = _dfs.getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
            } else if (width == 4) {
                // Full month 
                standAloneMonths = _dfs.getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.WIDE);
            } else if (width == 3) {
                 // Short month
                standAloneMonths = _dfs.getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.ABBREVIATED);
            }

            options = new FieldOption[optionCount];
            if (standAloneMonths != null) {
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    options[i] = new FieldOption(standAloneMonths[opt], opt);
                }
            } else {
                // month number (Calendar.MONTH value + 1)
                for (int i = 0; i < optionCount; i++) {
                    int opt = vrange[0] + i;
                    options[i] = new FieldOption(zeroPaddingNumber(opt+1, width, Integer.MAX_VALUE), opt);
                }
            }
            break;

        default:
            // Unsupported pattern field
            options = null;
            break;
        }

        return options;
    }

    /**
     * Pair of a display value and its computational value for an option
     * of a date format element.
     */
    public class FieldOption {

        private String _displayValue;
        private int _value;

        /**
         * Constructor.
         * @param displayValue display value for the option
         * @param value the value for the display value
         */
        public FieldOption(String displayValue, int value) {
            _displayValue = displayValue;
            _value = value;
        }

        /**
         * Returns a display value for the option
         * @return String The display value of the field
         */
        public String getDisplayValue() {
            return _displayValue;
        }

        /**
         * Returns the computational value for the option
         * 
         * @return int the value of the option
         */
        public int getValue() {
            return _value;
        }
    }

    /**
     * Returns null when there are no options, so callers that replace options[0] assume the range
     * is not empty.
     */
    private FieldOption[] getIntegerOptions(int min, int numOptions, int minDigit, int maxDigit) {
        if (numOptions <= 0) {
            return null;
        }

        FieldOption[] options = new FieldOption[numOptions];
        for (int i = 0; i < numOptions; i++) {
            int value = min + i;
            options[i] = new FieldOption(zeroPaddingNumber(value, minDigit, maxDigit), value);
        }

        return options;
    }

    /**
     * Changes the digit limits of the formatter's shared NumberFormat, so later formatting uses
     * the last settings made here.
     */
    private String zeroPaddingNumber(int integer, int minDigit, int maxDigit) {
        // Prepare NumberFormat
        _nf.setMinimumIntegerDigits(minDigit);
        _nf.setMaximumIntegerDigits(maxDigit);

        return _nf.format(integer);
    }

    private int getMaxMonth() {
        Calendar cal = (Calendar)_calendar.clone();
        // The day is set to 1 before the month moves so that a day such as the 31st cannot roll
        // over into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        cal.add(Calendar.YEAR, +1);

        // Last day of the year gives the max month value
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.MONTH);
    }

    private int getMaxDayOfMonth() {
        // Get max days in month from last day value of the month
        Calendar cal = (Calendar)_calendar.clone();
        // Day 1 exists in every month, so adding one month lands on the first of the next month,
        // and going back one day gives the month's length.
        cal.set(Calendar.DAY_OF_MONTH, 1); // Always valid day in the month
        cal.add(Calendar.MONTH, +1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    private int getMaxDayOfYear() {
        // Get max day of year value from last day of year
        Calendar cal = (Calendar)_calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, 0);
        cal.add(Calendar.YEAR, +1);

        // Step back to the last day of the year
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    private int getMinEra() {
        Calendar cal = (Calendar)_calendar.clone();
        // The year is moved with EXTENDED_YEAR so the move can cross an era boundary; the
        // resulting era is the lower bound.
        cal.add(Calendar.EXTENDED_YEAR, -1 * _beforeYears);
        return cal.get(Calendar.ERA);
    }

    private int getMaxEra() {
        Calendar cal = (Calendar)_calendar.clone();
        cal.add(Calendar.EXTENDED_YEAR, _afterYears);
        return cal.get(Calendar.ERA);
    }

    private int getMinYear() {
        Calendar cal = (Calendar)_calendar.clone();

        int baseEra = _calendar.get(Calendar.ERA);

        // Roll back the base calendar to N back year
        cal.add(Calendar.EXTENDED_YEAR, -1 * _beforeYears);

        // Retrieve roll-backed Calendar values
        int year = cal.get(Calendar.YEAR);
        int era = cal.get(Calendar.ERA);
        int range;

        // Going back in time should not raise the era; if it does, -1 is returned as a marker that
        // no range was found.
        if (baseEra < era) {
            // Era value is changed internally, re-computation is required
            range = -1;

        } else if (baseEra > era) {
            // Range spans into an earlier era
            cal.add(Calendar.EXTENDED_YEAR, _beforeYears + _afterYears);
            // When the earlier-era start still reaches the base era at the far end, the range
            // starts at year 1 of the base era.
            if (baseEra <= cal.get(Calendar.ERA)) {
                range = 1;
            } else {
                range = -1; // Range < Min, re-computation is required
            }            

        } else {
            range = year;
        }

        return range;
    }

    private int getMaxYear() {
        Calendar cal = (Calendar)_calendar.clone();

        int baseEra = _calendar.get(Calendar.ERA);

        // Roll forward the base calendar to N years forward
        cal.add(Calendar.EXTENDED_YEAR, _afterYears);

        // Retrieve rolled Calendar values
        int year = cal.get(Calendar.YEAR);
        int era = cal.get(Calendar.ERA);
        int range;

        // Going forward in time should not lower the era; if it does, -1 is returned as a marker
        // that no range was found.
        if (baseEra > era) {
            // Max range is less than current range, re-computation is required
            range = -1;

        } else if (baseEra < era) {
            // Max range reaches into a later era
            cal.add(Calendar.EXTENDED_YEAR, -1 * (_beforeYears + _afterYears));
            if (baseEra >= cal.get(Calendar.ERA)) {
                // Check if ERA can be moved by +1 or not
                cal.set(Calendar.ERA, baseEra + 1);
                if (baseEra == cal.get(Calendar.ERA)) {
                    // ERA did not move, use the YEAR value as is
                    range = cal.get(Calendar.YEAR);
                } else {
                    // ERA moved, step back one year to stay in the base era
                    cal.add(Calendar.YEAR, -1);
                    if (baseEra == cal.get(Calendar.ERA)) {
                        // Max = the last valid year in the base era
                        range = cal.get(Calendar.YEAR);
                    } else {
                        range = 1; 
                    }
                }

            } else {
                // Max range < current range, re-computation is required
                range = -1;
            }            

        } else {
            range = year;
        }

        return range;
    }

    private int getMaxWeekOfYear() {
        // Last week of the current year
        Calendar cal = (Calendar)_calendar.clone();
	return cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
    }

    private int getMaxWeekOfMonth() {
        // Week of month of the last day of the month
        Calendar cal = (Calendar)_calendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, +1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
	// The last day of the month falls in the highest week of that month.
	return cal.get(Calendar.WEEK_OF_MONTH);
    }

    private int getMinExtendedYear() {
        Calendar cal = (Calendar)_calendar.clone();
        cal.add(Calendar.EXTENDED_YEAR, -1 * _beforeYears);
        return cal.get(Calendar.EXTENDED_YEAR);
    }

    private int getMaxExtendedYear() {
        Calendar cal = (Calendar)_calendar.clone();
        cal.add(Calendar.EXTENDED_YEAR, _afterYears);
        return cal.get(Calendar.EXTENDED_YEAR);
    }
}
