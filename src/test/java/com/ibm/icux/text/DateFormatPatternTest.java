/*
 * Checks how DateFormatPattern splits a pattern into field and text elements. It also checks how
 * the pattern is rebuilt with every text run quoted, how its date fields are reported, and how it
 * is trimmed to fewer date fields.
 */
package com.ibm.icux.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateFormatPatternTest {

    @Test
    public void takesAPatternApart() {
        DateFormatPattern pattern = new DateFormatPattern("EEEE, MMMM d, yyyy h:mm a");
        // There are thirteen elements: seven fields (EEEE, MMMM, d, yyyy, h, mm, a) and the six
        // text runs between them.
        assertEquals(13, pattern.getElementCount());
        assertEquals(9, pattern.getElementType(0));
        assertEquals("EEEE", pattern.getElementValue(0));
        assertEquals(DateFormatPattern.TEXT, pattern.getElementType(1));
        assertEquals(", ", pattern.getElementValue(1));
        // Every text run is quoted, even a single space or the colon.
        assertEquals("EEEE', 'MMMM' 'd', 'yyyy' 'h':'mm' 'a", pattern.getNormalizedPatternString());
        assertEquals(DateFormatPattern.DF_YMDW, pattern.getDateFields());
        assertTrue(pattern.contains(6));
        assertFalse(pattern.contains(5));
        // Trimming to month and day drops the weekday, the year, the text before MMMM and the text
        // after d.
        assertEquals("MMMM' 'd", pattern.trimDateFields(DateFormatPattern.DF_MD));
    }

    @Test
    public void readsQuotedTextAndOutOfRangeElements() {
        DateFormatPattern pattern = new DateFormatPattern("d 'de' MMMM 'de' yyyy");
        // The quoted de and the spaces around it become one text run.
        assertEquals("d' de 'MMMM' de 'yyyy", pattern.getNormalizedPatternString());
        // The elements are d, text, MMMM, text and yyyy, so index 5 is one past the end and gives
        // UNKNOWN; a negative index gives null.
        assertEquals(DateFormatPattern.UNKNOWN, pattern.getElementType(5));
        assertNull(pattern.getElementValue(-1));
    }

    @Test
    public void twoQuotesStandForOneQuoteInTheText() {
        // A doubled quote inside quotes stands for one quote character, and normalizing writes it
        // doubled again.
        assertEquals("h' o''clock 'a", new DateFormatPattern("h 'o''clock' a").getNormalizedPatternString());
        assertEquals("d' d''x 'MMMM", new DateFormatPattern("d 'd''x' MMMM yyyy").trimDateFields(DateFormatPattern.DF_MD));
    }

    @Test
    public void datesFieldsStopAtTheFirstMissingField() {
        // A year and a day with no month between them count as the year alone.
        assertEquals(DateFormatPattern.DF_Y, new DateFormatPattern("yyyy/d").getDateFields());
        assertEquals(DateFormatPattern.DF_DW, new DateFormatPattern("EEE d").getDateFields());
        // A pattern with no date fields gives UNKNOWN.
        assertEquals(DateFormatPattern.UNKNOWN, new DateFormatPattern("HH:mm").getDateFields());
    }

    @Test
    public void trimmingDropsTextBehindTheLastKeptField() {
        assertEquals("MMMM' de 'yyyy", new DateFormatPattern("d 'de' MMMM 'de' yyyy").trimDateFields(DateFormatPattern.DF_YM));
        assertEquals("d' de 'MMMM", new DateFormatPattern("d 'de' MMMM 'de' yyyy").trimDateFields(DateFormatPattern.DF_MD));
        // The period right after M is kept, but the space that followed it is dropped.
        assertEquals("d'. 'M'.'", new DateFormatPattern("d. M. yyyy").trimDateFields(DateFormatPattern.DF_MD));
        assertEquals("yyyy'/'M", new DateFormatPattern("yyyy/M/d").trimDateFields(DateFormatPattern.DF_YM));
    }
}
