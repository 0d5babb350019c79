/*
 * Turns a calendar plus styles, or field flags plus styles, into a SimpleDateFormat. Both get
 * methods read the calendar's type, fetch a pattern for that type from DateFormatPatternRepository
 * and hand both to create.
 */
package com.ibm.icux.impl;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.text.DateFormatFactory;
import com.ibm.icux.text.DateFormatSymbolsFactory;
import com.ibm.icux.util.CalendarType;

/**
 * The default DateFormatFactory. It makes a SimpleDateFormat from the repository's pattern and
 * the symbols of the calendar's type, and gives it its own copy of the calendar.
 */
public class DateFormatFactoryImpl implements DateFormatFactory {

    public static final DateFormatFactory SINGLETON = new DateFormatFactoryImpl();

    /**
     * Private, so SINGLETON is the only instance.
     */
    private DateFormatFactoryImpl() {
    }

    public DateFormat get(Calendar cal, int dateStyle, int timeStyle, ULocale locale) {
        // The calendar's type picks both the pattern rows and the symbols, so a Taiwan calendar
        // gets its Minguo era names.
        int type = CalendarType.getType(cal);
        return create(cal, type,
            DateFormatPatternRepository.getPattern(type, dateStyle, timeStyle, locale), locale);
    }

    public DateFormat get(Calendar cal, int dateFieldFlags, int dateStyle,
            int timeFieldFlags, int timeStyle, ULocale locale) {
        int type = CalendarType.getType(cal);
        return create(cal, type,
            DateFormatPatternRepository.getPattern(type, dateFieldFlags, dateStyle,
                timeFieldFlags, timeStyle, locale),
            locale);
    }

    private static DateFormat create(Calendar cal, int type, String pattern, ULocale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,
            DateFormatSymbolsFactory.INSTANCE.create(type, locale), locale);
        // Cloning keeps later changes to the caller's calendar, such as a new time zone, out of
        // this format; DateFormatFactoryTest checks this.
        sdf.setCalendar((Calendar)cal.clone());
        return sdf;
    }
}
