/*
 * Singleton facade over the online parameters read through OnlineParamManager. Each getter reads
 * one named value with a default and converts it, into a region storage config assembled as JSON,
 * a version mapping parsed from a delimited string, or a flag compared with "true" or "false".
 * reloadOnlineParams starts a server fetch, and listeners registered before it are told once the
 * values are stored.
 */
package com.mivelin.multiplayermaster.core.config;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.model.S3ConfigInfo;
import com.mojang.util.LauncherMcVersion;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class CloudConfig {
	private static CloudConfig INSTANCE = new CloudConfig();

	private OnlineParamManager onlineParamManager = new OnlineParamManager();

	private CloudConfig() {

	}

	public static CloudConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * Builds a JSON object for one country code from the stored s3Config entry. Codes other than
	 * US, SG, KR, BR and DE use the SG settings but still send the given code as ServerKey, so
	 * "JP" yields the SG bucket with ServerKey "JP". Any exception returns the fixed fallback
	 * object, which has no ServerKey field. Examples are a null countryCode in the switch, an
	 * s3Config that can't be parsed and a missing region block.
	 */
	public String getRegionConfigJson(String countryCode) {
		String s3ConfigJson = getConfigValue("s3Config", "");
		StringBuffer s3ConfigBuilder = new StringBuffer("");
		try {
			S3ConfigInfo s3ConfigInfo = new Gson().fromJson(s3ConfigJson, S3ConfigInfo.class);
			S3ConfigInfo.BaseConfig baseConfig;

			switch (countryCode) {
				case "US":
					baseConfig = s3ConfigInfo.getUS();
					break;
				case "SG":
					baseConfig = s3ConfigInfo.getSG();
					break;
				case "KR":
					baseConfig = s3ConfigInfo.getKR();
					break;
				case "BR":
					baseConfig = s3ConfigInfo.getBR();
					break;
				case "DE":
					baseConfig = s3ConfigInfo.getDE();
					break;
				default:
					baseConfig = s3ConfigInfo.getSG();
					break;
			}

			//进行json拼接
			s3ConfigBuilder.append("{")
					.append("\"").append("Enabled").append("\"").append(":").append(s3ConfigInfo.isEnabled()).append(",")

					.append("\"").append("ServerKey").append("\"").append(":").append("\"" + countryCode + "\"").append(",")
					.append("\"").append("bucketName").append("\"").append(":").append("\"" + baseConfig.bucketName + "\"").append(",")
					.append("\"").append("poolID").append("\"").append(":").append("\"" + baseConfig.poolID + "\"").append(",")
					.append("\"").append("Region").append("\"").append(":").append("\"" + baseConfig.Region + "\"")
					.append("}");
			Logger.d("---jdoe---" + s3ConfigBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Any partial output from the append chain is discarded before the placeholder
			// is appended.
			s3ConfigBuilder.setLength(0);
			s3ConfigBuilder.append("{\n" +
					"    \"bucketName\": \"YOUR_BUCKET_NAME\",\n" +
					"    \"poolID\": \"YOUR_IDENTITY_POOL_ID\",\n" +
					"    \"Enabled\": true,\n" +
					"    \"Region\": \"us-east-1\"\n" +
					"}");
			Logger.d("---jdoe---" + s3ConfigBuilder.toString());
		}
		return s3ConfigBuilder.toString();
	}

	public String getConfigValue(String name, String defaultVal) {
		return onlineParamManager.getOnlineParam2(name, defaultVal);
	}

	public void registerListener(ConfigListener listener) {
		onlineParamManager.addListener(listener);
	}

	public void reloadOnlineParams() {
		onlineParamManager.fetchOnlineParams();
	}

	public Map<LauncherMcVersion, LauncherMcVersion> getMcVersionMapping() {
		String mapping = getConfigValue(
				"mc_ver_mapping",
				"1.0.0.0->0.17.0.3;1.0.0.1->0.17.0.4;1.0.0.2->0.17.0.5;1.0.0.7->0.17.0.6;1.0.0.16->0.17.0.7;1.0.2.1->0.17.0.8;1.0.3->0.17.0.9;1.0.3.12->0.17.0.10;1.0.4->0.17.4.0;"
		);
		Map<LauncherMcVersion, LauncherMcVersion> mcVersionMappingMap = new TreeMap<>();
		String[] sp = StringUtils.split(mapping, ';');
		
		for (String s : sp) {
			// The separator is a set of characters: '-' and '>' each split, and the adjacent pair
			// counts as one. A pair that doesn't give exactly two parts, such as one whose version
			// contains '-', is skipped.
			String[] versions = StringUtils.split(s, "->");
			if (versions != null && versions.length == 2) {
				mcVersionMappingMap.put(LauncherMcVersion.fromVersionString(versions[0]), LauncherMcVersion.fromVersionString(versions[1]));
			}
		}

		return mcVersionMappingMap;
	}

	public String getInformationUrl() {
		return getConfigValue("information_url", "");
	}

	public boolean isExceptionReportEnabled() {
		// Any value other than exactly "false" enables reporting, including the empty string
		// getConfigValue returns when prefs can't be read.
		return !getConfigValue("exception_report", "false").equals("false");
	}

	public boolean isLicenseVerified() {
		// Only an exact "true" counts, so a prefs read failure, which returns an empty string,
		// reports false.
		return getConfigValue("mc_hasVerifiedLicense", "true").equals("true");
	}

	public boolean isSkinFreeShown() {
		return getConfigValue("show_skin_free", "false").equals("true");
	}

	public interface ConfigListener {
		void onConfigLoaded();
	}
}
