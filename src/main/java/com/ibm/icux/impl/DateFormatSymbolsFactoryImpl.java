package com.ibm.icux.impl;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.text.DateFormatSymbolsFactory;
import com.ibm.icux.util.CalendarType;
import com.ibm.icux.util.TaiwanCalendar;

/**
 * The default DateFormatSymbolsFactory. The Taiwan calendar gets its Minguo era names; every
 * other type gets the symbols of its calendar class.
 */
public class DateFormatSymbolsFactoryImpl implements DateFormatSymbolsFactory {

    public static final DateFormatSymbolsFactory SINGLETON = new DateFormatSymbolsFactoryImpl();

    private DateFormatSymbolsFactoryImpl() {
    }

    public DateFormatSymbols create(int type, ULocale locale) {
        // This is checked before getCalendarClass, so the Taiwan type never reaches the generic
        // DateFormatSymbols constructor.
        if (type == CalendarType.TAIWAN) {
            return TaiwanCalendar.getFormatData(locale);
        }
        return new DateFormatSymbols(CalendarType.getCalendarClass(type), locale);
    }

    /**
     * A calendar keyword value, such as "taiwan", takes the place of type when it is given.
     */
    public DateFormatSymbols create(int type, ULocale locale, String calendarType) {
        // With null, type is used as given. An unknown keyword gives CalendarType.UNKNOWN, which
        // is passed on as is.
        if (calendarType != null) {
            type = CalendarType.getType(calendarType);
        }
        return create(type, locale);
    }
}
