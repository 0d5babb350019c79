package com.ibm.icux.util;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.BreakIterator;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.UTF16;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.LocaleData;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.DateFormatPatternRepository;
import com.ibm.icux.text.AddressFormat;
import com.ibm.icux.text.DateFormatFactory;
import com.ibm.icux.text.DateFormatPattern;
import com.ibm.icux.text.DateFormatSymbolsFactory;
import com.ibm.icux.text.DateRangeFormat;

import java.util.HashSet;
import java.util.List;

/**
 * Extends the ICU globalization preferences with measurement system, paper size,
 * secondary calendar, text direction, UI week settings, address format and
 * pluggable factories for date formats, date format symbols and calendars.
 * <p>
 * Derived values such as the resolved locale, collator and break iterators are
 * cached once the object is frozen.
 */
public class GlobalizationPreferences extends com.ibm.icu.util.GlobalizationPreferences {
    /**
     * Field-flag selectors passed to getDateFormat as dateFieldFlags or timeFieldFlags and
     * forwarded unchanged to the DateFormatFactory.
     */
    public static final int
        DFF_YMDW = 0,
        DFF_YMD = 1,
        DFF_YM = 2,
        DFF_Y = 3,
        DFF_MDW = 4,
        DFF_MD = 5,
        DFF_M = 6,
        DFF_DW = 7,
        DFF_D = 8,
        DFF_W = 9;

    /**
     * Flag value meaning "no explicit field selection". Depending on the other arguments,
     * getDateFormat then hands the request to the base class.
     */
    public static final int DFF_DEFAULT = -1;

    public static final int
        DFS_WIDE = 1,
        DFS_ABBREVIATED = 0,
        DFS_NARROW = 2;

    /**
     * Taken from the locale data of US and of the root locale once, at class load. getPaperSize
     * returns one of these when no size was set.
     */
    public static final LocaleData.PaperSize
        PS_LETTER = LocaleData.getPaperSize(ULocale.US),
        PS_A4 = LocaleData.getPaperSize(ULocale.ROOT);


    // -- Measurement system and paper size
    private LocaleData.MeasurementSystem _measurementSystem;
    private LocaleData.PaperSize _paperSize;

    // -- Secondary calendar
    private Calendar _secondaryCalendar;

    // -- Optional stored values for faster access
    private Collator _collator;
    /**
     * Indexed by break iterator type, with five slots allocated lazily. Every cached field here is
     * filled only while the object is frozen and is cleared by cloneAsThawed.
     */
    private BreakIterator[] _brkIterators;
    private Boolean _isRTL;
    private Integer _uiFirstDayOfWeek;
    private Integer _uiFirstWorkDayOfWeek;
    private AddressFormat _addressFormat;
    private Boolean _is24HourClock;

    // -- Factories for getting desired locale formatting
    private DateFormatFactory _dfFactory;
    private DateFormatSymbolsFactory _dfsFactory;
    private CalendarFactory _calFactory;

    // -- Set of all locales
    private static final HashSet AVAILABLE_LOCALES = new HashSet();
    static {
        // Builds the lookup keys resolveLocale matches against, as language[_script][_country].
        // Variants are left out, and entries with an empty language are skipped entirely.
        ULocale[] locales = ULocale.getAvailableLocales();
        StringBuffer buf = new StringBuffer(16);
        for (int i = 0; i < locales.length; ++i) {
            String lang = locales[i].getLanguage();
            String script = locales[i].getScript();
            String country = locales[i].getCountry();
            if (lang.length() != 0) {
                buf.setLength(0);
                buf.append(lang);
                if (script.length() > 0) {
                    buf.append('_');
                    buf.append(script);
                }
                if (country.length() > 0) {
                    buf.append('_');
                    buf.append(country);
                }
                AVAILABLE_LOCALES.add(buf.toString());
            }
        }
    }

    // -- Constructor

    /**
     * Default constructor
     */
    public GlobalizationPreferences() {
        _dfFactory = DateFormatFactory.INSTANCE; // default
        _dfsFactory = DateFormatSymbolsFactory.INSTANCE; // default
        _calFactory = CalendarFactory.INSTANCE; // default
    }

    /**
     * Returns a thawed (not frozen) clone of this object.
     */
    public Object cloneAsThawed() {
        // Drops the cached derived values so the thawed copy recomputes them after its settings
        // change. Values set explicitly by the caller are kept.
        GlobalizationPreferences result = (GlobalizationPreferences) super.cloneAsThawed();
        result._resolvedLocale = null;
        result._dfsRef = null;
        result._calRef = null;
        result._collator = null;
        result._brkIterators = null;
        result._is24HourClock = null;
        return result;
    }

    // -- Measurement and paper size -----------

    /*
     * Returns the measurement system appropriate for the territory.
     * If there is no explicit value set, then if the territory is US,
     * it returns US, otherwise it returns SI.
     */
    public LocaleData.MeasurementSystem getMeasurementSystem() {
        // The fallback is computed on each call rather than stored, so it follows later changes of
        // territory.
        if (_measurementSystem == null) {
            if (getTerritory().equals("US")) {
                return LocaleData.MeasurementSystem.US;
            } else {
                return LocaleData.MeasurementSystem.SI;
            }
        }
        return _measurementSystem;
    }

    public GlobalizationPreferences setMeasurementSystem(LocaleData.MeasurementSystem v) {
        checkFrozen();
        _measurementSystem = v;
        return this;
    }

    /**
     * Indicates the kind of paper size that should typically be used with
     * the given set of preferences.
     */
    public LocaleData.PaperSize getPaperSize() {
        if (_paperSize == null) {
            if (getTerritory().equals("US")) {
                return PS_LETTER;
            }
            return PS_A4;
        }
        return _paperSize;
    }

    /**
     * Sets the paper size.
     */
    public GlobalizationPreferences setPaperSize(LocaleData.PaperSize v) {
        checkFrozen();
        _paperSize = v;
        return this;
    }

    // -- Calendar --------------

    /**
     * Returns the customary calendar types for the territory.
     */
    public int[] getCustomaryCalendarTypes() {
        return CalendarType.getCustomaryCalendars(getTerritory());
    }

    /**
     * Returns a secondary calendar to be shown with the default Calendar,
     * or null if none is set.
     */
    public Calendar getSecondaryCalendar() {
        // Returns a copy set to the preferred time zone and the current time, so callers cannot
        // change the stored calendar.
        Calendar result = null;
        if (_secondaryCalendar != null) {
            result = (Calendar) _secondaryCalendar.clone();
            result.setTimeZone(getTimeZone());
            result.setTimeInMillis(System.currentTimeMillis());
        }
        return result;
    }

    /**
     * Sets a secondary calendar to be shown with the default Calendar.
     */
    public GlobalizationPreferences setSecondaryCalendar(Calendar v) {
        checkFrozen();
        // Stores a copy so later changes to the argument have no effect. The argument must not be
        // null.
        _secondaryCalendar = (Calendar) v.clone();
        return this;
    }

    // -- Date Format -----------

    public DateFormat getDateFormat(int dateFieldFlags, int dateFormat, int timeFieldFlags, int timeFormat) {
        DateFormat result;
        // The base class handles three cases: both field flags are DFF_DEFAULT, or one style is
        // DF_NONE while the other part's flags are DFF_DEFAULT. Every other combination goes to the
        // factory with the resolved locale.
        if ((dateFormat == DF_NONE && timeFieldFlags == DFF_DEFAULT)
         || (timeFormat == DF_NONE && dateFieldFlags == DFF_DEFAULT)
         || (dateFieldFlags == DFF_DEFAULT && timeFieldFlags == DFF_DEFAULT)) {
            result = super.getDateFormat(dateFormat, timeFormat);
        } else {
            result = _dfFactory.get(getCalendar(), dateFieldFlags, dateFormat, timeFieldFlags, timeFormat, resolveLocale());
        }
        return result;
    }

    /**
     * Returns a new date range formatter configured for this object.
     */
    public DateRangeFormat getDateRangeFormat(int dateFormat, int timeFormat) {
        // A range holds dates alone; the four-argument constructor reads a field set, not a style.
        return new DateRangeFormat(getCalendar(), dateFormat, resolveLocale());
    }

    /**
     * Returns a Gregorian Calendar (a shim in the case of Buddhist, Japanese, etc.)
     * Set to the current time with the specified time zone.
     */
    public GregorianCalendar getGregorianCalendar() {
        Calendar calRef = getCalendarRef();
        // Reuses the preference calendar only when it is already GREGORIAN, the type asked of the
        // factory below. The clone keeps the cached reference untouched.
        if (CalendarType.getType(calRef) == CalendarType.GREGORIAN) {
            GregorianCalendar result = (GregorianCalendar) calRef.clone();
            result.setTimeZone(getTimeZone());
            result.setTimeInMillis(System.currentTimeMillis());
            return result;
        }
        return (GregorianCalendar) _calFactory.create(CalendarType.GREGORIAN, resolveLocale(), getTimeZone());
    }

    /**
     * Returns the AM/PM strings.
     */
    public String[] getAmPmString() {
        return getDateFormatSymbolsRef().getAmPmStrings();
    }

    /**
     * Returns forms for standalone months, title-cased.
     */
    public String[] getMonths(int width) {
        // toTitleCase rewrites the entries of the array it is given and returns that same array.
        return toTitleCase(getDateFormatSymbolsRef().getMonths(DateFormatSymbols.STANDALONE, width));
    }

    /**
     * Returns forms for standalone weekdays, starting with SUNDAY
     */
    public String[] getWeekdays(int width) {
        return toTitleCase(getDateFormatSymbolsRef().getWeekdays(DateFormatSymbols.STANDALONE, width));
    }

    /**
     * Tells whether this locale is most typically a 24 hour clock.
     */
    public boolean is24HourClock() {
        if (_is24HourClock != null) {
            return _is24HourClock.booleanValue();
        }
        boolean result = false;
        // Scans the pattern the repository returns for DF_NONE, DF_FULL under the current calendar
        // type and locale. The answer is cached only when frozen.
        String basePattern = DateFormatPatternRepository.getPattern(CalendarType.getType(getCalendarRef()),
                DF_NONE, DF_FULL, resolveLocale());
        DateFormatPattern pattern = new DateFormatPattern(basePattern);
        for (int i = 0; i < pattern.getElementCount(); ++i) {
            // element types 5 and 4 denote the 24-hour fields
            if (pattern.getElementType(i) == 5 || pattern.getElementType(i) == 4) {
                result = true;
                break;
            }
        }
        if (isFrozen()) {
            _is24HourClock = result ? Boolean.TRUE : Boolean.FALSE;
        }
        return result;
    }

    // -- Text direction --------

    /**
     * Sets whether text is laid out right to left.
     */
    public GlobalizationPreferences setRTL(boolean v) {
        checkFrozen();
        _isRTL = v ? Boolean.TRUE : Boolean.FALSE;
        return this;
    }

    /**
     * An explicit setting wins. Otherwise only the listed language codes count as right to left,
     * compared without regard to case.
     */
    public boolean isRTL() {
        boolean result;
        if (_isRTL != null) {
            return _isRTL.booleanValue();
        }
        String lang = resolveLocale().getLanguage();
        if (lang.equalsIgnoreCase("ar") // Arabic
                || lang.equalsIgnoreCase("fa") // Persian
                || lang.equalsIgnoreCase("he") // Hebrew ("iw" is an obsolete code)
                || lang.equalsIgnoreCase("iw") // Hebrew
                || lang.equalsIgnoreCase("ur") // Urdu
                || lang.equalsIgnoreCase("yi") // Yiddish
           ) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns UI first day of week, using the best understanding
     * of the customs of the list of locales.
     */
    public int getUIFirstDayOfWeek() {
        if (_uiFirstDayOfWeek != null) {
            return _uiFirstDayOfWeek.intValue();
        }
        return getCalendarRef().getFirstDayOfWeek();
    }

    /**
     * Sets preference on UI first day of week.
     */
    public GlobalizationPreferences setUIFirstDayOfWeek(int v) {
        checkFrozen();
        _uiFirstDayOfWeek = new Integer(v);
        return this;
    }

    /**
     * Returns UI first work day of week, using the best understanding
     * of the customs of the list of locales.
     */
    public int getUIFirstWorkDayOfWeek() {
        // Walks Sunday to Saturday and takes the first weekday that follows a weekend day. With a
        // Saturday and Sunday weekend this gives Monday. With a Friday and Saturday weekend
        // nothing follows the weekend, so the remembered first weekday, Sunday, is kept. A week
        // with no weekday at all gives Monday.
        if (_uiFirstWorkDayOfWeek != null) {
            return _uiFirstWorkDayOfWeek.intValue();
        }
        Calendar cal = getCalendarRef();
        int[] daysOfWeek = new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
        int firstDayOfWorkWeek = -1;
        boolean foundWeekend = false;
        for (int i = 0; i < daysOfWeek.length; ++i) {
            if (cal.getDayOfWeekType(daysOfWeek[i]) == Calendar.WEEKDAY) {
                if (foundWeekend) {
                    firstDayOfWorkWeek = daysOfWeek[i];
                    break;
                } else if (firstDayOfWorkWeek == -1) {
                    firstDayOfWorkWeek = daysOfWeek[i];
                }
            } else {
                foundWeekend = true;
            }
        }
        if (firstDayOfWorkWeek == -1) {
            firstDayOfWorkWeek = Calendar.MONDAY;
        }
        return firstDayOfWorkWeek;
    }

    /**
     * Sets preference on UI first work day of week.
     */
    public GlobalizationPreferences setUIFirstWorkDayOfWeek(int v) {
        checkFrozen();
        _uiFirstWorkDayOfWeek = new Integer(v);
        return this;
    }

    // -- Address Format ---------

    /**
     * Returns an address format for the territory
     */
    public AddressFormat getAddressFormat() {
        if (_addressFormat != null) {
            return (AddressFormat) _addressFormat.clone();
        }
        return new AddressFormat(getTerritory(), resolveLocale(), false);
    }

    /**
     * Sets an address format.
     */
    public GlobalizationPreferences setAddressFormat(AddressFormat v) {
        checkFrozen();
        // Stores a copy, and getAddressFormat hands out copies, so the stored value never changes
        // from outside.
        _addressFormat = (AddressFormat) v.clone();
        return this;
    }
    

    // -- Setting factories to modify

    public GlobalizationPreferences setDateFormatFactory(DateFormatFactory v) {
        checkFrozen();
        _dfFactory = v;
        return this;
    }

    public GlobalizationPreferences setDateFormatSymbolsFactory(DateFormatSymbolsFactory v) {
        checkFrozen();
        _dfsFactory = v;
        return this;
    }

    /**
     * Sets a Calendar Factory.
     */
    public GlobalizationPreferences setCalendarFactory(CalendarFactory v) {
        checkFrozen();
        _calFactory = v;
        return this;
    }

    // -------------------------------------------------
    //
    // implementations used to implement the above
    //
    // -------------------------------------------------

    // -- protected internal methods

    protected DateFormat guessDateFormat(int dateFormat, int timeFormat) {
        // Used by the base class when no explicit date format is set. It goes through the
        // pluggable factory.
        return _dfFactory.get(getCalendar(), dateFormat, timeFormat, resolveLocale());
    }

    protected Calendar guessCalendar() {
        // Always asks the factory for GREGORIAN with the resolved locale and preferred time zone.
        return _calFactory.create(CalendarType.GREGORIAN, resolveLocale(), getTimeZone());
    }

    protected Collator guessCollator() {
        // The cache holds a private clone and every caller gets its own clone, so no caller can
        // change the cached collator. A collator that cannot be cloned surfaces as a
        // RuntimeException.
        if (_collator != null) {
            try {
                return (Collator) _collator.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException("Collator implementation is not cloneable");
            }
        }
        Collator result = super.guessCollator();
        if (isFrozen()) {
            try {
                _collator = (Collator) result.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException("Collator implementation is not cloneable");
            }
        }
        return result;
    }

    protected BreakIterator guessBreakIterator(int type) {
        // When frozen, type must be below 5, the size of the cache. Cached and returned iterators
        // are separate clones.
        if (_brkIterators != null) {
            if (_brkIterators[type] != null) {
                return (BreakIterator) _brkIterators[type].clone();
            }
        }
        BreakIterator result = super.guessBreakIterator(type);
        if (isFrozen()) {
            if (_brkIterators == null) {
                _brkIterators = new BreakIterator[5];
            }
            _brkIterators[type] = (BreakIterator) result.clone();
        }
        return result;
    }

    /**
     * @see com.ibm.icu.util.GlobalizationPreferences#guessTimeZone()
     */
    protected TimeZone guessTimeZone() {
        // Overrides the base guess with the JVM default zone.
        return TimeZone.getDefault();
    }

    // -- private internal methods

    private ULocale _resolvedLocale;
    private DateFormatSymbols _dfsRef;
    private Calendar _calRef;

    /**
     * Convert the list of locales into a single one, for the cases where we
     * need to know the "best fit"
     */
    private ULocale resolveLocale() {
        // Picks the first requested locale whose toString equals an AVAILABLE_LOCALES key. A
        // locale carrying a variant or keywords therefore never matches. If the list is empty or
        // nothing matches, ULocale.getDefault() is used.
        if (_resolvedLocale != null) {
            return _resolvedLocale;
        }
        ULocale result = null;
        List locales = getLocales();
        for (int i = 0; i < locales.size(); ++i) {
            ULocale locale = (ULocale) locales.get(i);
            if (AVAILABLE_LOCALES.contains(locale.toString())) {
                result = locale;
                break;
            }
        }
        if (result == null) {
            result = ULocale.getDefault();
        }
        if (isFrozen()) {
            _resolvedLocale = result;
        }
        return result;
    }

    /**
     * Handed back without copying, so callers must only read from it. It is cached only when
     * frozen.
     */
    private DateFormatSymbols getDateFormatSymbolsRef() {
        if (_dfsRef != null) {
            return _dfsRef;
        }
        DateFormatSymbols result = _dfsFactory.create(CalendarType.getType(getCalendarRef()), resolveLocale());
        if (isFrozen()) {
            _dfsRef = result;
        }
        return result;
    }

    /**
     * Internal reference, not handed out. Public methods that return a calendar clone it or create
     * a new one.
     */
    private Calendar getCalendarRef() {
        if (_calRef != null) {
            return _calRef;
        }
        Calendar result = getCalendar();
        if (isFrozen()) {
            _calRef = result;
        }
        return result;
    }


    /**
     * Upper-cases only the first code point to title case, keeping surrogate pairs whole, and
     * leaves empty entries alone.
     */
    private String[] toTitleCase(String[] input) {
        for (int i = 0; i < input.length; ++i) {
            if (input[i].length() == 0) {
                continue;
            }
            int ch = UTF16.charAt(input[i], 0);
            int title = UCharacter.toTitleCase(ch);
            if (ch != title) {
                StringBuffer buf = new StringBuffer(input[i].length());
                UTF16.append(buf, title);
                int offset = UTF16.getCharCount(ch);
                buf.append(input[i].substring(offset));
                input[i] = buf.toString();
            }
        }
        return input;
    }
    
    /**
     * Guards every setter.
     */
    private void checkFrozen() {
        if (isFrozen()) {
            throw new UnsupportedOperationException("Attempt to modify immutable object");
        }
    }
}
