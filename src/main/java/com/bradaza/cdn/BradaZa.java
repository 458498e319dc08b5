/*
 * Resolves a host name to IP addresses, answering from IpCache when it can and otherwise starting
 * HTTP DNS requests through RequestScheduler and blocking until one of them fills the cache or the
 * wait ends. One lazily built instance owns the cache, executor, stats and scheduler, and the
 * request threads reach those through it. A caller and its requests meet on a per-host Integer
 * kept in ridByHost: the caller waits on it, and a request that caches addresses calls notifyAll
 * on it.
 */
package com.bradaza.cdn;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class BradaZa {
	
	private DnsStats stats;
	private IpCache cache;
	private RequestScheduler scheduler;
	
	private TaskExecutor executor;
	
	private static BradaZa instance = null;
	
	public HashSet<String> hostSet = new HashSet<String>();
	// key host, value the request id whose Integer serves as the wait lock
	ConcurrentMap<String , Integer> ridByHost = new ConcurrentHashMap<String, Integer>(); 
	
	private AtomicBoolean released;
	private AtomicInteger ridCounter;
	private AtomicReference<String> ispName;
	private AtomicBoolean initialized;
	
	/**
	 * Cache and executor are set first because the stats and scheduler timers start at once, and
	 * the scheduler's first tick 100 ms later reaches the executor and cache through this
	 * instance.
	 */
	private BradaZa() {
		setCache(new IpCache());
		setExecutor(new TaskExecutor());
		released = new AtomicBoolean(false);
		ridCounter = new AtomicInteger(1);
		ispName = new AtomicReference<String>("ISP_UNKNWON");
		initialized = new AtomicBoolean(false);
		
		CdnManager.setResolver(this);
		
		setStats(new DnsStats(this));
		getStats().startReporting();
		
		scheduler = new RequestScheduler(this);
		scheduler.startTimers();
	}
	
	public static synchronized BradaZa getInstance() {
		if(instance == null) {
			instance = new BradaZa();
		}
		return instance;
	}
	
	private void setStats(DnsStats mStats) {
		stats = mStats;
	}
		
	public IpQuery.QueryResult getByName( String host,long timeOut, int queryFlag){
		// The clamp to 2000..5000 ms applies only to the caller's own wait. The scheduler gets the
		// raw value, so timeOut 1000 waits 2000 ms while the timeout task is due after 1000 ms.
		long timeoutPerRequest = timeOut;
		// adjust timeout
		if(timeOut < 2000)
			timeoutPerRequest = 2000;
		else if(timeOut > 5000)
			timeoutPerRequest = 5000;
		
		// initial return result
		IpQuery.QueryResult queryRes = new IpQuery.QueryResult();
		queryRes.success = false;
		queryRes.ips = null;
		queryRes.message = "unknow";
		
		if(released.get()){
			queryRes.message = "BradaZa has been released now";
			return queryRes;
		}
		long beginTime = System.currentTimeMillis();
		Log.i(HttpUtil.logTag,"getByName begin, host="+host+" time="+beginTime);
		int requestId = ridCounter.getAndAdd(1);
		getStats().beginRequest(requestId, (int)timeoutPerRequest, host);
		
		// clear cache if needed (flag bit 1)
		if((queryFlag & 1) != 0) {
			getCache().removeDomain(host);
		}

		// check if local cache exists
		ArrayList<IpCache.Entry> entries;
		if((queryFlag & 1) == 0 && ((entries = getCache().getEntries(host)) != null && !entries.isEmpty()) ) {
			queryRes.ips = getCache().entriesToIps(entries);
			queryRes.success = true;
			queryRes.message = new String("succeed");
			// DnsStats.endRequest ignores the elapse argument and derives req_cost from the
			// recorded beginMs.
			getStats().endRequest(requestId, "res_success", "res_local_cache", 10);
			return queryRes;
		}
		
		// putIfAbsent keeps the first stored request id for a host, so concurrent lookups of that
		// host wait on one shared Integer.
		ridByHost.putIfAbsent(host, requestId);
		Integer sem = ridByHost.get(host);
		
		String ispNameCopy =  ispName.get();
		
		ArrayList<String> otherIsps = getCache().getOtherIsps(ispNameCopy);
		ArrayList<String> myIsps = getCache().getIspIps(ispNameCopy, 2); // 2 request
		ArrayList<String> balance = getCache().getBalancedIps();
		
		// Tasks are scheduled and dispatched while sem is held, so a request that finishes quickly
		// blocks at its notifyAll until wait below releases the lock, and the wake-up is not lost.
		synchronized(sem){
			// PP1: put tasks to pending
			scheduler.scheduleTimeout(host, requestId, sem, timeOut);
			// PP2: send request
			int dispatched = scheduler.dispatch(myIsps, host, requestId, sem, 2);
			// If no same-ISP server is found, up to 7 balanced servers are tried. If exactly one
			// is found, one other-ISP server is tried as well; dispatch returns 1 there only when
			// otherIsps held a single entry, which is then dropped from the retries.
			if(dispatched == 0) {
				scheduler.dispatch(balance, host, requestId, sem, 7);
			} else if(dispatched ==1 ) {
				int otherSent = scheduler.dispatch(otherIsps, host, requestId, sem, 1);
				if(otherSent == 1) {
					otherIsps.remove(0);
					scheduler.scheduleRetries(otherIsps, host, requestId, sem);
				}
			} else if(dispatched >= 2) {
				scheduler.scheduleRetries(otherIsps, host, requestId, sem);
			}
			
			try {
				// Either a notifyAll or the time limit ends the wait. The cache is checked
				// afterwards in both cases, so an early wake-up only means an early check.
				sem.wait(timeoutPerRequest);
			} catch (InterruptedException e) {
				e.printStackTrace();
				queryRes.message = "InterruptedException";
			}
		}
		
		// woken up by a finished request or timed out
		entries = getCache().getEntries(host);
		if(entries != null && !entries.isEmpty()) {
			queryRes.ips = getCache().entriesToIps(entries);
			queryRes.success = true;
			queryRes.message = new String("succeed");
			// The first entry's flag picks the result path recorded in stats. On the flagged path,
			// the host's remaining retries and its timeout task are dropped.
			if(entries.get(0).hasFlag()) {
				getStats().endRequest(requestId, "res_success", "res_http", System.currentTimeMillis()-beginTime);
				// clear schedule for this host
				if(queryRes.ips.size() >= 1) {
					scheduler.clearHost(host);
				}
			} else {
				getStats().endRequest(requestId, "res_success", "res_getApi", System.currentTimeMillis()-beginTime);
			}
			
		}
		else {
			queryRes.success = false;
			queryRes.message = new String("timeout");
			getStats().endRequest(requestId, "res_fail", "res_http", 10);
		}
			
		Log.i(HttpUtil.logTag,"getByName end, time="+System.currentTimeMillis());
		return queryRes;
	}
	
	public void setCache(IpCache ipCache) {
		cache = ipCache;
	}
	
	public void setExecutor(TaskExecutor ipExecutor) {
		executor = ipExecutor;
	}
	
	public void setIsp(String isp){
		ispName.set(isp);
	}
	
	public IpCache getCache() {
		return cache;
	}
	
	DnsStats getStats() {
		return stats;
	}
	
	public TaskExecutor getExecutor() {
		return executor;
	}
	
}
