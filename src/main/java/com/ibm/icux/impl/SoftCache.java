package com.ibm.icux.impl;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map whose values are held through soft references, so the garbage collector may drop them
 * when memory runs low. get and put are synchronized, so one cache may be shared by threads.
 */
public class SoftCache {

    private final Map _map;

    /**
     * Creates a cache that keeps any number of entries.
     */
    public SoftCache() {
        // With Integer.MAX_VALUE, the size limit is never reached in practice.
        this(16, Integer.MAX_VALUE);
    }

    /**
     * Creates a cache that keeps at most maxEntries entries. Past that, the oldest entry is
     * dropped first.
     */
    public SoftCache(int initialSize, final int maxEntries) {
        // Insertion order: get does not refresh an entry, and putting an existing key again keeps
        // its place.
        _map = new LinkedHashMap(initialSize) {
            private static final long serialVersionUID = 1L;

            protected boolean removeEldestEntry(Map.Entry eldest) {
                // Called after each put, so the map never holds more than maxEntries. With 0, each
                // new entry is dropped at once.
                return size() > maxEntries;
            }
        };
    }

    /**
     * Returns the value put for the key, or null when none was put or it has been collected.
     */
    public synchronized Object get(Object key) {
        SoftReference ref = (SoftReference)_map.get(key);
        // A collected value leaves its entry in the map, still counting toward maxEntries.
        return (ref == null) ? null : ref.get();
    }

    public synchronized void put(Object key, Object value) {
        // A null value reads back as null, the same as no entry.
        _map.put(key, new SoftReference(value));
    }
}
