package com.ibm.icux.util;

import com.ibm.icu.util.Freezable;
import com.ibm.icu.util.TimeZone;
import com.ibm.icux.impl.SoftCache;

import java.util.Date;

/**
 * This class extends TimeZone to support the Freezable interface,
 * allowing TimeZone objects to be used as immutable objects.
 * 
 * <p>In general when a TimeZone object is obtained as Object or retrieved
 * from somewhere else, one should take care if it is to be modified or
 * not.  Assuming it is not modified would be risky because if it is
 * shared across multiple threads or subsequently modified in another
 * thread then unpredictable results may occur.  Cloning the object
 * ensures it is not accidentally modified, but leads to inefficient
 * coding because it is cloned also in places where the object is
 * not modified.  The only way to ensure it is safe to both read and
 * write to an object is making it thread-safe.
 * 
 * <p>FreezableTimeZone provides an approach where such problems do not
 * occur in the system.  After a FreezableTimeZone object is frozen,
 * the object becomes immutable.  Immutable objects are thread-safe,
 * hence they can be shared across multiple threads and enjoy
 * performance gains.</p>
 * 
 * <p>In general, the getReadOnlyTimeZone method should be used to
 * create FreezableTimeZone objects to minimize memory and CPU
 * overhead.</p>
 */
public class FreezableTimeZone extends TimeZone implements Freezable {
    private static final long serialVersionUID = 4901928269096527324L;

    /**
     * Every TimeZone query is forwarded to this wrapped zone; only the ID is held by the
     * superclass.
     */
    private TimeZone _tz;
    private boolean _isFrozen = false;

    /**
     * Shared by all threads and only touched inside the synchronized static methods, which hold
     * the class lock.
     */
    private static SoftCache _cache = new SoftCache();

    private static String _defaultId;
    /**
     * 1000 * 60 * 1 = 60000 ms.
     */
    private static final long DEFAULT_CHECK_INTERVAL = (1000 * 60 * 1); // 1 minute (default)
    private static long _defaultCheckInterval = DEFAULT_CHECK_INTERVAL;
    /**
     * Starts at 0, so the first call to getDefaultTimeZoneId always reads the default.
     */
    private static long _lastDefaultCheck;
    
    /**
     * Used only by cloneAsThawed, which sets _tz itself.
     */
    private FreezableTimeZone() {
    }

    /**
     * Construct a FreezableTimeZone using a specified ID.
     * 
     * @param  id the ID of a TimeZone
     */
    private FreezableTimeZone(String id) {
        _tz = getTimeZone(id);
        // Takes the ID from the resolved zone, which may differ from the requested id.
        super.setID(_tz.getID());
    }

    /**
     * Return the offset from GMT at a specified time.
     * 
     * @see TimeZone#getOffset(int, int, int, int, int, int)
     */
    public int getOffset(final int era, final int year, final int month, final int day, final int dayOfWeek, final int milliseconds) {
        return _tz.getOffset(era, year, month, day, dayOfWeek, milliseconds);
    }
    
    /**
     * Return the offset in milliseconds from GMT for this time zone,
     * without taking daylight savings into account.  That is, add
     * this value to GMT to obtain local "standard"-time, disregarding
     * daylight savings.
     * 
     * @see TimeZone#getRawOffset()
     */
    public int getRawOffset() {
        return _tz.getRawOffset();
    }
    
    /**
     * Return true if a specified date falls in the daylight savings time.
     * 
     * @see TimeZone#inDaylightTime(Date)
     */
    public boolean inDaylightTime(final Date date) {
    	return _tz.inDaylightTime(date);
    }
    
    /**
     * Set the raw offset from GMT.
     * 
     * @see TimeZone#setRawOffset(int)
     * @throws UnsupportedOperationException this object is frozen
     */
    public void setRawOffset(final int offsetMillis) {
        // Frozen instances are shared through the cache, so a change here would reach every
        // holder.
        if (_isFrozen) {
            throw new UnsupportedOperationException("Attempt to modify immutable object");
        }
        _tz.setRawOffset(offsetMillis);
    }

    /**
     * Return true if daylight savings time is observed by this TimeZone.
     * 
     * @see TimeZone#useDaylightTime()
     */
    public boolean useDaylightTime() {
        return _tz.useDaylightTime();
    }
    
    /**
     * Set the ID of this TimeZone.
     * 
     * @throws UnsupportedOperationException this object is frozen
     * @see TimeZone#setID(String)
     */
    public void setID(String ID) {
        if (_isFrozen) {
            throw new UnsupportedOperationException("Attempt to modify immutable object");
        }
        // Only the wrapper's ID changes; the wrapped zone keeps its own ID and rules.
        super.setID(ID);
    }

    /**
     * Return the amount of daylight savings in milliseconds.
     * 
     * @see TimeZone#getDSTSavings()
     */
    public int getDSTSavings() {
    	return _tz.getDSTSavings();
    }
    
    /**
     * Given another TimeZone, test whether objects contain the same rules.
     * 
     * @param tz the TimeZone object to compare with.
     * @see TimeZone#hasSameRules(TimeZone)
     */
    public boolean hasSameRules(TimeZone tz) {
    	if (this == tz) {
    		return true;
    	}
    	// Unwraps so that two wrappers, or a wrapper and a plain zone, are compared by their inner
    	// zones.
    	if (tz instanceof FreezableTimeZone) {
    		return _tz.hasSameRules(((FreezableTimeZone)tz)._tz);
    	} else {
    		return _tz.hasSameRules(tz);
    	}
    }
    
    /**
     * Compare the equality of two TimeZone objects. For more information, see
     * Object#equals(Object)
     * 
     * @see TimeZone#equals(Object)
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FreezableTimeZone) {
            return _tz.equals(((FreezableTimeZone)o)._tz);
        } else {
            return _tz.equals(o);
        }
    }
    
    /**
     * Make a clone of this object with frozen state as off.
     * This will make a non-frozen, writeable clone, even if 
     * the object is actually frozen.
     * 
     * @return a non-frozen Object.
     */
    public Object cloneAsThawed() {
        FreezableTimeZone fz = new FreezableTimeZone();
        // The inner zone is cloned so that changes to the copy never reach the frozen original it
        // came from.
        fz._tz = (TimeZone)_tz.clone();
        fz.setID(getID());
        return fz;
    }

    /**
     * Make the this object frozen.
     * 
     * @return this.
     */
    public Object freeze() {
        // Freezing is one-way, because no method clears the flag. A writable copy comes only from
        // cloneAsThawed.
        _isFrozen = true;
        return this;
    }

    /**
     * Test whether the object is frozen.
     * 
     * @return true if the object is frozen.
     */
    public boolean isFrozen() {
        return _isFrozen;
    }

    /**
     * Return a read-only TimeZone object of the specified ID.
     * This method may return the same instance of FreezableTimeZone if
     * it exists, therefore the object should <emph>NOT</emph> be modified.
     * 
     * @param  id ID of a TimeZone; null or empty selects the default ID
     * @return a read-only TimeZone object of specified ID 
     * @see TimeZone#getTimeZone(String)
     * @see TimeZone#getAvailableIDs()
     */
    public static synchronized FreezableTimeZone getReadOnlyTimeZone(String id) {
        if (id == null || id.length() == 0) {
            id = getDefaultTimeZoneId();
        }
        // The cache is keyed by the requested ID, not the resolved one, so different IDs that
        // resolve to the same zone get separate instances.
        FreezableTimeZone tz = (FreezableTimeZone)_cache.get(id);
        if (tz == null) {
            tz = new FreezableTimeZone(id);
            // Frozen before it is cached, so no caller ever receives a writable shared instance.
            tz.freeze();
            _cache.put(id, tz);
        }
        return tz;
    }

    /**
     * Return a read-only default TimeZone.
     * This method may return the same instance of FreezableTimeZone if
     * it exists, therefore the object should <emph>NOT</emph> be modified.
     * 
     * @return a default TimeZone
     * @see TimeZone#getDefault()
     */
    public static synchronized FreezableTimeZone getDefaultTimeZone() {
        return getReadOnlyTimeZone(getDefaultTimeZoneId());
    }

    /**
     * Set the interval in milliseconds for the default ID checker.
     * The default value is 60 seconds.  Setting 0 or less makes the
     * default ID be checked on every call.
     * 
     * @param newInterval the interval (millis) 
     */
    public static synchronized void setDefaultCheckInterval(final long newInterval) {
        // Negative values are clamped to 0, which forces a check on every call.
        _defaultCheckInterval = (newInterval <= 0) ? 0 : newInterval;
    }
    
    /**
     * Return a default ID of TimeZone.
     * The default ID is refreshed from TimeZone#getDefault() once the
     * check interval has elapsed since the last check.
     * 
     * @return the default ID of TimeZone
     */
    private static synchronized String getDefaultTimeZoneId() {
        long cur = System.currentTimeMillis();
        // With the 60000 ms default, a change of the default zone can take up to a minute to be
        // seen here.
        if (cur - _lastDefaultCheck >= _defaultCheckInterval) {
            _defaultId = TimeZone.getDefault().getID();
            _lastDefaultCheck = cur;
        }
        return _defaultId;
    }
}
