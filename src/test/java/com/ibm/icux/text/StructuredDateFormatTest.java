/*
 * Checks StructuredDateFormat, which describes each element of a SimpleDateFormat's pattern at a
 * set time. For each element it gives the calendar field, its value, its display text, its value
 * range and its list of options. Text elements have no field, and any DateFormat that is not a
 * SimpleDateFormat is rejected.
 */
package com.ibm.icux.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.text.FieldPosition;
import java.text.ParsePosition;

import org.junit.Test;

public class StructuredDateFormatTest {

    private static final long WEDNESDAY = 1705449600000L; // 2024-01-17 00:00 UTC

    /**
     * Wraps a US pattern with a UTC Gregorian calendar and sets the time, so each test reads the
     * fields of the same instant.
     */
    private static StructuredDateFormat structured(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, ULocale.US);
        format.setCalendar(new GregorianCalendar(TimeZone.getTimeZone("UTC"), ULocale.US));
        StructuredDateFormat result = new StructuredDateFormat(format);
        result.setTime(WEDNESDAY);
        return result;
    }

    @Test
    public void describesEachElementOfAFormat() {
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), ULocale.US);
        StructuredDateFormat format = new StructuredDateFormat(
            DateFormatFactory.INSTANCE.get(cal, DateFormat.FULL, 4, ULocale.US)); // EEEE, MMMM d, yyyy
        format.setTime(WEDNESDAY);
        // The elements are EEEE, text, MMMM, text, d, text and yyyy, so the month is element 2.
        assertEquals(7, format.getElementCount());
        assertEquals(Calendar.MONTH, format.getCalendarFieldType(2));
        // ICU months count from 0, so January is 0 and the range runs to 11.
        assertEquals(0, format.getFieldValue(2));
        assertEquals("January", format.getDisplayValue(2));
        assertArrayEquals(new int[] {0, 11}, format.getValueRange(2));
        StructuredDateFormat.FieldOption[] months = format.getAvailableOptions(2);
        assertEquals(12, months.length);
        assertEquals("December", months[11].getDisplayValue());
        // Each option's value is the calendar value, so the last month option is 11.
        assertEquals(11, months[11].getValue());
        assertEquals("Wednesday", format.getDisplayValue(0));
        // Element 4 is the day of the month, and January has 31 days.
        assertArrayEquals(new int[] {1, 31}, format.getValueRange(4));
        // Without setYearRange, the range around 2024 runs ten years back and twenty ahead: 2024 -
        // 10 = 2014 and 2024 + 20 = 2044.
        assertArrayEquals(new int[] {2014, 2044}, format.getValueRange(6));
        assertEquals(", ", format.getDisplayValue(1));
        // A text element has no range and reports -1 as its value.
        assertNull(format.getValueRange(1));
        assertEquals(-1, format.getFieldValue(1));
    }

    @Test
    public void standAloneWeekdayIsTheDayOfWeek() {
        StructuredDateFormat format = structured("cccc");
        assertEquals(Calendar.DAY_OF_WEEK, format.getCalendarFieldType(0));
        assertEquals(Calendar.WEDNESDAY, format.getFieldValue(0));
        // ICU's DAY_OF_WEEK starts with SUNDAY as 1, while options are indexed from 0, hence
        // WEDNESDAY - 1.
        assertEquals("Wednesday", format.getAvailableOptions(0)[Calendar.WEDNESDAY - 1].getDisplayValue());
    }

    @Test
    public void yearOfTheWeekOfYearIsAYear() {
        StructuredDateFormat format = structured("YYYY");
        // YYYY reads the year of the week of the year, not the plain year.
        assertEquals(Calendar.YEAR_WOY, format.getCalendarFieldType(0));
        assertEquals(2024, format.getFieldValue(0));
    }

    @Test
    public void weeksOfYearEndWithTheLastWeekOfTheYear() {
        StructuredDateFormat format = structured("w");
        assertEquals(3, format.getFieldValue(0));
        // The upper end is the number of weeks in the instant's year, so it changes from 52 to 53
        // below.
        assertArrayEquals(new int[] {1, 52}, format.getValueRange(0));
        assertEquals(52, format.getAvailableOptions(0).length);
        format.setTime(1655251200000L); // 2022-06-15, in a year with 53 weeks in the US
        assertArrayEquals(new int[] {1, 53}, format.getValueRange(0));
    }

    @Test
    public void hoursShowTheirFirstValueAsTheLast() {
        StructuredDateFormat format = structured("h k");
        // Hour 0 shows as 12 for h and as 24 for k; element 1 is the space between them.
        assertEquals("12", format.getAvailableOptions(0)[0].getDisplayValue());
        assertEquals(0, format.getAvailableOptions(0)[0].getValue());
        assertEquals("24", format.getAvailableOptions(2)[0].getDisplayValue());
        // Minutes give no option list.
        assertNull(structured("mm").getAvailableOptions(0));
    }

    @Test
    public void yearRangeFollowsTheSetting() {
        StructuredDateFormat format = structured("yy");
        format.setYearRange(1, 0);
        // setYearRange(1, 0) means one year back and none ahead, so 2024 gives 2023 to 2024.
        assertArrayEquals(new int[] {2023, 2024}, format.getValueRange(0));
        // With yy, the option text shows a two-digit year.
        assertEquals("23", format.getAvailableOptions(0)[0].getDisplayValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsANegativeYearRange() {
        // A negative count of years back is rejected.
        structured("yyyy").setYearRange(-1, 5);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void acceptsOnlyASimpleDateFormat() {
        // This anonymous DateFormat is not a SimpleDateFormat, so the constructor throws.
        new StructuredDateFormat(new DateFormat() {
            public StringBuffer format(Calendar cal, StringBuffer buf, FieldPosition pos) {
                return buf;
            }

            public void parse(String text, Calendar cal, ParsePosition pos) {
            }
        });
    }
}
