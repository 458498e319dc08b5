// Stand-in for Fyber's video cache entry (com.fyber.cache.model.CacheEntry): how long cached ads of a network type live.
package com.fyber.cache.model;

public class CacheEntry {
    private final int ttl;

    public CacheEntry(int ttl) {
        this.ttl = ttl;
    }

    public int getTtl() {
        return ttl;
    }
}
