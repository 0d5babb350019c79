/*
 * Checks CalendarType's name lookup, keyword values, customary calendars per country and calendar
 * classes. It also checks that CalendarFactory keeps the requested type and zone.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import org.junit.Test;

public class CalendarTypeTest {

    @Test
    public void namesTypesAndCreatesCalendars() {
        // Alias names map to types too: Arabic gives ISLAMIC, and civil-arabic gives
        // ISLAMIC_CIVIL, whose keyword value is islamic-civil.
        assertEquals(CalendarType.ISLAMIC, CalendarType.getType("Arabic"));
        assertEquals("islamic-civil", CalendarType.getKeyWordValue(CalendarType.getType("civil-arabic")));
        // TW lists three calendars, in this order.
        assertArrayEquals(new int[] {CalendarType.GREGORIAN, CalendarType.CHINESE, CalendarType.TAIWAN},
            CalendarType.getCustomaryCalendars("TW"));
        assertSame(TaiwanCalendar.class, CalendarType.getCalendarClass(CalendarType.TAIWAN));

        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        Calendar cal = CalendarFactory.INSTANCE.create(CalendarType.ISLAMIC_CIVIL, ULocale.US, tokyo);
        assertEquals(CalendarType.ISLAMIC_CIVIL, CalendarType.getType(cal));
        // The zone passed in is kept.
        assertEquals("Asia/Tokyo", cal.getTimeZone().getID());
        // The one-argument create still gives a Taiwan calendar.
        assertEquals(CalendarType.TAIWAN, CalendarType.getType(CalendarFactory.INSTANCE.create(CalendarType.TAIWAN)));
    }

    @Test
    public void unknownNamesAndTypes() {
        assertEquals(CalendarType.UNKNOWN, CalendarType.getType("mayan"));
        // TAIWAN + 1 and UNKNOWN have no keyword value.
        assertNull(CalendarType.getKeyWordValue(CalendarType.TAIWAN + 1));
        assertNull(CalendarType.getKeyWordValue(CalendarType.UNKNOWN));
        assertArrayEquals(new int[] {CalendarType.GREGORIAN}, CalendarType.getCustomaryCalendars("US"));
        // Persian has no class of its own, so a Gregorian calendar stands in for it
        assertSame(GregorianCalendar.class,
            CalendarFactory.INSTANCE.create(CalendarType.PERSIAN, ULocale.US).getClass());
        // An anonymous subclass of GregorianCalendar is not recognised as any type.
        assertEquals(CalendarType.UNKNOWN, CalendarType.getType(new GregorianCalendar() {}));
    }
}
