/*
 * Offers static helpers for resource packs: normalizeName turns every dot but the last into an
 * underscore, and filterFiles gathers matching names across packs.
 */
package com.mivelin.multiplayermaster.resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceUtils {
	
	/**
	 * Replace every dot but the last one in the filename with an underscore
	 */
	public static String normalizeName(String name) {
		int lastDot = name.lastIndexOf('.');
		// A name with no dot or only one dot is returned unchanged; "a.b.png" becomes "a_b.png".
		if (lastDot == -1 || name.indexOf('.') == lastDot) {
			return name;
		}
		
		String base = name.substring(0, lastDot).replace('.', '_');
		return base + name.substring(lastDot);
	}
	
	public static List<String> filterFiles(List<ResourcePack> inputs, String filter) throws IOException {
		List<String> result = new ArrayList<String>();
		for (ResourcePack rp : inputs) {
			List<String> files = rp.listFiles();
			List<String> filtered = new ArrayList<String>();
			for (String fn : files) {
				if (fn.contains(filter)) {
					filtered.add(fn);
				}
			}
			// Names are sorted within each pack only; the packs stay in input order.
			Collections.sort(filtered);
			result.addAll(filtered);
		}
		return result;
	}
}
