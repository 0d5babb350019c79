/*
 * Checks three things. DateFormatFactory builds formats from styles or from field flags.
 * DateFormatSymbolsFactory gives each calendar type its era names. Each format keeps its own copy
 * of the calendar.
 */
package com.ibm.icux.text;

import static org.junit.Assert.assertEquals;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.util.CalendarFactory;
import com.ibm.icux.util.CalendarType;

import java.util.Date;

import org.junit.Test;

public class DateFormatFactoryTest {

    private static final Date DATE = new Date(1700000000000L); // 2023-11-14 22:13:20 UTC

    private static Calendar calendar(int type, ULocale locale) {
        // Every calendar is in UTC, so the expected strings do not follow the default zone.
        return CalendarFactory.INSTANCE.create(type, locale, TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void makesFormatsAndSymbolsForACalendar() {
        Calendar cal = calendar(CalendarType.GREGORIAN, ULocale.US);
        DateFormat byStyle = DateFormatFactory.INSTANCE.get(cal, DateFormat.LONG, DateFormat.SHORT, ULocale.US);
        assertEquals("November 14, 2023 10:13 PM", byStyle.format(DATE));
        // DF_MDW with MEDIUM keeps weekday, month and day, and time style 4 adds no time.
        DateFormat byFields = DateFormatFactory.INSTANCE.get(cal, DateFormatPattern.DF_MDW, DateFormat.MEDIUM, -1, 4, ULocale.US);
        assertEquals("Tue, Nov 14", byFields.format(DATE));

        DateFormatSymbols symbols = DateFormatSymbolsFactory.INSTANCE.create(CalendarType.TAIWAN, new ULocale("zh_TW"));
        // Era index 1 of the Taiwan symbols is checked in zh_TW. Next, the keyword taiwan
        // overrides the GREGORIAN type, so US English gives Minguo.
        assertEquals("\u6c11\u570b", symbols.getEras()[1]);
        assertEquals("Minguo", DateFormatSymbolsFactory.INSTANCE.create(CalendarType.GREGORIAN, ULocale.US, "taiwan").getEras()[1]);
    }

    @Test
    public void usesTheSymbolsAndACopyOfTheCalendarOfItsType() {
        Calendar japanese = calendar(CalendarType.JAPANESE, ULocale.US);
        SimpleDateFormat format = (SimpleDateFormat)DateFormatFactory.INSTANCE.get(japanese, DateFormat.SHORT, 4, ULocale.US);
        // The Japanese era name comes from the symbols of the calendar's type.
        assertEquals("Heisei 13/9/9", format.format(new Date(1000000000000L)));
        // Changing the original calendar's zone afterwards leaves the format's clone in UTC.
        japanese.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals("UTC", format.getCalendar().getTimeZone().getID());
        // A null keyword keeps the GREGORIAN type, so era 1 is AD.
        assertEquals("AD", DateFormatSymbolsFactory.INSTANCE.create(CalendarType.GREGORIAN, ULocale.US, null).getEras()[1]);
    }
}
