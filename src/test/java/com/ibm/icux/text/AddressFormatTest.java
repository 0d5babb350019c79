/*
 * Checks AddressFormat. The country picks the layout and the display locale picks the labels, and
 * a missing element prints as its label in angle brackets. Repeated slots of one type split a
 * multi-line value. Line-and-slot queries give -1, null or 0 where no slot exists.
 */
package com.ibm.icux.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.icu.util.ULocale;
import com.ibm.icux.util.Address;

import org.junit.Test;

public class AddressFormatTest {

    @Test
    public void formatsAnAddressInTheCountrysLayout() {
        Address address = new Address()
            .setValue(Address.THOROUGHFARE, "1 Main St")
            .setValue(Address.LOCALITY, "Springfield")
            .setValue(Address.POST_CODE, "12345");
        AddressFormat format = new AddressFormat("US", ULocale.US, true);
        // Only two of the four pattern lines are printed; the missing administrative area keeps
        // its slot as <State/Province>.
        assertEquals("1 Main St\nSpringfield, <State/Province> 12345", format.format(address));
        assertEquals(4, format.getNumberOfLines());
        assertEquals(Address.ADMINISTRATIVE_AREA, format.getElementType(2, 1));
        assertEquals("Postal Code", format.getElementLabel(2, 2));
        // Widths come from the widths array indexed by element type; POST_CODE is its last entry,
        // which is 10.
        assertEquals(10, format.getElementWidth(2, 2));
    }

    @Test
    public void keepsTheCountrysLayoutInAnyDisplayLanguage() {
        Address address = new Address()
            .setValue(Address.ADMINISTRATIVE_AREA, "\u5317\u4eac\u5e02")
            .setValue(Address.THOROUGHFARE, "\u957f\u5b89\u88571\u53f7")
            .setValue(Address.POST_CODE, "100006");
        // The CN order is used with US English labels: the post code comes first, then country,
        // area and city on one line, then the street.
        assertEquals("100006\n<Country/Region>\u5317\u4eac\u5e02<City>\n\u957f\u5b89\u88571\u53f7",
            new AddressFormat("CN", ULocale.US, true).format(address));
        assertEquals("\u570b\u5bb6/\u5730\u5340",
            new AddressFormat("US", new ULocale("zh_TW"), true).getElementLabel(3, 0));
    }

    @Test
    public void feedsSlotsOfOneTypeFromTheLinesOfOneValue() {
        AddressFormat format = new AddressFormat("US", ULocale.US, false);
        format.setPattern("T, T\nT\n'P:'P");
        // The four lines of one value fill the three T slots in order, and the last slot takes
        // what is left, joined by a space.
        assertEquals("a, b\nc d", format.format(new Address().setValue(Address.THOROUGHFARE, "a\nb\nc\nd")));
        // The missing second line shows as the numbered label <Street 2>, but the line holding
        // only the third slot is left out; 'P:' is quoted literal text.
        assertEquals("a, <Street 2>\nP:1",
            format.format(new Address().setValue(Address.THOROUGHFARE, "a").setValue(Address.POST_CODE, "1")));
        assertEquals("Street 2", format.getElementLabel(0, 1));
    }

    @Test
    public void textStartsWithTheFirstPrintedLine() {
        AddressFormat format = new AddressFormat("US", ULocale.US, false);
        // Street and premises are empty, so the text starts at the locality line with no leading
        // newline.
        assertEquals("Springfield, <State/Province> <Postal Code>",
            format.format(new Address().setValue(Address.LOCALITY, "Springfield")));
    }

    @Test
    public void cloneKeepsItsOwnPattern() {
        AddressFormat format = new AddressFormat("US", ULocale.US, false);
        // Calling setPattern on the copy leaves the original's three lines alone.
        AddressFormat copy = (AddressFormat)format.clone();
        copy.setPattern("L");
        assertEquals(3, format.getNumberOfLines());
        assertEquals(1, copy.getNumberOfLines());
    }

    @Test
    public void missingElementsGiveTheDocumentedDefaults() {
        AddressFormat format = new AddressFormat("US", ULocale.US, false);
        // A slot past the end of a line, a line past the last one, or a negative line gives -1,
        // null and 0.
        assertEquals(-1, format.getElementType(0, 1));
        assertNull(format.getElementLabel(5, 0));
        assertEquals(0, format.getElementWidth(-1, 0));
        // The empty middle line exists but holds no slot, so it gives the same defaults.
        format.setPattern("T\n\nL");
        assertEquals(-1, format.getElementType(1, 0));
        assertNull(format.getElementLabel(1, 0));
        assertEquals(0, format.getElementWidth(1, 0));
    }
}
