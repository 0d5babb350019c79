/*
 * Exercises preferences that derive locale customs, calendars and date formats from a locale and a
 * zone, and checks plugged factories and the freeze and thaw contract. A shared helper fixes the
 * zone to UTC so formatted text does not depend on the host. Frozen objects refuse setters with
 * UnsupportedOperationException, while a thawed clone recomputes values for its new locale and the
 * frozen original keeps its own.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.LocaleData;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.ibm.icux.text.AddressFormat;
import com.ibm.icux.text.DateFormatFactory;

import java.util.Date;

import org.junit.Test;

public class GlobalizationPreferencesTest {

    private static final Date DATE = new Date(1700000000000L); // 2023-11-14 22:13:20 UTC

    /**
     * Builds mutable preferences for one locale; the UTC zone makes DATE format to the same day on
     * every machine.
     */
    private static GlobalizationPreferences prefs(String locale) {
        GlobalizationPreferences prefs = new GlobalizationPreferences();
        prefs.setLocale(new ULocale(locale));
        prefs.setTimeZone(TimeZone.getTimeZone("UTC"));
        return prefs;
    }

    @Test
    public void givesTheCustomsOfTheLocale() {
        GlobalizationPreferences us = prefs("en_US");
        assertSame(LocaleData.MeasurementSystem.US, us.getMeasurementSystem());
        assertSame(GlobalizationPreferences.PS_LETTER, us.getPaperSize());
        assertArrayEquals(new String[] {"AM", "PM"}, us.getAmPmString());
        assertFalse(us.is24HourClock());
        assertFalse(us.isRTL());
        assertEquals(Calendar.SUNDAY, us.getUIFirstDayOfWeek());
        assertEquals(Calendar.MONDAY, us.getUIFirstWorkDayOfWeek());
        assertEquals("T\np\nL, A P", us.getAddressFormat().getPattern());
        assertTrue(us.getGregorianCalendar() instanceof GregorianCalendar);

        GlobalizationPreferences fr = prefs("fr_FR");
        assertSame(LocaleData.MeasurementSystem.SI, fr.getMeasurementSystem());
        assertSame(GlobalizationPreferences.PS_A4, fr.getPaperSize());
        assertEquals("Janvier", fr.getMonths(DateFormatSymbols.WIDE)[0]);
        assertEquals("Dimanche", fr.getWeekdays(DateFormatSymbols.WIDE)[Calendar.SUNDAY]);
        assertTrue(fr.is24HourClock());
        assertEquals(Calendar.MONDAY, fr.getUIFirstDayOfWeek());

        // An Arabic locale for Egypt is right-to-left and starts its work week on Sunday, where
        // en_US starts it on Monday.
        assertTrue(prefs("ar_EG").isRTL());
        assertEquals(Calendar.SUNDAY, prefs("ar_EG").getUIFirstWorkDayOfWeek());
    }

    @Test
    public void makesCalendarsAndDateFormats() {
        GlobalizationPreferences prefs = prefs("zh_Hant_TW");
        assertArrayEquals(new int[] {CalendarType.GREGORIAN, CalendarType.CHINESE, CalendarType.TAIWAN},
            prefs.getCustomaryCalendarTypes());
        prefs.setSecondaryCalendar(new TaiwanCalendar());
        assertEquals(CalendarType.TAIWAN, CalendarType.getType(prefs.getSecondaryCalendar()));
        // The Taiwan calendar was built without a zone argument, yet it reports UTC, so it ends up
        // using the preferences' own zone.
        assertEquals("UTC", prefs.getSecondaryCalendar().getTimeZone().getID());

        GlobalizationPreferences us = prefs("en_US");
        // The expected text holds the date alone, with no time part, for this style pair.
        assertEquals("Tuesday, November 14, 2023", us.getDateFormat(DateFormat.FULL, 4).format(DATE));
        assertEquals("Nov 14", us.getDateFormat(GlobalizationPreferences.DFF_MD, DateFormat.MEDIUM,
            GlobalizationPreferences.DFF_DEFAULT, 4).format(DATE));
        // The end point is DATE plus 2 * 24 * 60 * 60 * 1000 = 172800000 ms, two days later in
        // UTC, so the range runs from the 14th to the 16th within one year.
        assertEquals("Nov 14 - Nov 16, 2023", us.getDateRangeFormat(DateFormat.MEDIUM, 4)
            .format(DATE, new Date(DATE.getTime() + 2 * 24 * 60 * 60 * 1000L)));
    }

    @Test
    public void usesThePluggedFactories() {
        GlobalizationPreferences prefs = prefs("en_US");
        // The plugged factory ignores calendar and styles and returns one fixed pattern, so the
        // result proves getDateFormat went through it.
        prefs.setDateFormatFactory(new DateFormatFactory() {
            public DateFormat get(Calendar cal, int dateStyle, int timeStyle, ULocale locale) {
                return new SimpleDateFormat("'custom' yyyy", locale);
            }

            public DateFormat get(Calendar cal, int dateFieldFlags, int dateStyle, int timeFieldFlags, int timeStyle, ULocale locale) {
                return get(cal, dateStyle, timeStyle, locale);
            }
        });
        assertEquals("custom 2023", prefs.getDateFormat(DateFormat.SHORT, 4).format(DATE));
        // Every create overload returns a Taiwan calendar, so a Taiwan type from getCalendar shows
        // the factory was used instead of the locale's usual type.
        prefs.setCalendarFactory(new CalendarFactory() {
            public Calendar create(int calendarType) {
                return new TaiwanCalendar();
            }

            public Calendar create(int calendarType, ULocale locale) {
                return new TaiwanCalendar();
            }

            public Calendar create(int calendarType, ULocale locale, TimeZone timeZone) {
                return new TaiwanCalendar(timeZone, locale);
            }
        });
        assertEquals(CalendarType.TAIWAN, CalendarType.getType(prefs.getCalendar()));
    }

    @Test
    public void frozenCopiesCacheAndThawedCopiesRecompute() {
        GlobalizationPreferences frozen = (GlobalizationPreferences)prefs("en_US").freeze();
        assertFalse(frozen.is24HourClock());
        assertEquals("January", frozen.getMonths(DateFormatSymbols.WIDE)[0]);
        try {
            frozen.setRTL(true);
            // AssertionError is not caught by the handler below, so it fails the test if the
            // setter returned normally.
            throw new AssertionError("a frozen object changed");
        } catch (UnsupportedOperationException expected) {
        }
        GlobalizationPreferences thawed = (GlobalizationPreferences)frozen.cloneAsThawed();
        thawed.setLocale(ULocale.GERMANY);
        assertTrue(thawed.is24HourClock());
        assertEquals("Januar", thawed.getMonths(DateFormatSymbols.WIDE)[0]);
        // The frozen original keeps its en_US answer after the thawed clone switched to German.
        assertFalse(frozen.is24HourClock());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void frozenObjectRefusesAnAddressFormat() {
        GlobalizationPreferences prefs = prefs("en_US");
        // The format is read while the object is still mutable, so the expected exception can only
        // come from the setter on the frozen copy.
        AddressFormat format = prefs.getAddressFormat();
        ((GlobalizationPreferences)prefs.freeze()).setAddressFormat(format);
    }
}
