/*
 * Checks that read-only zones are shared and frozen, and that thawed clones can change without
 * touching the shared zone. It also checks that the default zone is re-read once the check
 * interval has passed. The last test changes process-wide state, so it restores the default zone
 * and the interval in a finally block.
 */
package com.ibm.icux.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.util.TimeZone;

import org.junit.Test;

public class FreezableTimeZoneTest {

    @Test
    public void sharesFrozenZonesAndGivesWritableCopies() {
        FreezableTimeZone zone = FreezableTimeZone.getReadOnlyTimeZone("America/New_York");
        assertSame(zone, FreezableTimeZone.getReadOnlyTimeZone("America/New_York"));
        assertTrue(zone.isFrozen());
        // -5 * 3600000 is -18000000 ms, a raw offset of five hours behind UTC.
        assertEquals(-5 * 3600000, zone.getRawOffset());

        FreezableTimeZone copy = (FreezableTimeZone)zone.cloneAsThawed();
        assertFalse(copy.isFrozen());
        assertEquals("America/New_York", copy.getID());
        copy.setRawOffset(3600000);
        assertEquals(3600000, copy.getRawOffset());
        // The shared frozen zone keeps its own offset after the clone was set to +1 hour.
        assertEquals(-5 * 3600000, zone.getRawOffset());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void frozenZoneRefusesChanges() {
        FreezableTimeZone.getReadOnlyTimeZone("Europe/Paris").setID("Paris");
    }

    @Test
    public void defaultZoneFollowsTheDefaultAfterTheInterval() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // An interval of 0 lets every lookup notice a changed default at once.
            FreezableTimeZone.setDefaultCheckInterval(0);
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            assertEquals("Asia/Tokyo", FreezableTimeZone.getDefaultTimeZone().getID());
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertEquals("Europe/Berlin", FreezableTimeZone.getReadOnlyTimeZone("").getID());
        } finally {
            TimeZone.setDefault(saved);
            FreezableTimeZone.setDefaultCheckInterval(60000);
        }
    }
}
