/*
 * Collects a key, an optional ttl and per-network entries, then builds a CacheConfig from them.
 * Setters return the builder for chaining. A second withEntry for the same network type replaces
 * the first, and each build call creates a fresh config, so one builder can produce several.
 */
package com.fyber.cache.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class CacheConfigBuilder implements Serializable {
    private String key;
    private Integer ttl;
    private Map<CacheConfig.NetworkType, CacheEntry> cacheEntries = new HashMap<>();

    public final CacheConfig build() {
        // A ttl that was never set stays null here, and the constructor turns it into 3600
        // seconds.
        CacheConfig cacheConfig = new CacheConfig(key, ttl);

        for(Map.Entry<CacheConfig.NetworkType, CacheEntry> entry : cacheEntries.entrySet()){
            cacheConfig.setEntry(entry.getKey(), entry.getValue());

        }
        return cacheConfig;
    }


    public final CacheConfigBuilder withEntry(final CacheConfig.NetworkType networkType, final CacheEntry cacheEntry) {
        cacheEntries.put(networkType, cacheEntry);
        return this;
    }

    public final CacheConfigBuilder withTtl(Integer ttl) {
        this.ttl = ttl;
        return this;
    }

    public final CacheConfigBuilder withKey(String key) {
        this.key = key;
        return this;
    }
}
