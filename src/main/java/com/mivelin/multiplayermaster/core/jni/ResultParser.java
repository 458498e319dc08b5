/*
 * Static readers for the string arrays the agent returns; each turns one element into a number or
 * a boolean, reading index 0 by default.
 */
package com.mivelin.multiplayermaster.core.jni;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ResultParser {

	public static int parseInt(String[] result) {
		return parseIntAt(result, 0);
	}

	public static int parseIntAt(String[] result, int index) {
		// NumberUtils.toInt gives 0 for null or unparseable strings, and an index outside the
		// array throws.
		return NumberUtils.toInt(result[index]);
	}

	public static boolean parseBoolean(String[] result) {
		return parseBooleanAt(result, 0);
	}

	/**
	 * True only for exactly "true" or a non-zero integer string: "2" and "-1" give true, while
	 * "TRUE", "0" and null give false.
	 */
	public static boolean parseBooleanAt(String[] result, int index) {
		return StringUtils.equals(result[index], "true")
				|| NumberUtils.toInt(result[index]) != 0;
	}

	public static float parseFloat(String[] result) {
		return parseFloatAt(result, 0);
	}

	public static float parseFloatAt(String[] result, int index) {
		return NumberUtils.toFloat(result[index]);
	}
}
