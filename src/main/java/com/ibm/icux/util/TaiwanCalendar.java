package com.ibm.icux.util;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.DateFormatPatternRepository;
import com.ibm.icux.text.DateFormatPattern;

import java.util.Date;
import java.util.Locale;

/**
 * TaiwanCalendar is a calendar in which the year is numbered from 1912.
 *
 * <p><code>TaiwanCalendar</code> is a shim subclass of <code>GregorianCalendar</code>
 * intended to move the reference year to match an alternate era.
 * With this transformation, numeric limits may also require transformation.
 * Specifically, <code>getMinimum(ERA)</code> and <code>getMaximum(ERA)</code> always
 * return 0 and 1, respectively.</p>
 *
 * <p>In a <code>TaiwanCalendar</code>, such transformations help determine what year
 * is displayed.</p>
 *
 * <p><code>TaiwanCalendar</code> does not support the use of other eras.</p>
 */
public class TaiwanCalendar extends GregorianCalendar {
    private static final long serialVersionUID = -7729455288751062365L;
    /**
     * ERA values. YEAR counts forward from 1 in ZHOUNGHUA_MINGUO and backward from 1 in
     * BEFORE_ZHOUNGHUA_MINGUO, with no year zero.
     */
    public static final int
        BEFORE_ZHOUNGHUA_MINGUO = 0,
        ZHOUNGHUA_MINGUO = 1;

    /**
     * AD year in which the ERA, Zhounghua Minguo, begins
     */
    private static final int ZHOUNGHUA_MINGUO_START = 1912;

    // minimum, greatest minimum, least maximum, maximum of ERA
    private static int[][] LIMITS = new int[][] {
        {TaiwanCalendar.BEFORE_ZHOUNGHUA_MINGUO,TaiwanCalendar.BEFORE_ZHOUNGHUA_MINGUO,1,1},
    };

    public TaiwanCalendar() {}
    public TaiwanCalendar(TimeZone zone) {super(zone);}
    public TaiwanCalendar(Locale locale) {super(locale);}
    public TaiwanCalendar(ULocale locale) {super(locale);}
    public TaiwanCalendar(TimeZone zone, Locale locale) {super(zone, locale);}
    public TaiwanCalendar(TimeZone zone, ULocale locale) {super(zone, locale);}

    /**
     * Delegates to the no-argument constructor first, so the default zone and locale are in place
     * before the time is set.
     */
    public TaiwanCalendar(Date d) {
        this();
        setTime(d);
    }

    public TaiwanCalendar(int year, int month, int date) {
        // ERA is set after super, so it is the newest field, and year is read as a Minguo year.
        // For example, 100 gives AD 2011.
        super(year, month, date);
        set(ERA, ZHOUNGHUA_MINGUO);
    }

    public TaiwanCalendar(int era, int year, int month, int date) {
        super(year, month, date);
        set(ERA, era);
    }

    public TaiwanCalendar(int year, int month, int date,
                int hour, int minute, int second) {
        super(year, month, date, hour, minute, second);
        set(ERA, ZHOUNGHUA_MINGUO);
    }

    /**
     * Inverse of handleComputeFields. ERA 1 YEAR 1 gives 1912, ERA 1 YEAR 100 gives 2011, and ERA
     * 0 YEAR 1 gives 1911.
     */
    protected int handleGetExtendedYear(){
        int year;

        // If we have an EXTENDED_YEAR, use it.
        if (newerField(EXTENDED_YEAR, ERA) == EXTENDED_YEAR
            && newerField(EXTENDED_YEAR, YEAR) == EXTENDED_YEAR) {

            year = internalGet(EXTENDED_YEAR, 1);
        }

        // Otherwise, calculate the reference year from ERA + YEAR.
        else if (internalGet(ERA, 1) == BEFORE_ZHOUNGHUA_MINGUO) {
            year = ZHOUNGHUA_MINGUO_START - internalGet(YEAR, 1);
        } else {
            year = ZHOUNGHUA_MINGUO_START + internalGet(YEAR, 1) - 1;
        }
        return year;
    }

    // Derives ERA and YEAR from the Gregorian extended year.
    protected void handleComputeFields(int julianDay) {
        // The Gregorian fields are computed first. Only ERA and YEAR are then overwritten: AD 1912
        // becomes ERA 1 YEAR 1, and AD 1911 becomes ERA 0 YEAR 1.
        super.handleComputeFields(julianDay);
           int year = internalGet(EXTENDED_YEAR); // Get AD year
           if (year >= ZHOUNGHUA_MINGUO_START) {
               internalSet(ERA,ZHOUNGHUA_MINGUO);
               internalSet(YEAR,year - ZHOUNGHUA_MINGUO_START + 1);
           }
           else {
               internalSet(ERA,BEFORE_ZHOUNGHUA_MINGUO);
               internalSet(YEAR,ZHOUNGHUA_MINGUO_START - year);
           }
    }

    protected int handleGetLimit(int field, int limitType) {
        // LIMITS is indexed by field, so this relies on ERA being 0 to select its only row, giving
        // limits 0, 0, 1, 1.
        if (field == ERA) {
            return LIMITS[field][limitType];
        } else {
            return super.handleGetLimit(field,limitType);
        }
    }

    public String getType() {return "taiwan"; }

    public DateFormat getDateTimeFormat(int dateStyle, int timeStyle, Locale loc) {
        return formatHelper(this, ULocale.forLocale(loc), dateStyle, timeStyle);
    }

    public DateFormat getDateTimeFormat(int dateStyle, int timeStyle, ULocale loc) {
        return formatHelper(this, loc, dateStyle, timeStyle);
    }

    protected DateFormat handleGetDateFormat(String pattern, Locale locale) {
        return handleGetDateFormat(pattern, ULocale.forLocale(locale));
    }

    protected DateFormat handleGetDateFormat(String pattern, ULocale locale) {
        return new SimpleDateFormat(pattern, getFormatData(locale), locale);
    }

    /**
     * The formatter gets its own copy of the calendar, so it does not share state with the caller.
     * It uses the Taiwan era names. The library's DateFormat passes DateFormat.NONE for an omitted
     * style, which the repository reads as DateFormatPattern.NONE.
     */
    private static DateFormat formatHelper(Calendar cal, ULocale loc, int dateStyle, int timeStyle) {
        String pattern = DateFormatPatternRepository.getPattern(CalendarType.getType(cal),
            dateStyle == DateFormat.NONE ? DateFormatPattern.NONE : dateStyle,
            timeStyle == DateFormat.NONE ? DateFormatPattern.NONE : timeStyle, loc);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, getFormatData(loc), loc);
        sdf.setCalendar((Calendar)cal.clone());
        return sdf;
    }

    private static final String[][] TAIWAN_ERAS = {
        {"Before Minguo", "Minguo"}, // Default
        {"\u6c11\u570b\u524d", "\u6c11\u570b"}, // Traditional Chinese
        {"\u6c11\u56fd\u524d", "\u6c11\u56fd"}, // Simplified Chinese
        {"\uc911\ud654\ubbfc\uad6d\uc804", "\uc911\ud654\ubbfc\uad6d"}, // Korean (Hangul)
    };
    /**
     * Matches on the normalized locale, so zh_TW picks row 1 through the Hant script, while plain
     * zh and zh_CN pick row 2. Eras and era names are set to the same strings, so short and long
     * era fields print alike.
     */
    public static DateFormatSymbols getFormatData(ULocale loc) {
        DateFormatSymbols result = new DateFormatSymbols(loc);
        ULocale locNorm = LocaleUtil.normalize(loc);
        String lang = locNorm.getLanguage();
        String script = locNorm.getScript();
        if (lang.equals("zh")) {
            if (script.equals("Hant")) {
                result.setEras(TAIWAN_ERAS[1]);
                result.setEraNames(TAIWAN_ERAS[1]);
            } else {
                result.setEras(TAIWAN_ERAS[2]);
                result.setEraNames(TAIWAN_ERAS[2]);
            }
        } else if (lang.equals("ja")) {
            result.setEras(TAIWAN_ERAS[2]);
            result.setEraNames(TAIWAN_ERAS[2]);
        } else if (lang.equals("ko")) {
            result.setEras(TAIWAN_ERAS[3]);
            result.setEraNames(TAIWAN_ERAS[3]);
        } else { // default
            result.setEras(TAIWAN_ERAS[0]);
            result.setEraNames(TAIWAN_ERAS[0]);
        }
        return result;
    }
}
