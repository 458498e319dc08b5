/*
 * Orders parameter keys for FormParams by String.compareTo.
 */
package com.belnevik.sdk.kpayinternational.http;

import java.util.Comparator;

class ParamKeyComparator implements Comparator {

	final FormParams owner;

	ParamKeyComparator(FormParams owner) {
		this.owner = owner;
	}

	/**
	 * Reduces compareTo to -1, 0 or 1; for example, "ab" against "b" gives -1.
	 */
	public int compareKeys(String s, String s1) {
		return s.compareTo(s1) > 0 ? 1 : s.compareTo(s1) >= 0 ? 0 : -1;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return this.compareKeys((String) obj1, (String) obj2);
	}

}
