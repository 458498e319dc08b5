/*
 * Collects one JSON record per lookup, keyed by request id. beginRequest creates the record, and
 * endRequest and addDetail fill it from caller and request threads. A timer every 5 seconds sends
 * records older than 15 seconds to reportUrl and drops them. Access to pending is always under
 * this object's lock, and sending happens after the lock is released.
 */
package com.bradaza.cdn;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseValueOf")
public class DnsStats {
	Timer reportTimer;
	TimerTask reportTask;
	public final String reportUrl = "http://stats.example/dns.jpg";
	
	SparseArray<JSONObject> pending;
	BradaZa dns;
	
	DnsStats(BradaZa dns){
		this.dns = dns;
		pending = new SparseArray<JSONObject>();
		reportTimer = new Timer();	
		reportTask = new TimerTask() {
			public void run() {
				reportExpired();
			}
		};
	}
	
	public void startReporting() { //schedule the timer 
		reportTimer.schedule(reportTask, 100, 5000);
	}
		
	public void beginRequest(int requestId, int timeout, String host) {
		JSONObject info =  new JSONObject();
		try {
			info.put("rid", requestId);
			info.put("rtmout", timeout);
			info.put("host", host);
			info.put("platform", "android");
			info.put("uuid", HttpUtil.fallbackValue.get());
			info.put("version", "1.0.8");
			
			info.put("beginMs", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		synchronized(this) {
			pending.append(requestId, info);
		}
	}
	
	/**
	 * Unknown ids, including records already reported, are ignored; req_cost comes from beginMs.
	 */
	public synchronized void endRequest(int requestId, String httpResult, String reqResult,long elapse) {
		JSONObject info = pending.get(requestId);
		if(info != null) {
			try {
				info.put("result", httpResult);
				info.put("resPath", reqResult);
				if(info.has("beginMs")) {
					info.put("req_cost",System.currentTimeMillis() - info.getLong("beginMs"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void addDetail(int requestId, JSONObject detail) {
		JSONObject info = pending.get(requestId);
		if(info != null) {
			try {
				// The detail is copied through its text form, so the request's later writes to its
				// own object do not change the stored entry.
				JSONObject copy = new JSONObject(detail.toString());
				if(!info.has("reqs_detail")) {
					info.put("reqs_detail", new JSONArray());
				}
				JSONArray arr = (JSONArray)(info.get("reqs_detail"));
				arr.put(copy);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
		
	public void reportExpired(){
		HashSet<JSONObject> expiredList = new HashSet<JSONObject>();
		synchronized(this) {
			long now = System.currentTimeMillis();
			HashSet<Integer> toRemove = new HashSet<Integer>();
			for(int i = 0; i < pending.size(); i++ ) {
				JSONObject t = pending.valueAt(i);
				int key = pending.keyAt(i);
				try {
					long beginMs = t.getLong("beginMs");
					// A lookup begun at 0 ms is sent at the first tick after 15000 ms, between 15
					// and 20 seconds later, whether or not it ended.
					if(beginMs != 0 && now - beginMs > 15000L) {
						expiredList.add(t);
						toRemove.add(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Keys are removed after the scan because removing inside the index loop would shift
			// later entries.
			for(Integer key : toRemove) {
				pending.remove(key);
			}
		}
		for(JSONObject t : expiredList) {
			HttpUtil.ping(reportUrl, "stats=" + t.toString() );	
		}
	}

}
