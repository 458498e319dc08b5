/*
 * Thin HttpURLConnection helpers for the resolvers. httpGet fetches a body as text with short
 * timeouts and reports any I/O failure as null; ping sends a request and ignores the reply. Both
 * pass their address through serverUrl, so setting the bradaza.server property redirects every
 * call. The static arrays, ttlMillis and fallbackValue are shared configuration, and IpCache reads
 * ttlMillis as the lifetime of entries stored without an explicit expiry.
 */
package com.bradaza.cdn;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class HttpUtil {
	public static String logTag = "bradaza";

	public static String[] primaryServers = new String[] { 
		"http://203.0.113.1:15189/ip.php",
		"http://203.0.113.2:15189/ip.php",
		"http://203.0.113.3:15189/ip.php",
		"http://203.0.113.4:15189/ip.php",
		"http://203.0.113.5:15189/ip.php"
	};
	public static String[] secondaryServers = new String[] {
		"http://203.0.113.6:15189/ip.php",
		"http://203.0.113.7:15189/ip.php"
	};
	public static String[] tertiaryServers = new String[] {
		"http://203.0.113.8:15189/ip.php"
	};
	public static String[] backupServers = new String[] { 
		"http://203.0.113.9:15189/ip.php",
		"http://203.0.113.10:15189/ip.php"
	};
	
	/**
	 * Milliseconds, 180000 by default, i.e. 3 minutes. As an AtomicLong, a change made on one
	 * thread is seen by readers such as IpCache.getEntries on others.
	 */
	public static AtomicLong ttlMillis = new AtomicLong(180000);
	public static AtomicReference<String> fallbackValue = new AtomicReference<String>(Base64.encodeToString("unknown".getBytes(), Base64.DEFAULT));

	/**
	 * The system property bradaza.server (e.g. http://127.0.0.1:8080) takes the place of the scheme,
	 * host and port of every address named here, so runs and tests reach this machine only.
	 */
	static String serverUrl(String url) {
		String server = System.getProperty("bradaza.server");
		if (server == null) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = hostStart;
		while (pathStart < url.length() && "/?".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		return server + url.substring(pathStart);
	}

	/**
	 * 发送HttpGet请求，失败时返回 null
	 */
	@SuppressLint("NewApi")
	public static String httpGet(String host, String path, HashMap<String, String> headers) {
		String result = null;
		HttpURLConnection httpURLConnection = null;
		try {
			// host and path are joined as-is. A malformed result throws MalformedURLException,
			// which is an IOException, so it also returns null.
			URL url = new URL(serverUrl(host + path));
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setRequestMethod("GET");//方法名要大写
			httpURLConnection.setUseCaches(false);
			// 2 s to connect and 1.5 s to read. Exceeding either throws SocketTimeoutException,
			// and the method returns null.
			httpURLConnection.setConnectTimeout(2 * 1000);
			httpURLConnection.setReadTimeout(1500);
			
			if (headers != null) {
				Set<String> keys = headers.keySet();
				if (keys != null) {
					Iterator<String> itor = keys.iterator();
					while(itor.hasNext()) {
						String key = itor.next();
						httpURLConnection.addRequestProperty(key, headers.get(key));
					}
				}
			}
			httpURLConnection.connect();
			
			// getInputStream throws IOException for HTTP status 400 and above, so an error reply
			// also yields null rather than its body.
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine strips line terminators, so each line is re-ended with "\n". A
				// non-empty body therefore always ends with a newline, which CncResolver trims.
				buffer.append(line).append("\n");
			}
			reader.close();
			result = buffer.toString();
		} catch (IOException e) {
			Log.i(logTag, "getHttpURLConnectionResult exception, time="+System.currentTimeMillis() +" exception=" +e.toString());
			e.printStackTrace();
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * Sends a GET to url?args with 5 s timeouts; opening the input stream is what sends the
	 * request. The body is never read, and every exception is printed and dropped, so callers
	 * learn nothing of the outcome.
	 */
	public static void ping(String url, String args) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl(new String(url) + "?" + new String(args))).openConnection();
			if (conn != null) {
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.getInputStream();
			} else {
				Log.i(logTag, "fail to url.openConnection");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return;
	}
}
