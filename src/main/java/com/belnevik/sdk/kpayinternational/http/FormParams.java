/*
 * Collects request parameters as strings and turns them into a sorted key=value& string. HttpTask
 * uses that string as a GET query or splits it back into POST fields.
 */
package com.belnevik.sdk.kpayinternational.http;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormParams {
	
	private static final String tag = FormParams.class.getClass().getSimpleName();

	private Map<String, String> entries = new HashMap<String, String>();

	public FormParams() {
	}

	public void put(String key, Object value) {
		// A null value throws here, while the String overload stores null, which toString then
		// skips.
		this.entries.put(key, value.toString());
	}
	
	public void put(String key, String value) {
		this.entries.put(key, value);
	}

	/**
	 * For {b=2, a=1, c=""} the output is "a=1&b=2&": keys are sorted ascending, empty values are
	 * dropped, and a trailing '&' is left for callers to strip.
	 */
	public String toString() {

		List<String> keys = new ArrayList<String>();
		for (String key : entries.keySet()) {
			keys.add(key);
		}

		if (keys.size() == 0)
			return "";

		Collections.sort(keys, new ParamKeyComparator(this));

		StringBuffer strBuf = new StringBuffer();
		for (String key : keys) {
			String value = entries.get(key);
			if (!TextUtils.isEmpty(value)) {
				strBuf.append(key).append("=").append(value).append("&");
			}
		}
		Log.d(tag," reqParam  strBuf = " + strBuf.toString());
		String resultParam = strBuf.toString().replaceAll("\n", "").replaceAll("\r", "");
		return resultParam;
	}

}
