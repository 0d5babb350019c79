/*
 * Checks DateRangeFormat. Fields both ends share are printed once, and ends on the same day give a
 * single date. The range pattern can be replaced, and both calendars are compared in the format's
 * own zone. Field sets limit what is shown.
 */
package com.ibm.icux.text;

import static org.junit.Assert.assertEquals;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Date;

import org.junit.Test;

public class DateRangeFormatTest {

    private static final long START = 1700000000000L; // 2023-11-14 22:13:20 UTC
    /**
     * 24 * 60 * 60 * 1000L is 86,400,000 ms; the L makes the product long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static DateRangeFormat format(int dateFields, int style) {
        // Passes field flags as well as a style, unlike the first test, which passes only a style.
        return new DateRangeFormat(new GregorianCalendar(TimeZone.getTimeZone("UTC"), ULocale.US), dateFields, style, ULocale.US);
    }

    @Test
    public void leavesOutTheFieldsBothEndsShare() {
        DateRangeFormat range = new DateRangeFormat(new GregorianCalendar(TimeZone.getTimeZone("UTC"), ULocale.US),
            DateFormat.MEDIUM, ULocale.US);
        // Same month and year, so the year is printed once, after the end.
        assertEquals("Nov 14 - Nov 17, 2023", range.format(new Date(START), new Date(START + 3 * DAY)));
        assertEquals("Nov 14 - Dec 14, 2023", range.format(new Date(START), new Date(START + 30 * DAY)));
        assertEquals("Nov 14, 2023 - Nov 13, 2024", range.format(new Date(START), new Date(START + 365 * DAY)));
        // One hour later is still the same day, so only one date is printed.
        assertEquals("Nov 14, 2023", range.format(new Date(START), new Date(START + 3600000L)));
        range.setRangePattern("{0} to {1}");
        // {0} takes the start part and {1} the end part.
        assertEquals("Nov 14 to Nov 15, 2023", range.format(new Date(START), new Date(START + DAY)));
    }

    @Test
    public void comparesCalendarsInItsOwnZone() {
        DateRangeFormat range = format(-1, DateFormat.MEDIUM);
        Calendar tokyo = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        tokyo.setTimeInMillis(START); // already November 15 in Tokyo
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(START + 3600000L);
        // Both ends are compared in the format's UTC zone, where they fall on the same day, so one
        // date is printed.
        assertEquals("Nov 14, 2023", range.format(tokyo, utc));
    }

    @Test
    public void fieldSetsWithoutAFinerPatternShowOneValue() {
        // With only year and month shown, an end three days later prints the same as the start, so
        // a single value appears.
        assertEquals("Nov 2023", format(DateFormatPattern.DF_YM, DateFormat.MEDIUM)
            .format(new Date(START), new Date(START + 3 * DAY)));
        assertEquals("Nov - Dec 2023", format(DateFormatPattern.DF_YM, DateFormat.MEDIUM)
            .format(new Date(START), new Date(START + 30 * DAY)));
        // The field set has no year, so both ends show weekday, month and day and no year follows.
        assertEquals("Tue, Nov 14 - Fri, Nov 17", format(DateFormatPattern.DF_MDW, DateFormat.MEDIUM)
            .format(new Date(START), new Date(START + 3 * DAY)));
    }
}
