/*
 * Checks IpCache's filtering: putIps keeps only valid IPv4 addresses and returns how many it
 * stored. An entry stored with an already expired TTL still counts as added, but getEntries leaves
 * it out. A host never stored yields null rather than an empty list.
 */
package com.bradaza.cdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class IpCacheTest {

    @Test
    public void putIpsKeepsOnlyIpv4AndGetEntriesDropsExpiredTtl() {
        IpCache cache = new IpCache();
        int added = cache.putIps("a.example", new ArrayList<String>(Arrays.asList("127.0.0.1", "not-an-ip", "300.1.1.1")), true, "dns");
        assertEquals(1, added);
        // entriesToIps turns the stored entries back into plain address strings.
        assertEquals(Arrays.asList("127.0.0.1"), cache.entriesToIps(cache.getEntries("a.example")));

        HashMap<String, Integer> ttl = new HashMap<String, Integer>();
        // A TTL of -1000 makes the entry expired from the moment it is stored.
        ttl.put("127.0.0.2", -1000);
        // The expired entry still counts as added, yet reading the host returns an empty list.
        assertEquals(1, cache.putIpsWithTtl("b.example", ttl, 1));
        assertEquals(0, cache.getEntries("b.example").size());
        // An unknown host gives null, not an empty list, so callers must check for null.
        assertNull(cache.getEntries("unknown.example"));
    }
}
