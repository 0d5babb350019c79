package com.ibm.icux.impl;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.util.CalendarFactory;
import com.ibm.icux.util.CalendarType;

/**
 * The default CalendarFactory. Calendars are made by CalendarType.getCalendar, which uses the
 * default time zone or locale for one that is not given.
 */
public class CalendarFactoryImpl implements CalendarFactory {

    /**
     * The only instance; the private constructor keeps others from being made.
     */
    public static final CalendarFactory SINGLETON = new CalendarFactoryImpl();

    private CalendarFactoryImpl() {
    }

    public Calendar create(int calendarType) {
        return CalendarType.getCalendar(calendarType, null, null);
    }

    public Calendar create(int calendarType, ULocale locale) {
        return CalendarType.getCalendar(calendarType, null, locale);
    }

    public Calendar create(int calendarType, ULocale locale, TimeZone timeZone) {
        // getCalendar takes the zone before the locale, the reverse of this method's order.
        return CalendarType.getCalendar(calendarType, timeZone, locale);
    }
}
