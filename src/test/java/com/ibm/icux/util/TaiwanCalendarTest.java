/*
 * Checks the Taiwan calendar's eras, year numbering and date and time formatting, in UTC with a
 * zh_TW locale unless a test asks for another locale. Year 1 of the current era is Gregorian 1912;
 * earlier years fall in the other era and count backwards.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertEquals;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import org.junit.Test;

public class TaiwanCalendarTest {

    private static final ULocale ZH_TW = new ULocale("zh_TW");

    /**
     * Builds a calendar in UTC so its wall-clock fields match the instant given in millis.
     */
    private static TaiwanCalendar at(long millis) {
        TaiwanCalendar cal = new TaiwanCalendar(TimeZone.getTimeZone("UTC"), ZH_TW);
        cal.setTimeInMillis(millis);
        return cal;
    }

    @Test
    public void formatsDatesWithMinguoEras() {
        TaiwanCalendar cal = at(1700000000000L); // 2023-11-14
        assertEquals(TaiwanCalendar.ZHOUNGHUA_MINGUO, cal.get(Calendar.ERA));
        // Gregorian 2023 minus 1911 gives year 112.
        assertEquals(112, cal.get(Calendar.YEAR));
        assertEquals("\u6c11\u570b112\u5e7411\u670814\u65e5",
            DateFormat.getDateInstance(cal, DateFormat.LONG, ZH_TW).format(cal.getTime()));
        assertEquals("November 14, Minguo 112",
            DateFormat.getDateInstance(cal, DateFormat.LONG, ULocale.US).format(cal.getTime()));
        assertEquals("\u6c11\u56fd", TaiwanCalendar.getFormatData(new ULocale("zh"))
            .getEras()[TaiwanCalendar.ZHOUNGHUA_MINGUO]);
    }

    @Test
    public void formatsTimesAndDatesWithTimes() {
        TaiwanCalendar cal = at(1700000000000L); // 2023-11-14 22:13:20
        // the library's factory asks for a time alone with -1 as the date style
        assertEquals("\u4e0b\u534810:13",
            DateFormat.getTimeInstance(cal, DateFormat.SHORT, ZH_TW).format(cal.getTime()));
        assertEquals("\u6c11\u570b112\u5e7411\u670814\u65e5\u661f\u671f\u4e8c \u4e0b\u534810:13:20",
            cal.getDateTimeFormat(DateFormat.FULL, DateFormat.MEDIUM, ZH_TW).format(cal.getTime()));
    }

    @Test
    public void countsYearsBeforeMinguoBackwards() {
        TaiwanCalendar cal = at(-1893456000000L); // 1910-01-01
        assertEquals(TaiwanCalendar.BEFORE_ZHOUNGHUA_MINGUO, cal.get(Calendar.ERA));
        // 1910 falls before the era's start, and counting back from 1911 as year 1 makes it year
        // 2.
        assertEquals(2, cal.get(Calendar.YEAR));
        // EXTENDED_YEAR turns year 100 into 100 + 1911 = 2011.
        assertEquals(2011, new TaiwanCalendar(100, Calendar.JANUARY, 1).get(Calendar.EXTENDED_YEAR));
    }
}
