/*
 * Runs one HTTP DNS query for a host against one server, stores any addresses in the shared
 * IpCache and wakes the lookup waiting on the host's lock object. execute fetches the reply and
 * handleHttpJson turns it into cached IPs, a CDN resolution or a failure. On failure,
 * fallbackLookup lets only the first failing request of a lookup run the system resolver in
 * resolveLocal. Each step writes into result, which goes to DnsStats as one detail entry per
 * request.
 */
package com.bradaza.cdn;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BradaZaRequest {

	private int requestId;
	private String host;
	private String httpDns;
	private BradaZa dns;
	private RequestScheduler scheduler;
	
	/**
	 * DnsStats.addDetail stores a copy of this object, so changes made here later are not seen
	 * there.
	 */
	JSONObject result;
	
	BradaZaRequest(BradaZa mdns, String host, String httpdns, int requestId, RequestScheduler scheduler) {
		this.host = host;
		httpDns = httpdns;
		this.dns = mdns;
		result = new JSONObject(); // for stats
		setRequestId(requestId);
		this.scheduler = scheduler;
	}
	
	/**
	 * Returns true only when addresses or a CDN answer were obtained. org.json's get methods throw
	 * JSONException for a missing key or wrong type, so a reply lacking status, message or results
	 * ends in the catch as res_fail.
	 */
	private boolean handleHttpJson(String msgs) {
		String httpRes = "res_success";
		String errmsg = new String("0");
		JSONObject resJson;
		try {
			resJson = new JSONObject(msgs);
			
			int status = resJson.getInt("status");
			if(status == 1){
				ArrayList<String> ips = new ArrayList<String>();
				JSONArray resArr = resJson.getJSONArray("message");
				for (int i = 0; i < resArr.length(); i++) {
					String ipaddr = resArr.getString(i);
					ips.add(ipaddr);
				}
				
				// user_isp from the reply becomes the process-wide ISP through setIsp, which
				// steers the server choice of later lookups. dns_isp is normalised to an ISP_ name
				// and tags the addresses cached here; a name that matches none of the four keeps
				// its raw text.
				String user_isp = "ISP_UNKNWON";
				JSONObject msgRes = resJson.getJSONObject("results");
				if(msgRes != null ) {
					JSONObject info = msgRes.getJSONObject("result");
					if(info != null ) {
						user_isp = info.getString("user_isp");
						if(user_isp != null ) {
							Log.i(HttpUtil.logTag, "user_isp="+user_isp);
							if(user_isp.contains("DianXin")){
								dns.setIsp("ISP_DianXin");
								Log.i(HttpUtil.logTag, "user_isp="+"CTL");
							}
							else if(user_isp.contains("JiaoYuWang")) {
								dns.setIsp("ISP_JiaoYuWang");
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_EDU");
							}
							else if(user_isp.contains("LianTong")) {
								dns.setIsp("ISP_LianTong");
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_CNC");
							}
							else if(user_isp.contains("YiDong")){
								dns.setIsp("ISP_YiDong");
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_CMC");
							}
						}
						user_isp = info.getString("dns_isp");
						if(user_isp == null ) {
							user_isp = "ISP_UNKNWON";
						}
						else{
							Log.i(HttpUtil.logTag, "dns_isp="+user_isp);
							
							if(user_isp.contains("DianXin")){
								Log.i(HttpUtil.logTag, "dns_isp="+"CTL");
									user_isp = "ISP_DianXin";
							}

							else if(user_isp.contains("JiaoYuWang")) {
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_EDU");
								user_isp = "ISP_JiaoYuWang";
							}
							else if(user_isp.contains("LianTong")) {
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_CNC");
								user_isp = "ISP_LianTong";
							}
							else if(user_isp.contains("YiDong")){
								Log.i(HttpUtil.logTag, "user_isp="+"ISP_CMC");		
								user_isp = "ISP_YiDong";
							}		
						}
					}
				}
				
				// putIps returns how many addresses were added. Zero or less makes this status-1
				// reply a failure, so execute falls back.
				int addN = dns.getCache().putIps(host, ips, true, user_isp);
				if(addN <= 0) {
					Log.i(HttpUtil.logTag, "handleHttpJson shit message, status field is 1, but no valid ip in messages filed");
					return false;
				}
				Integer i= new Integer(addN);
				httpRes = i.toString();
				return true;
			}
			else if(status == 0){
				errmsg = resJson.getString("message");
				Log.i(HttpUtil.logTag, "handleHttpJson fail, err msg ="+errmsg+
						"rid="+getRequestId());
				httpRes = "res_fail";
			}
			else if(status == 2) {
				// parse json cdns 
				JSONArray cdns = resJson.getJSONArray("message");
				// Status 2 carries a CDN list instead of addresses. The list is serialised back to
				// text and resolved by CdnManager, and its message is recorded under cdn.
				CdnManager.CdnResult res = 
						CdnManager.resolveCdn(requestId, cdns.toString(), host);
				result.put("cdn", res.message);
				if(res.success){
					Integer i= new Integer(res.count);
					httpRes = i.toString();
					return true;
				}
				else{
					Log.i(HttpUtil.logTag, "cann't resolve host via CDN, errmsg="+res.message);
					return false;
				}
			}
			
			
		} catch (JSONException e) {
			errmsg = new String("res_json_exception");
			httpRes = "res_fail";
			e.printStackTrace();
		}
		
		// Status 1 and status 2 return before this point, so httpRes and msg are written only for
		// status 0, an unknown status or a parse error.
		try {
			result.put("httpRes", httpRes);
			result.put("msg", errmsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Calls the system resolver through InetAddress.getAllByName, caches every address with the
	 * flag argument false, and records the count and cost. An unknown host yields false; a
	 * JSONException from result.put propagates to the caller.
	 */
	private boolean resolveLocal() throws JSONException {
		boolean res = false;
		long getApiTime = System.currentTimeMillis();
		try {
			InetAddress[] addrs = InetAddress.getAllByName(host);
			if(addrs.length > 0){
				ArrayList<String> addrStrs = new ArrayList<String>();
				for(InetAddress a : addrs){
					addrStrs.add(a.getHostAddress());
				}
				dns.getCache().putIps(host, addrStrs, false, "ISP_UNKOWN");
				Log.i(HttpUtil.logTag,"finish gethostbyname: name="+host+" addr="+addrs.toString());
				result.put("getApiRes",Integer.valueOf(addrStrs.size()).toString() );
				result.put("getApiCost", System.currentTimeMillis()-getApiTime);
				res = true;
			}	
		} catch (UnknownHostException e) {
			Log.i(HttpUtil.logTag,"InetAddress.getByName exception, name="+host);
			e.printStackTrace();
			result.put("getApiRes", "UnknownHostException");
			result.put("getApiCost", System.currentTimeMillis()-getApiTime);
		}
		return res;
	}
	
	/**
	 * claimRecord returns false only to the first caller for this request id, so among the
	 * parallel requests of one lookup at most one runs the blocking local resolution. A missing
	 * record also counts as claimed.
	 */
	private boolean fallbackLookup() throws JSONException {
		// do fallback request only when this is the first failed request
		boolean assigned = scheduler.claimRecord(requestId);
		if(!assigned) {
			return resolveLocal();
		}
		else {
			Log.i(HttpUtil.logTag,
					"gethostbyname for rid "+requestId+"is assigned, so return now");
			return false;
		}
		
	}
	
	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	/**
	 * sem must be the object the lookup waits on. getLocal governs only the no-reply case: a reply
	 * that fails to parse always tries fallbackLookup, which still allows one local lookup per
	 * request id.
	 */
	public void execute(Integer sem, boolean getLocal) {
		long beginTime = System.currentTimeMillis();
		boolean httpParsed = false;
		Log.i(HttpUtil.logTag,"BradaZaRequest.run begin, time=" + System.currentTimeMillis() +
					" tid="+Thread.currentThread().getId() + " rid ="+getRequestId()+" httpDns="+httpDns);

		String httpDnsResult = 
				HttpUtil.httpGet(httpDns, "?dns=" + host, null);

		try {
			if (httpDnsResult == null) { // http timeout
				result.put("httpRes", "unres_timeout");
				result.put("msg", "0");
				// local query for host & fallback ip if http dns failed
				if(getLocal)
					httpParsed = fallbackLookup();
			
			} else {
				Log.i(HttpUtil.logTag, "res: " + httpDnsResult + " host=" + host + " httpdns=" + httpDns
						+" rid="+getRequestId());

				httpParsed = handleHttpJson(httpDnsResult);
				result.put("httpDns", httpDns);
				result.put("httpCost", System.currentTimeMillis() - beginTime);
				
				if(!httpParsed) {
					// local query for host & fallback ip if http dns failed
				
					httpParsed = fallbackLookup();
				}				
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		
		// Stats are recorded before the waiter is woken, whatever the outcome.
		dns.getStats().addDetail(getRequestId(), result);
		
		if (httpParsed == true) {
			synchronized (sem) {
				// wake up the waiting lookup
				Log.i(HttpUtil.logTag,"BradaZaRequest.run notify , time=" + System.currentTimeMillis());
				sem.notifyAll();
			}
		}
		
		CdnManager.cleanupExpired();
	}
	
	/**
	 * Runs for a due timeout task. It does the local resolution without consulting claimRecord and
	 * wakes the waiter only if addresses were cached.
	 */
	public void notifyAssigned(Object sem, int currentRequestId) {
		Log.i(HttpUtil.logTag,"assigned gethostbyname for rid "+currentRequestId);
		try {
			if(resolveLocal()){
				synchronized(sem){
					// wake up the waiting lookup
					Log.i(HttpUtil.logTag,"BradaZaRequest.run notify , time=" + System.currentTimeMillis());
					sem.notifyAll();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}


	
}
