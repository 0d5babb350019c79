/*
 * Checks DateFormatPatternRepository lookups by calendar type, by date and time style or field
 * flags, and by locale. The cases cover hand-tuned rows, a tuned date joined to a time, the most
 * specific locale's row, other calendar types sharing rows, weekday fields added to patterns, and
 * null where no pattern fits.
 */
package com.ibm.icux.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.icu.util.ULocale;
import com.ibm.icux.util.CalendarType;

import org.junit.Test;

public class DateFormatPatternRepositoryTest {

    private static final ULocale ZH = new ULocale("zh");

    @Test
    public void looksUpPatternsHandTunedFirst() {
        // Time style 4 gives a date-only pattern, while the same call with time style MEDIUM joins
        // a time after a space.
        assertEquals("yyyy'\u5e74'M'\u6708'd'\u65e5'EEEE", DateFormatPatternRepository.getPattern(0, 0, 4, ZH));
        assertEquals("M/d/yy h:mm a", DateFormatPatternRepository.getPattern(0, 3, 3, ULocale.US));
        // The six-argument form takes field flags before each style; here the date is cut down to
        // month and day, and the SHORT time follows.
        assertEquals("MMM' 'd h:mm a", DateFormatPatternRepository.getPattern(0, 5, 2, -1, 3, ULocale.US));
        assertEquals("EE', 'd", DateFormatPatternRepository.getDatePattern(0, 7, 2, ULocale.US));
        assertEquals("h:mm a", DateFormatPatternRepository.getTimePattern(0, -1, 3, ULocale.US));
    }

    @Test
    public void joinsAHandTunedDateWithTheTime() {
        assertEquals("yyyy'\u5e74'M'\u6708'd'\u65e5'EEEE ahh:mm:ss", DateFormatPatternRepository.getPattern(0, 0, 2, ZH));
        // The Taiwan row puts the era field G before the year.
        assertEquals("G y/M/d", DateFormatPatternRepository.getPattern(CalendarType.TAIWAN, 2, 4, new ULocale("zh_TW")));
    }

    @Test
    public void timePatternsOfTheTaiwanCalendar() {
        // Date style 4 leaves only the time, with the am/pm marker first.
        assertEquals("ah:mm", DateFormatPatternRepository.getPattern(CalendarType.TAIWAN, 4, 3, new ULocale("zh_TW")));
    }

    @Test
    public void mostSpecificLocaleWins() {
        assertEquals("yyyy/M/d", DateFormatPatternRepository.getPattern(0, 2, 4, new ULocale("zh_TW")));
        // zh_TW and zh_CN each get their own row; the two rows differ only in the separator.
        assertEquals("yyyy-M-d", DateFormatPatternRepository.getPattern(0, 2, 4, new ULocale("zh_CN")));
        assertEquals("EE dd.", DateFormatPatternRepository.getDatePattern(0, 7, 2, ULocale.GERMANY));
        // de_BE gets its own row and does not take the de_DE one.
        assertEquals("EE d", DateFormatPatternRepository.getDatePattern(0, 7, 2, new ULocale("de_BE")));
    }

    @Test
    public void otherCalendarTypesUseTheGregorianRows() {
        // HEBREW gives the same string as type 0, while JAPANESE below has a row with an era
        // field.
        assertEquals(DateFormatPatternRepository.getPattern(0, 0, 4, ZH),
            DateFormatPatternRepository.getPattern(CalendarType.HEBREW, 0, 4, ZH));
        assertEquals("G yy/MM/dd(EE)", DateFormatPatternRepository.getPattern(CalendarType.JAPANESE, 2, 4, new ULocale("ja")));
    }

    @Test
    public void weekdayFieldsAreAddedWhereThePatternHasNone() {
        // The US medium pattern has no weekday, so EE and a comma are put in front of it.
        assertEquals("EE', 'MMM' 'd', 'yyyy", DateFormatPatternRepository.getDatePattern(0, 0, 2, ULocale.US));
        assertEquals("EE", DateFormatPatternRepository.getDatePattern(0, 9, 2, ULocale.US));
        // In zh_TW the weekday goes after the day, in parentheses.
        assertEquals("d(E)", DateFormatPatternRepository.getDatePattern(0, 7, 3, new ULocale("zh_TW")));
        // With both styles 4 nothing is asked for, and the result is null.
        assertNull(DateFormatPatternRepository.getPattern(0, -1, 4, -1, 4, ULocale.US));
        // Time field flags of 3 find no pattern, whereas -1 with the same style gives h:mm a.
        assertNull(DateFormatPatternRepository.getTimePattern(0, 3, 3, ULocale.US));
    }
}
