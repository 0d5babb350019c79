package com.ibm.icux.util;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.impl.CalendarFactoryImpl;

/**
 * Abstract factory for creating calendars.  This provides some alternative
 * calendar types beyond those provided by ICU.
 *
 * A calendar factory may be obtained using the static constant in this
 * interface.  Once obtained, the calendar factory may be used to create
 * calendars of various types.
 * <pre>
 * Calendar cal = CalendarFactory.INSTANCE.create (CalendarType.TAIWAN);
 * </pre>
 */
public interface CalendarFactory {

    /**
     * Reference to the default instance of the CalendarFactory interface
     */
    static final CalendarFactory INSTANCE = CalendarFactoryImpl.SINGLETON;

    /**
     * Create the specified calendar type using the default timezone
     * and the default locale.
     *
     * @param calendarType the calendar type constant
     * @return a new Calendar instance that matches the requirements
     */
    Calendar create (int calendarType);

    /**
     * Create the specified calendar type with the specified locale
     * and the default timezone.
     *
     * @param calendarType the calendar type constant
     * @param locale the locale for the new calendar
     * @return a new Calendar instance that matches the requirements
     */
    Calendar create (int calendarType, ULocale locale);

    /**
     * Create the specified calendar type with the specified locale
     * and the specified timezone.
     *
     * @param calendarType the calendar type constant
     * @param locale the locale for the new calendar
     * @param timeZone the timezone for the new calendar
     * @return a new Calendar instance that matches the requirements
     */
    Calendar create (int calendarType, ULocale locale, TimeZone timeZone);
}
