/*
 * Holds a cache key, a default time-to-live in seconds, and one optional CacheEntry per network
 * type, stored in an array indexed by the enum ordinal.
 */
package com.fyber.cache.model;

import java.io.Serializable;

/**
 * Cache configuration that allow for multiple entries, related to the same key. Additionally allow to specify default expiration time
 */
@SuppressWarnings("unused")
public final class CacheConfig implements Serializable {
    /**
     * Passing -1 hits the minimum clamp in the constructor, so EMPTY reports a ttl of 300.
     */
    public static final CacheConfig EMPTY = new CacheConfig("", -1);

    private String key;
    private Integer ttl;

    private CacheEntry[] entries = new CacheEntry[NetworkType.values().length];

    public CacheConfig(String key, Integer defaultTtl) {
        this.key = key;
        // A null ttl becomes 3600 seconds and anything below 300 is raised to 300; for example 120
        // gives 300, while 600 stays 600.
        if (defaultTtl == null) {
            defaultTtl = 60 * 60; //1 hour
        } else if (defaultTtl < 60 * 5) { //5 minutes
            defaultTtl = 60 * 5; //5 minutes - minimum
        }

        this.ttl = defaultTtl;
    }

    public final CacheEntry getEntry(NetworkType networkType){
        return this.entries[networkType.ordinal()];
    }

    public final String getKey() {
        return key;
    }

    public final void setEntry(NetworkType networkType, CacheEntry cacheEntry) {
        this.entries[networkType.ordinal()] = cacheEntry;
    }

    public final int getTtl() {
        return this.ttl;
    }

    /**
     * Reads both array slots, so entries for WIFI and CELLULAR must both be set before this is
     * called.
     */
    public final int getMaxEntryTtl() {
        return Math.max(entries[0].getTtl(), entries[1].getTtl());
    }

    public enum NetworkType {
        WIFI, CELLULAR
    }
}
