/*
 * Checks that Address lists country codes or display names in matching order, gives no values for
 * other element types, and rejects an element type past POST_CODE.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.util.ULocale;

import java.util.Arrays;

import org.junit.Test;

public class AddressTest {

    @Test
    public void listsTheCountriesAsCodesOrNames() {
        String[] codes = Address.getAvailableValues(Address.COUNTRY, "US", ULocale.JAPAN, Address.ABBREVIATED);
        String[] names = Address.getAvailableValues(Address.COUNTRY, "US", ULocale.JAPAN, Address.WIDE);
        // Codes and names share indexes, so the index of JP finds its name in the Japanese display
        // locale.
        int japan = Arrays.asList(codes).indexOf("JP");
        assertTrue(japan >= 0);
        assertEquals(codes.length, names.length);
        assertEquals("\u65e5\u672c", names[japan]);
        assertEquals(0, Address.getAvailableValues(Address.LOCALITY, "US", ULocale.US, Address.WIDE).length);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAnElementTypeOutOfRange() {
        // POST_CODE is the last element type, so one past it is out of range.
        new Address().setValue(Address.POST_CODE + 1, "x");
    }
}
