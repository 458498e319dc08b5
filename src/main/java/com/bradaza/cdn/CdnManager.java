/*
 * Resolves a host name through one of two HTTP name services and stores the returned addresses in
 * the cache held by the resolver object. resolveCdn uses classifyVendor to pick CncResolver or
 * GlbResolver from domain suffixes in the message. Each resolver fetches with HttpUtil.httpGet,
 * parses the reply into an address-to-TTL map and passes it to
 * getResolver().getCache().putIpsWithTtl. Repeat work for one request id is damped through
 * requestRecords under the CdnManager.class lock: allowQuery makes repeat callers wait out a
 * one-second window, a resolver that stores addresses calls markFinished, and the waiters then
 * read isFinished. setResolver must be called first, and cleanupExpired prunes records older than
 * 60 seconds when its counter allows.
 */
package com.bradaza.cdn;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdnManager {
    /**
     * Supplies the cache both resolvers write into. It is null until setResolver runs, and in that
     * state the cache call throws inside the resolvers' try blocks.
     */
    private static BradaZa resolver = null;

    /**
     * Tracks one request id: when it was first seen, whether a resolver already stored addresses
     * for it, and the millisecond times allowQuery measures its wait from.
     */
    public static class RequestRecord {
        public long timestamp = 0;
        public boolean finished = false;
        /**
         * Starts with the first-seen time; allowQuery reads an element from it as the reference
         * time and may add first + 1000.
         */
        HashSet<Long> hits = null;
        
        RequestRecord(long ts) {
            this.timestamp = ts;
            hits = new HashSet<Long>();
        }
    }
    
    @SuppressLint("UseSparseArrays")
    static public HashMap<Integer, RequestRecord> requestRecords = new HashMap<Integer, RequestRecord>();
    /**
     * cleanupExpired only sweeps when this is a nonzero multiple of 11, and afterwards it resets
     * the counter to the number of surviving records.
     */
    static public AtomicInteger cleanupCounter = new AtomicInteger(0);

    /**
     * message holds a JSON string: either the resolvers' ping record (httpRes, cdnType, httpCost,
     * msg) or the fixed msg object for a throttled repeat. count is the number of addresses stored
     * and stays 0 on failure.
     */
    static public class CdnResult {
        public boolean success;
        public String message;
        public int count;
        
        public CdnResult(boolean success, String message) {
            this.success = success;
            this.message = message;
            this.count = 0;
        }
    }   

    /**
     * originalMessage selects the resolver through classifyVendor, and ip is the name handed to
     * that resolver. An unrecognised vendor returns success=false with message "unknown". A
     * throttled repeat returns success=true so the caller treats the id as handled.
     */
    static public CdnResult resolveCdn(int id, String originalMessage, String ip) {
        Log.i(HttpUtil.logTag, "CDN process, domain="+originalMessage+" host ="+ip);
        CdnResult result = new CdnResult(false, "unknown");
        String cdnType = CdnManager.classifyVendor(originalMessage);
        if (cdnType == "wangsu") {
            // 同一请求 id 已查询过 CDN 时不再重复查询
            if (CdnManager.allowQuery(id)) {
                result = CdnManager.CncResolver.resolveCnc(id, ip);
            } else {
                // allowQuery returns false only when another call for this id finished, or its
                // record was cleared, while this one waited, so no second request is sent.
                result.success = true;
                try {
                    result.message = (new JSONObject()).put("msg", "CSO").toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i("bradaza", "already query ip info of host(" + ip + ") from cdn for request id(" + id + "), so do nothing now");
            }
        } else if (cdnType == "kuaiwang") {
            // Same per-id throttling as the CNC branch, here guarding the GLB request.
            if (CdnManager.allowQuery(id)) {
                result = CdnManager.GlbResolver.resolveGlb(id, ip);
            } else {
                result.success = true;
                try {
                    result.message = (new JSONObject()).put("msg", "CSO").toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Log.i("bradaza", "already query ip info of host(" + ip + ") from cdn for request id(" + id + "), so do nothing now");
            }
        } else {
            // result keeps its initial success=false and message "unknown".
            Log.i(HttpUtil.logTag, "CDN process, unknow CDN Vendor="+originalMessage+" host=" + ip);
        }
        return result;
    }   

    /**
     * Each pattern is a substring test: the [\s|\S]{0,} wrappers match any characters, so a listed
     * suffix counts even with other words or a trailing dot around it. The first list is tried
     * before cloudcdn.net, and anything else yields "unknown".
     */
    public static String classifyVendor(String originalMessage) {
        
        String cdnType = "unknown";
        if (originalMessage.matches("[\\s|\\S]{0,}(wscdns\\.com|lxdns\\.com|cdn20\\.com|cdn30\\.com|ourplat\\.net|wsdvs\\.com|wsglb0\\.com|wswebcdn\\.com|wswebpic\\.com)[\\s|\\S]{0,}")) {
            cdnType = "wangsu";
        } else if (originalMessage.matches("[\\s|\\S]{0,}(cloudcdn\\.net)[\\s|\\S]{0,}")) {
            cdnType = "kuaiwang";
        }
        return cdnType;
    }

    @SuppressLint("NewApi")
    public static class GlbResolver {
        /**
         * 89000 ms, given to every GLB address because that reply carries no per-address TTL.
         */
        final static Integer ttl = 89 * 1000;
        /**
         * Chooses which of the two GLB endpoints buildGlbUrl returns. It is flipped after each
         * timeout so that the next call tries the other endpoint.
         */
        static AtomicBoolean useFirstEndpoint = new AtomicBoolean(true);
        
        /**
         * Only a stored-address count above 0 gives success and marks the id finished. A null
         * reply, the "NULL" address, no valid IPv4 entry, or any parse or cache exception gives
         * success=false.
         */
        public static CdnResult resolveGlb(int id, String ip) {
            Log.i(HttpUtil.logTag, "CDN process, GLB reslove start");
            CdnResult result = new CdnResult(false, "unknown");
            JSONObject pingRecord = new JSONObject();

            long start = System.currentTimeMillis();
            String url = buildGlbUrl(ip);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("ContentType", "text/html;charset=utf-8");

            Log.i(HttpUtil.logTag, "CDN process, GLB reslove url" + url);
            // httpGet returns null on any IOException, connect and read timeouts included, and the
            // branch below reports that as a timeout.
            String res = HttpUtil.httpGet(url, "", headers);

            try {
                if (res == null) {
                    pingRecord.put("httpRes", "unres_timeout");
                    pingRecord.put("cdnType", "CNC");
                    Log.i(HttpUtil.logTag, "CDN process, GLB timeout");
                    // Switches endpoints for the next attempt; this call still fails.
                    useFirstEndpoint.set(! useFirstEndpoint.get());
                    
                } else {
                    Log.i(HttpUtil.logTag, "CDN process, GLB res="+res);
                    pingRecord.put("cdnType", "GLB");
                    pingRecord.put("httpCost", (System.currentTimeMillis() - start));    
                    // Expects a JSON array whose first object has an "address" string. An empty
                    // array or a missing key throws JSONException, which the catch below handles.
                    JSONArray obj = new JSONArray(res);                
                    String ipsStr = obj.getJSONObject(0).getString("address").trim();

                    if (ipsStr != null) {
                        // The literal "NULL" means this endpoint does not serve the name.
                        if (ipsStr.equals("NULL")) {
                            pingRecord.put("httpRes", "res_fail");
                            pingRecord.put("msg", "host is not GLB host");
                        } else {
                            // Comma-separated, so "a,b," gives a, b and an empty piece that the
                            // isEmpty check drops. Repeated addresses collapse into one map key.
                            String[] ips = ipsStr.split(",");
                            HashMap<String, Integer> ipTtlMap = new HashMap<String, Integer>();
                            for (String ipString: ips) {
                                if (!ipString.isEmpty()) {
                                    ipTtlMap.put(ipString, ttl);
                                }
                            }
                            // Flag value 4 is written to every stored entry, unlike the CNC path's
                            // 8. putIpsWithTtl skips non-IPv4 strings and returns how many entries
                            // it stored or refreshed.
                            int addCount = CdnManager.getResolver().getCache().putIpsWithTtl(ip, ipTtlMap, 4);
                            if (addCount > 0) {
                                pingRecord.put("httpRes", "res_success");
                                pingRecord.put("msg", addCount);

                                result.success = true;                            
                                result.message = pingRecord.toString();
                                result.count = addCount;
                                // Lets other threads waiting in allowQuery for the same id return
                                // false instead of querying again.
                                CdnManager.markFinished(id);
                            } else {
                                pingRecord.put("httpRes", "res_fail");
                                pingRecord.put("msg", "no valid ip");

                                result.success = false;
                                result.message = pingRecord.toString();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure after the request ends here as success=false with the exception text
                // in msg. That includes a NullPointerException when no resolver was set.
                try {
                	e.printStackTrace();
                    pingRecord.put("httpRes", "res_fail");
                    pingRecord.put("msg", "exception:" + e.toString());
                    result.success = false;
                    result.message = pingRecord.toString();
                } catch (JSONException e1) {
                    result.success = false;
                }
            }
            Log.i(HttpUtil.logTag, "CDN process, GLB reslove end");
            return result;
        }
        
        /**
         * host is appended unencoded as the dn query value. httpGet later passes the whole URL
         * through HttpUtil.serverUrl.
         */
        public static String buildGlbUrl(String host) {
            String ip = "";
            if (useFirstEndpoint.get()) {
                ip = "http://111.1.38.138/httpdns?dn=" + host;
            } else {
                ip = "http://112.25.11.133/httpdns?dn=" + host;
            }
            return ip;
        }
    }

    @SuppressLint("NewApi")
    public static class CncResolver {
        /**
         * The reply is plain text with one address and a TTL in seconds per line. The lines are
         * parsed into an address-to-milliseconds map and sent to the cache with flag value 8.
         * Success and markFinished follow only when at least one address is stored.
         */
        public static CdnResult resolveCnc(int id, String ip) {
            Log.i(HttpUtil.logTag, "CDN process, CNC reslove start");
            CdnResult result = new CdnResult(false, "unknown");
            JSONObject pingRecord = new JSONObject();

            long start = System.currentTimeMillis();

            String url = buildCncUrl(ip);
            HashMap<String, String> headers = new HashMap<String, String>();
            // The request URL names a fixed address, so the queried name travels in the Host
            // header as well as in ws_domain.
            headers.put("Host", ip);
            
            String res = HttpUtil.httpGet(url, "", headers);
            try {
                if (res == null) {
                    pingRecord.put("httpRes", "unres_timeout");
                    pingRecord.put("cdnType", "CNC");
                    Log.i(HttpUtil.logTag, "CDN process, CNC timeout");

                } else {
                    Log.i(HttpUtil.logTag, "CDN process for rid " + id + " CNC res=" + res);
                    pingRecord.put("cdnType", "CNC");
                    pingRecord.put("httpCost", (System.currentTimeMillis() - start));                
                    // httpGet ends every line with "\n", so trim drops the final one before the
                    // split and no empty last item is produced.
                    String[] items = res.trim().split("\n"); 
                    HashMap<String, Integer> ipTtls = new HashMap<String, Integer>();
                    for (String item : items) {
                        String[] ipTtl = item.split(" ");
                        ArrayList<String> separatedIpTtl = new ArrayList<String>();
                        for (String s: ipTtl) {
                            if (!s.isEmpty()) {
                                separatedIpTtl.add(s);
                            }
                        }
                        // Lines with fewer than two tokens or a TTL of 0 are skipped. A
                        // non-numeric TTL throws NumberFormatException, which aborts the whole
                        // parse through the catch below. A repeated address keeps the TTL from its
                        // last line.
                        if (separatedIpTtl.size() >= 2 && Integer.valueOf(separatedIpTtl.get(1)) != 0) {
                            ipTtls.put(separatedIpTtl.get(0), Integer.valueOf(separatedIpTtl.get(1)) * 1000);
                        }
                    }
                    
                    // Flag value 8 is written to each stored entry, and the count also includes
                    // refreshed existing entries.
                    int addCount = CdnManager.getResolver().getCache().putIpsWithTtl(ip, ipTtls, 8);
                    if (addCount > 0) {
                        pingRecord.put("httpRes", "res_success");
                        pingRecord.put("msg", addCount);

                        result.success = true;                            
                        result.message = pingRecord.toString();
                        result.count = addCount;
                        CdnManager.markFinished(id);
                    } else {
                        pingRecord.put("httpRes", "res_fail");
                        pingRecord.put("msg", "no valid ip");

                        result.success = false;
                        result.message = pingRecord.toString();
                    }
                } 
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    pingRecord.put("httpRes", "res_fail");
                    pingRecord.put("msg", "exception:" + e.toString());
                    result.success = false;
                    result.message = pingRecord.toString();
                } catch (JSONException e1) {
                    result.success = false;
                }
            }
            Log.i(HttpUtil.logTag, "CDN process, CNC reslove end");
            return result;
        }
        
        /**
         * host goes unencoded into ws_domain; ws_cli_IP is always the same fixed value.
         */
        public static String buildCncUrl(String host) {
            return "http://58.215.139.22?ws_domain=" + host + "&ws_cli_IP=192.168.0.1";                
        }
    }
    
    /**
     * Example: a counter of 22 runs a sweep, while 0 or 15 returns at once. A sweep drops records
     * first seen more than 60000 ms ago. A later allowQuery for a dropped id starts over as a
     * first call, and isFinished reports the dropped id as finished.
     */
    public static void cleanupExpired() {
        long currentTimestamp = System.currentTimeMillis();
        int currentCleanupCounter = cleanupCounter.get();
        if (currentCleanupCounter % 11 != 0 || currentCleanupCounter == 0) {
            return;
        }
        synchronized (CdnManager.class) {
            Iterator<Map.Entry<Integer, RequestRecord>> itor = requestRecords.entrySet().iterator();
            while (itor.hasNext()) {
                Map.Entry<Integer, RequestRecord> entry = itor.next();
                RequestRecord rr = entry.getValue();
                long diff = currentTimestamp - rr.timestamp;
                if (diff > 60000) {
                    itor.remove();
                    Log.i("bradaza", "BradazaCdn clear out of data");
                }
            }
            // Resetting to the surviving count means that, for example, 4 remaining records leave
            // the counter at 4, so the next sweep waits for it to reach the next multiple of 11.
            cleanupCounter.set(requestRecords.size());
        }
    }

    /**
     * Must run before any resolve can store addresses, since both resolvers reach the cache only
     * through getResolver.
     */
    public static void setResolver(BradaZa resolver) {
        CdnManager.resolver = resolver;
    }
    
    /**
     * The first call for an id records it and returns true at once, because diff is forced to
     * 1000. A later call measures time since a recorded hit. At 300 ms later it sleeps 700 ms,
     * then returns true only if nothing marked the id finished in the meantime. At 1000 ms or more
     * it returns true without checking. In the same millisecond (diff 0) it sleeps the full 1000
     * ms.
     */
    public static boolean allowQuery(int requestId) {
        long diff = 0;
        // 请求之后没过 1s 则需要等待，等待过程中有可能被其他线程完成了
        long current;
        HashSet<Long> hits;
        
        synchronized (CdnManager.class) {
            current = System.currentTimeMillis();
            RequestRecord rr = requestRecords.get(requestId);
            if (rr == null) {
                rr = new RequestRecord(current);
                rr.hits.add(current);
                requestRecords.put(requestId, rr);
                diff = 1000;
            } else {
                hits = rr.hits;
                long first = hits.iterator().next();
                diff = current - first;
                if (diff < 1000 && diff > 0) rr.hits.add(first + 1000);
            }
        }

        // 判断距记录的查询时间是否不足1000ms
        if (diff < 1000) {
            try {
                // Sleeping outside the lock lets the first caller's resolver run and call
                // markFinished in the meantime.
                Thread.sleep(1000 - diff);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short, and the finished check below still runs.
                Log.i("bradaza", "BradazaCdn sleep exception:" + e.toString());
                e.printStackTrace();
            }
            // A record removed by cleanupExpired during the sleep also gives false, since
            // isFinished treats a missing record as finished.
            return isFinished(requestId) ? false : true;
        } else {
            return true;
        }
    }

    public static BradaZa getResolver() {
        return resolver;
    }
    
    /**
     * Does nothing if the record is gone, for example after cleanupExpired removed it.
     */
    public static void markFinished(int requestId) {
        synchronized(CdnManager.class) {
            RequestRecord rr = requestRecords.get(requestId);
            if (rr != null) {
                rr.finished = true;
            }
        }     
    }

    /**
     * Missing records count as finished, so waiters stop rather than query for an id that nothing
     * tracks.
     */
    public static boolean isFinished(int requestId) {
        synchronized(CdnManager.class) {
            RequestRecord rr = requestRecords.get(requestId);
            if (rr == null || rr.finished) {
                return true;
            } else {
                return false;
            }
        }       
    }
}
