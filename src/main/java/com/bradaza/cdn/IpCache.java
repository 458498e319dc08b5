/*
 * In-memory address cache in which entriesByDomain maps a host to its addresses. Each address is
 * an Entry holding last-use time, flag bits, a source and an optional absolute expiry. Writes come
 * through putIps, which sets no expiry and ORs flags from a success boolean, and putIpsWithTtl,
 * which sets expiry and flags outright and is used by the CDN resolvers. getEntries returns copies
 * of live entries and prunes stale ones in the same pass. ispIps holds address sets per ISP key
 * for the balanced and fallback pickers, which shuffle a fresh copy on every call; methods
 * touching shared maps are synchronized on the instance.
 */
package com.bradaza.cdn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IpCache {
    
    /**
     * An expiresAt of -1 means no explicit expiry; getEntries then ages the entry by lastUsed
     * against HttpUtil.ttlMillis.
     */
    public static class Entry {
        public String ip;
        public long lastUsed;
        public int flags;
        public String source;
        public long expiresAt;
        
        public Entry(String ip, long currentTime) {
            this.ip = new String(ip);
            this.lastUsed = currentTime;
            this.source = "unknown";
            this.flags = 0;
            this.expiresAt = -1;
        }
        
        /**
         * Copy used by getEntries, so callers cannot alter cached entries through the returned
         * list.
         */
        public Entry(Entry entry) {
            this.ip = new String(entry.ip);
            this.flags = entry.flags;
            this.lastUsed = entry.lastUsed;
            this.source = new String(entry.source);
            this.expiresAt = entry.expiresAt;
        }
        
        public Entry(String ip, long currentTime, boolean flag, String source) {
            this.ip = new String(ip);
            this.lastUsed = currentTime;
            setFlag(flag);
            this.source = new String(source);
            this.expiresAt = -1;
        }
        
        /**
         * Bits only accumulate and nothing clears them: true sets 1, false sets 2. Example:
         * starting from 0, false gives 2, then true gives 3, and hasFlag stays true from then on.
         */
        public void setFlag(boolean flag) {
            if (flag) {
                this.flags |= 1;
            } else {
                this.flags |= 2;
            }
        }
        
        /**
         * Tests bit 1 only, so entries written by putIpsWithTtl with flags 4 or 8 report false.
         */
        public boolean hasFlag() {
            return (this.flags & 1) != 0;
        }
    }
    
    /**
     * Maps a host to its address-to-Entry map. Inner maps are created on first write and removed
     * only through removeDomain, though getEntries clears stale entries out of them.
     */
    public HashMap<String, HashMap<String, Entry>> entriesByDomain = new HashMap<String, HashMap<String, Entry>>();
    public HashMap<String, Object> metadata = new HashMap<String, Object>();
    /**
     * Maps an ISP key to its address set, read by the pickers below.
     */
    public HashMap<String, HashSet<String>> ispIps = new HashMap<String, HashSet<String>>();
    
    /**
     * Takes the first shuffled address from each of the four ISP sets in a fixed order, then the
     * second from each, so at most 8. Example: set sizes 3, 0, 1, 0 give [dx0, yd0, dx1].
     */
    private ArrayList<String> pickBalancedIps() {
        ArrayList<String> result = new ArrayList<String>();
        List<String> dianXin = getShuffledIps("ISP_DianXin");
        List<String> liantong = getShuffledIps("ISP_LianTong");
        List<String> yiDong = getShuffledIps("ISP_YiDong");
        List<String> jiaoyuwang = getShuffledIps("ISP_JiaoYuWang");
        if (dianXin != null && dianXin.size() > 0) result.add(dianXin.get(0));
        if (liantong != null && liantong.size() > 0) result.add(liantong.get(0));
        if (yiDong != null && yiDong.size() > 0) result.add(yiDong.get(0));
        if (jiaoyuwang != null && jiaoyuwang.size() > 0) result.add(jiaoyuwang.get(0));
        // 再从每个运营商各取第二个 ip
        if (dianXin != null && dianXin.size() > 1) result.add(dianXin.get(1));
        if (liantong != null && liantong.size() > 1) result.add(liantong.get(1));
        if (yiDong != null && yiDong.size() > 1) result.add(yiDong.get(1));
        if (jiaoyuwang != null && jiaoyuwang.size() > 1) result.add(jiaoyuwang.get(1));
        return result;
    }
    
    private boolean isIpv4(String ipAddress) {
        if (ipAddress.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)")) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns null for a missing or empty set. Otherwise it returns a new list, so shuffling
     * leaves the stored set untouched.
     */
    private List<String> getShuffledIps(String isp) {
        List<String> result = null;
        HashSet<String> isps = ispIps.get(isp);
        if (isps != null && isps.size() > 0) {
            result = new ArrayList<String>(isps);
            Collections.shuffle(result);
        }
        return result;
    }
    
    /**
     * Collects up to one random address from each ISP set other than the one given as ispKey.
     */
    private ArrayList<String> getFallbackIps(String ispKey) {
        ArrayList<String> result = new ArrayList<String>();
        List<String> dianXin = getShuffledIps("ISP_DianXin");
        List<String> liantong = getShuffledIps("ISP_LianTong");
        List<String> yiDong = getShuffledIps("ISP_YiDong");
        List<String> jiaoyuwang = getShuffledIps("ISP_JiaoYuWang");
        if (ispKey != "ISP_DianXin" && dianXin != null && dianXin.size() > 0) result.add(dianXin.get(0));
        if (ispKey != "ISP_LianTong" && liantong != null && liantong.size() > 0) result.add(liantong.get(0));
        if (ispKey != "ISP_YiDong" && yiDong != null && yiDong.size() > 0) result.add(yiDong.get(0));
        if (ispKey != "ISP_JiaoYuWang" && jiaoyuwang != null && jiaoyuwang.size() > 0) result.add(jiaoyuwang.get(0));
        return result;
    }
    
    public synchronized int putIps(String host, ArrayList<String> ips, boolean success, String source) {
        int addCount = 0;
        HashMap<String, Entry> domainEntries = entriesByDomain.get(host);
        if (domainEntries == null) {
            domainEntries = new HashMap<String, Entry>();
            entriesByDomain.put(host, domainEntries);
        }
        for (String ip : ips) {
            if (!isIpv4(ip)) continue;
            Entry entry = domainEntries.get(ip);
            if (entry != null) {
                entry.lastUsed = System.currentTimeMillis();
                entry.setFlag(success);
            } else {
                domainEntries.put(ip, new Entry(ip, System.currentTimeMillis(), success, source));
            }
            addCount++;
        }
        return addCount;
    }
    
    /**
     * ttl is in milliseconds and becomes expiresAt = now + ttl, and flags replace the previous
     * bits rather than ORing into them. An empty map, or one with no IPv4 keys, returns 0, which
     * the resolvers report as "no valid ip", but the host's empty inner map is still created.
     */
    public synchronized int putIpsWithTtl(String host, HashMap<String, Integer> ipTtlMap, int flags) {
        int addCount = 0;
        HashMap<String, Entry> domainEntries = entriesByDomain.get(host);
        if (domainEntries == null) {
            domainEntries = new HashMap<String, Entry>();
            entriesByDomain.put(host, domainEntries);
        }
        
        for (Map.Entry<String, Integer> mapEntry : ipTtlMap.entrySet()) {
            String ip = mapEntry.getKey();
            Integer ttl = mapEntry.getValue();
            if (!isIpv4(ip)) continue;
            Entry entry = domainEntries.get(ip);
            if (entry != null) {
                entry.lastUsed = System.currentTimeMillis();
                entry.flags = flags;
                entry.expiresAt = System.currentTimeMillis() + ttl;
            } else {
                entry = new Entry(ip, System.currentTimeMillis());
                entry.expiresAt = System.currentTimeMillis() + ttl;
                entry.flags = flags;
                domainEntries.put(ip, entry);
            }
            addCount++;
        }
        return addCount;
    }   
    
    public synchronized ArrayList<String> getBalancedIps() {
        return pickBalancedIps();
    }
    
    /**
     * Returns null for an unknown host, and otherwise copies of the live entries, possibly none.
     * Example with ttlMillis 180000: an entry without expiry that was last used 200000 ms ago is
     * dropped, as is one whose expiresAt has passed.
     */
    public synchronized ArrayList<Entry> getEntries(String host) {
        HashMap<String, Entry> domainEntries = entriesByDomain.get(host);
        if (domainEntries == null) return null;
        Set<String> ips = domainEntries.keySet();
        if (ips == null) return null;
        ArrayList<String> expiredIps = new ArrayList<String>();
        ArrayList<Entry> result = new ArrayList<Entry>();
        long currentTime = System.currentTimeMillis();
        for (String ip : ips) {
            Entry entry = domainEntries.get(ip);
            boolean expired = false;
            if (entry.expiresAt == -1 && currentTime - entry.lastUsed > HttpUtil.ttlMillis.get()) {
                expired = true;
            } else if (currentTime - entry.expiresAt > 0 && entry.expiresAt != -1) {
                expired = true;
            }
            if (expired) {
                expiredIps.add(ip);
            } else {
                result.add(new Entry(entry));
            }
        }
        // Removal waits until after the loop, since removing from domainEntries while iterating
        // its keySet would throw ConcurrentModificationException.
        for (String ip : expiredIps) {
            domainEntries.remove(ip);
        }
        return result;
    }
    
    /**
     * Returns null when the ISP has no addresses. Otherwise it returns up to maxCount shuffled
     * ones, or an empty list when maxCount is 0 or less.
     */
    public synchronized ArrayList<String> getIspIps(String ispKey, int maxCount) {
        ArrayList<String> result = null;
        List<String> isps = getShuffledIps(ispKey);
        if (isps != null) {
            result = new ArrayList<String>();
            int count = 0;
            Iterator<String> itor = isps.iterator();
            while (itor.hasNext()) {
                if (++count <= maxCount) {
                    result.add(itor.next());
                } else {
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Not synchronized, since it only reads the list it is given, such as the copies from
     * getEntries. A null list gives null.
     */
    public ArrayList<String> entriesToIps(ArrayList<Entry> entries) {
        ArrayList<String> result = null;
        if (entries != null) {
            result = new  ArrayList<String>();
            for (Entry p : entries) {
                result.add(new String(p.ip));
            }
        }
        return result;
    }
    
    /**
     * Drops all cached addresses for host; null is ignored.
     */
    public synchronized void removeDomain(String host) {
        if (host != null) {
        	entriesByDomain.remove(host);
        }
    }
    
    /**
     * Synchronized wrapper around getFallbackIps, so the ISP sets are read under the instance
     * lock.
     */
    public synchronized ArrayList<String> getOtherIsps(String ispKey) {
        ArrayList<String> result = new ArrayList<String>();
        List<String> ips;
        ips = getFallbackIps(ispKey);
        result.addAll(ips);
        return result;
    }
}
