package com.ibm.icux.text;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.DateFormatPatternRepository;
import com.ibm.icux.util.CalendarType;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Date;

//
// Formats a range between 2 date values, omitting the fields
// shared by both values where the pattern allows it
//
public class DateRangeFormat {

    //
    // Equality levels between 2 date values
    // represented by Calendar fields
    //
    private static final int EQL_NONE  = 0;
    /**
     * Levels are cumulative: a higher level means every coarser field also matched, and the values
     * index _patternPairs directly.
     */
    private static final int EQL_YEAR  = 1;
    private static final int EQL_MONTH = 2;
    private static final int EQL_DAY   = 3;

    private Calendar             _cal;
    private int                  _baseFields;
    private int                  _style;
    private ULocale              _locale;

    private SimpleDateFormat     _sdformat;
    private DateFormatPattern    _basePattern;
    private String               _basePatternStr;
    /**
     * Default range pattern; {0} receives the formatted start value and {1} the formatted end
     * value through MessageFormat.
     */
    private String               _rangePattern = "{0} - {1}";

    // 4 formatting pattern pairs for each equality level
    private String[][] _patternPairs = new String[4][];

    public DateRangeFormat(Calendar cal, int style, ULocale locale) {
	this(cal, DateFormatPattern.DF_DEFAULT, style, locale);
    }

    /**
     * A dateFields value of DF_DEFAULT means the field set is read from the pattern the factory
     * returns instead of being given by the caller.
     */
    public DateRangeFormat(Calendar cal, int dateFields, int style, ULocale locale) {
	_cal = cal;
	_baseFields = dateFields;
	_style = style;
	_locale = locale;
	
	// Split the given full pattern
	_sdformat = (SimpleDateFormat) DateFormatFactory.INSTANCE.get(cal, dateFields, style,
								      DateFormatPattern.TF_DEFAULT, DateFormatPattern.NONE, locale);
	// The pattern is read back from the formatter so that the split and the comparisons use
	// exactly what the formatter would print.
	_basePatternStr = _sdformat.toPattern();
	_basePattern = new DateFormatPattern(_basePatternStr);
	
	// Check given date fields
	if (dateFields == DateFormatPattern.DF_DEFAULT) {
	    // getPatterns switches on this value, so only DF_YMDW to DF_W are accepted there; anything
	    // else raises InternalError on the first year- or month-level lookup.
	    _baseFields = _basePattern.getDateFields();
	    if (_baseFields == DateFormatPattern.UNKNOWN) {
		// The DateFormat instance should have Date fields !
		//
		// Since constructing SimpleDateFormat instance already
		// requires non-null pattern input, normally this should never happen
		// unless there is a bug
		throw new InternalError("Corrupted date format pattern");
	    }
	}
	// Use fully normalized pattern
	_basePatternStr = _basePattern.getNormalizedPatternString();	    
    }


    public void setRangePattern(String pattern) {
	_rangePattern = pattern;
    }

    public String getRangePattern() {
	return _rangePattern;
    }

    public String format(Date date1, Date date2) {

	// Clones keep the shared _cal unchanged, so the calendar type and time zone of this instance
	// apply to both dates.
	Calendar cal1 = (Calendar)_cal.clone();
	Calendar cal2 = (Calendar)_cal.clone();
	
	cal1.setTime(date1);
	cal2.setTime(date2);

	return internalFormat(cal1, cal2);
    }

    public String format(Calendar cal1, Calendar cal2) {
	if (CalendarType.getType(cal1) != CalendarType.getType(_cal) || 
	    !cal1.getTimeZone().equals(_cal.getTimeZone())) {
	    // Calendar type or time zone are different from the one held by this instance
	    Calendar newCal = (Calendar)_cal.clone();
	    // Only the instant is carried over, so the fields are recomputed in the type and zone of
	    // this instance before the comparison.
	    newCal.setTimeInMillis(cal1.getTimeInMillis());
	    cal1 = newCal;
	}
	if (CalendarType.getType(cal2) != CalendarType.getType(_cal) || 
	    !cal2.getTimeZone().equals(_cal.getTimeZone())) {
	    // Calendar type or time zone are different from the one held by this instance
	    Calendar newCal = (Calendar)_cal.clone();
	    newCal.setTimeInMillis(cal2.getTimeInMillis());
	    cal2 = newCal;
	}
	// Both Calendars now have the type and time zone this instance holds

	return internalFormat(cal1, cal2);
    }

    /**
     * Fields are compared from coarse to fine and the comparison stops at the first difference, so
     * equal days in different months still give EQL_YEAR.
     */
    private String internalFormat(Calendar cal1, Calendar cal2) {

	int field1, field2;

	//
	// Determine equality level between 2 date values
	//
	int level = EQL_NONE;

	// Compare extended year
	field1 = cal1.get(Calendar.EXTENDED_YEAR);
	// The extended year is compared rather than YEAR, so the same year number in two eras does not
	// count as equal.
	field2 = cal2.get(Calendar.EXTENDED_YEAR);

	if (field1 == field2) {
	    level = EQL_YEAR;

	    // Compare month
	    field1 = cal1.get(Calendar.MONTH);
	    field2 = cal2.get(Calendar.MONTH);

	    if (field1 == field2) {
		level = EQL_MONTH;

		// Compare day
		field1 = cal1.get(Calendar.DAY_OF_MONTH);
		field2 = cal2.get(Calendar.DAY_OF_MONTH);
		
		if (field1 == field2) {
		    level = EQL_DAY;
		}
	    }
	}

	FieldPosition fp = new FieldPosition(0);
	StringBuffer sb = new StringBuffer(32);
	String frontStr, backStr;

	// One pattern means both values share every field the pattern shows, so only the start value
	// is printed; two patterns are formatted and joined.
	String[] patterns = getPatterns(level);

	// Format front pattern
	_sdformat.applyPattern(patterns[0]);
	// applyPattern changes the shared formatter, so calls that overlap on one instance can mix up
	// each other's patterns.
	_sdformat.format(cal1, sb, fp);
	frontStr = sb.toString();

	if (patterns.length == 1) {
	    // Single pattern, no range to combine
	    return frontStr;
	} else {
	    // The buffer is reused, so it must be cleared or the end value would be appended to the
	    // start string.
	    sb.setLength(0); // reset
	    _sdformat.applyPattern(patterns[1]);
	    _sdformat.format(cal2, sb, fp);
	    backStr = sb.toString();

	    // Combine two formatted sub-strings
	    return MessageFormat.format(_rangePattern, frontStr, backStr);
	}	
    }

    /**
     * Pairs are built lazily and cached for each level; the base pattern does not change after
     * construction, so a cached entry stays valid.
     */
    private String[] getPatterns(int eqlLevel) {

	if (_patternPairs[eqlLevel] == null) {

	    // Build and cache the pattern pair for this level
            if (eqlLevel == EQL_NONE) {
		_patternPairs[EQL_NONE] = new String[2];
                // With nothing shared, both ends use the full pattern, e.g. "{0} - {1}" gives the
                // complete start date, a dash and the complete end date.
                _patternPairs[EQL_NONE][0] = _patternPairs[EQL_NONE][1] = _basePatternStr;
                return _patternPairs[EQL_NONE];
            } else if (eqlLevel == EQL_DAY) {
                _patternPairs[EQL_DAY] = new String[1];
                _patternPairs[EQL_DAY][0] = _basePatternStr;
                return _patternPairs[EQL_DAY];
            }

            // Depending on the base date fields and the equality level,
            // either the full base pattern is used alone, or candidate
            // field patterns are looked up and checked against the start
            // or the end of the base pattern to build a front/back pair
            //

            int[] fields = null;
            // addBaseOnly marks a case where no finer pattern exists for the level, so one value
            // formatted with the base pattern stands for the range.
            boolean addBaseOnly = false;
            switch (_baseFields) {
                case DateFormatPattern.DF_YMDW :
                    if (eqlLevel == EQL_MONTH) {
                        // Candidates are tried in array order and the first one found at the start
                        // or end of the base pattern is used.
                        fields = new int[] {DateFormatPattern.DF_DW, DateFormatPattern.DF_MDW};
                    } else if (eqlLevel == EQL_YEAR) {
                        fields = new int[] {DateFormatPattern.DF_MDW};
                    }
                    break;
                case DateFormatPattern.DF_YMD :
                    if (eqlLevel == EQL_MONTH) {
                        fields = new int[] {DateFormatPattern.DF_D, DateFormatPattern.DF_MD};
                    } else if (eqlLevel == EQL_YEAR) {
                        fields = new int[] {DateFormatPattern.DF_MD};
                    }
                    break;
                case DateFormatPattern.DF_YM :
                    if (eqlLevel == EQL_MONTH) {
                        addBaseOnly = true;
                    } else if (eqlLevel == EQL_YEAR) {
                        fields = new int[] {DateFormatPattern.DF_M};
                    }
                    break;
                case DateFormatPattern.DF_Y :
                    if (eqlLevel == EQL_MONTH || eqlLevel == EQL_YEAR) {
                        addBaseOnly = true;
                    }
                    break;
                case DateFormatPattern.DF_MDW :
                    if (eqlLevel == EQL_MONTH) {
                        fields = new int[] {DateFormatPattern.DF_DW};
                    }
                    break;
                case DateFormatPattern.DF_MD :
                    if (eqlLevel == EQL_MONTH) {
                        fields = new int[] {DateFormatPattern.DF_D};
                    }
                    break;
                case DateFormatPattern.DF_M :
                    if (eqlLevel == EQL_MONTH) {
                        addBaseOnly = true;
                    }
                    break;
                case DateFormatPattern.DF_DW :
                case DateFormatPattern.DF_D :
                case DateFormatPattern.DF_W :
                    break;
                default :
                    throw new InternalError("Invalid date field set");
            }

            if (addBaseOnly) {
                // No more precise field can be appended
                _patternPairs[eqlLevel] = new String[1];
                _patternPairs[eqlLevel][0] = _basePatternStr;
            } else {
        	if (fields != null) {
        	    for (int i = 0; i < fields.length; i++) {
        		// Retrieve field pattern for the level
        		String pattern = DateFormatPatternRepository.getDatePattern(CalendarType.getType(_cal),
        									    fields[i], _style, _locale);
        		DateFormatPattern dfPattern = new DateFormatPattern(pattern);

        		String normalizedPattern = dfPattern.getNormalizedPatternString();
        		// The field pattern found at the start of the base pattern formats the start
        		// value, and the end value keeps the full pattern.
        		if (_basePatternStr.startsWith(normalizedPattern)) {
        		    // Field pattern goes in front of the base pattern
        		    _patternPairs[eqlLevel] = new String[2];
        		    _patternPairs[eqlLevel][0] = normalizedPattern;
        		    _patternPairs[eqlLevel][1] = _basePatternStr;
        		    break;
        		} else if (_basePatternStr.endsWith(normalizedPattern)) {
        		    // Field pattern goes after the base pattern
        		    _patternPairs[eqlLevel] = new String[2];
        		    // The field pattern found at the end of the base pattern formats the end
        		    // value, and the start value keeps the full pattern.
        		    _patternPairs[eqlLevel][0] = _basePatternStr;
        		    _patternPairs[eqlLevel][1] = normalizedPattern;
        		    break;
        		}
        	    }
                }
                // _patternPairs[eqlLevel] will be still null when 
		// no candidate field pattern is available, or none of them
		// matches the start or the end of the base pattern
                //
                if (_patternPairs[eqlLevel] == null) {
                    // Use full pattern
                    _patternPairs[eqlLevel] = new String[2];
                    _patternPairs[eqlLevel][0] = _patternPairs[eqlLevel][1] = _basePatternStr;
                }
            }
        }
	return _patternPairs[eqlLevel];
    }

}
