/*
 * Splits a dotted version string into up to four integer parts (major, minor, patch, build) and
 * records how many dot-separated parts it had; a part that can't be parsed becomes 0.
 */
package com.mivelin.multiplayermaster.h;

public class VersionInfo {
	private Integer major = 0;
	private Integer minor = 0;
	private Integer patch = 0;
	private Integer build = 0;
	/**版本号一共有几个部分
	 */
	private int partCount;

	public static VersionInfo parse(String version) {
		// Null or empty input leaves every part 0 and partCount 0.
		if (version == null || version.length() == 0) {
			return new VersionInfo();
		}
		VersionInfo versionInfo = new VersionInfo();
		// For "1.2.b7.x" this gives four parts: 1, 2, 7 (parsePart drops the leading "b") and 0
		// for "x", with partCount 4; parts beyond the fourth only raise partCount.
		String[] parts = version.split("[.]");
		if (parts.length > 0)
			versionInfo.setMajor(parsePart(parts[0]));
		if (parts.length > 1)
			versionInfo.setMinor(parsePart(parts[1]));
		if (parts.length > 2)
			versionInfo.setPatch(parsePart(parts[2]));
		if (parts.length > 3)
			versionInfo.setBuild(parsePart(parts[3]));

		versionInfo.setPartCount(parts.length);
		return versionInfo;
	}

	private static Integer parsePart(String part) {
		Integer result = 0;
		try {
			result = Integer.parseInt(part.startsWith("b") ? part
					.substring(1) : part);
		} catch (Exception e) {

		}
		return result;
	}

	public Integer getMajor() {
		return this.major;
	}

	public void setPartCount(int partCount) {
		this.partCount = partCount;
	}

	public void setMajor(Integer major) {
		this.major = major;
	}

	public Integer getMinor() {
		return this.minor;
	}

	public void setMinor(Integer minor) {
		this.minor = minor;
	}

	public void setPatch(Integer patch) {
		this.patch = patch;
	}

	public void setBuild(Integer build) {
		this.build = build;
	}
}
