/*
 * Keeps a registry of app-store markets built from an overseamarkets.json document. Each market
 * holds its package, download URL, game version, update text and version codes. initialize first
 * fetches the document over HTTP; on success it parses it into the shared marketsByName map,
 * caches the text in private storage and posts an UpdateEvent. If the fetch fails, it loads the
 * cached file instead, or the bundled asset if there is no cache. Lookups by channel fall back to
 * the "official" entry.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.debug.log.Logger2;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverseaMarket {
    private String marketName = "googleplay";
    private String channelId = "0";
    private String description = "GooglePlay";
    private String packageName = "com.android.vending";
    private String downloadUrl = "";
    private String gameVersion = "";
    private String updateDesc = "";
    private Boolean mcDownload = false;
    /**
     * Both stay -1 unless the market's JSON entry has versioncode or forceUpdateVers.
     */
    private int versionCode = -1;
    private int forceUpdateVersion = -1;

    
    /**
     * Arguments are name, channel, package, URL, description, game version, update text and
     * download flag. parseMarkets always passes "0" for the channel.
     */
    public OverseaMarket(String marketName, String channelId, String packageName,
                         String downloadUrl, String description, String gameVer, String updateDesc, Boolean mcDownload) {
        this.marketName = marketName;
        this.channelId = channelId;
        this.packageName = packageName;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.gameVersion = gameVer;
        this.updateDesc	 = updateDesc;
        this.mcDownload = mcDownload;
    }
    
    public static OverseaMarket getDefault() {
    	// Uses the channel held in EventReporter2 and gets the same official fallback as
    	// findByName.
    	return findByName(EventReporter2.channel);
    }
    
    /**
     * A ConcurrentHashMap lets parseMarkets fill the map while other threads read it. Entries are
     * only added or replaced by name and never removed, so a later load overrides matching names
     * and keeps the rest.
     */
    private static Map<String, OverseaMarket> marketsByName = new ConcurrentHashMap<String, OverseaMarket>();
    public static OverseaMarket findByName(String channel) {
        OverseaMarket market = marketsByName.get(channel);
        // An unknown channel gets the "official" market, which is itself null until some source
        // has loaded an entry with that name.
        if (market == null) {
        	market = marketsByName.get("official");
        }
        
        return market;
    }
    
    /**
     * A fixed channel-to-code table, filled once in the static block and only read afterwards.
     */
    private static Map<String, String> downloadCodes = new HashMap<String, String>();

    static {
    	downloadCodes.put("official", "DOWNLOAD_CODE_GOOGLEPLAY");
    	downloadCodes.put("dev2"    , "DOWNLOAD_CODE_GOOGLEPLAY");
    	downloadCodes.put("googleplay", "DOWNLOAD_CODE_GOOGLEPLAY");
    	downloadCodes.put("aptoide", "DOWNLOAD_CODE_APTOIDE");
    	downloadCodes.put("uc",      "DOWNLOAD_CODE_UC");
    	downloadCodes.put("ucinin",   "DOWNLOAD_CODE_UCININ");
    	downloadCodes.put("yandex", "DOWNLOAD_CODE_YANDEX");
    }
    
    public static void initialize(Context c) {
    	// The network comes first. A successful download has already parsed and cached the data,
    	// so local sources are read only when it returns false. The HTTP call blocks the calling
    	// thread until it finishes or fails.
    	if (!downloadMarkets(c)) {
    		loadMarkets(c);
    	}
    }
    
    private static void saveJsonText(Context c, String json) {
    	writeJsonFile(c, json.getBytes());
    }
    
    private static void writeJsonFile(Context c, byte[] buf) {
    	final String filename = "overseamarkets.json";
		FileOutputStream f = null;
    	try
    	{
    		// MODE_PRIVATE replaces the previous file contents rather than appending to them.
    		f = c.openFileOutput(filename, Context.MODE_PRIVATE);
			f.write(buf);
    	}
    	catch (Exception ex)
    	{
    	}
    	finally
		{
			if (f != null)
			{
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * Carries no data. It only signals that marketsByName has been refreshed from a download.
     */
    public static class UpdateEvent {
    	
    }
    
    @SuppressWarnings("resource")
	private static Boolean downloadMarkets(Context c) {
    	InputStream is = null;
    	try {
    		String url = com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve("http://marketconfig.example/overseamarkets.json");
    		OkHttpClient httpClient = new OkHttpClient();
    		Response response =  httpClient.newCall(new Request.Builder().url(url).build()).execute();
    		if (!response.isSuccessful()) return false;
    		
    		is = response.body().byteStream();
    		final byte[] buf = IOUtils.toByteArray(is);
    		// Bodies of four bytes or fewer count as a failed download, so initialize falls back
    		// to the local sources.
    		if (buf.length <= 4) return false;
    		final String json = IOUtils.toString(buf, "utf-8");
    		Logger2.debug("----Update Json length----"+json.length());
			// Throws unless the text is an object with a markets array, so a malformed body is
			// never parsed or cached and the catch returns false.
			new JSONObject(json).getJSONArray("markets");
			parseMarkets(json);
			saveJsonText(c, json);
			// Posted only after the map and the cache are updated, so subscribers already see the
			// new entries.
			EventBusUtils.postEvent(new UpdateEvent());
    		return true;
    	} catch (Exception ex) {
    		Logger2.error("--------update error");
    		ex.printStackTrace();
    	} finally {
    		// Runs on every path, including the early returns after the stream was opened.
    		IOUtils.closeQuietly(is);
    	}

    	return false;
    }
    
    
    
    /**
     * Codes that are unmapped or empty fall back to the googleplay code. Example: "yandex" gives
     * DOWNLOAD_CODE_YANDEX, while "amazon" gives DOWNLOAD_CODE_GOOGLEPLAY.
     */
    public static String getDownloadCode(String channelId) {
    	final String code = downloadCodes.get(channelId);
    	if (code == null || code.length() == 0) {
    		return downloadCodes.get("googleplay");
    	}
    	return code;
    }
    

    
    private static void loadMarkets(Context c) {
    	String json = readCachedJson(c);
    	// The asset is read only when the cached download is missing or empty, so a downloaded
    	// document always takes precedence.
    	if (StringUtils.isEmpty(json)) {
    		json = readAssetJson(c);
    	}
    	
    	if (!StringUtils.isEmpty(json)) {
			parseMarkets(json);
		}
    }
    
    
    private static void parseMarkets(final String json) {
    	try {   
            // these carry over to the next market when it lacks the key
            String updateDesc = "";
            JSONObject jsonObj = new JSONObject(json);   
            JSONArray jsonArray = jsonObj.getJSONArray("markets");
            // Only an entry that has mcdownload resets it. Example: for entries A with mcdownload
            // 1 and B without it, B is also built with mcDownload true.
            int mcdownload = 0;
            for (int i = 0; i <jsonArray.length(); i++) {  
                JSONObject obj = (JSONObject) jsonArray.get(i);        
                // Each entry gets its own try, so an entry missing name, app, url, desc or
                // minecraft is skipped while the others still load. A missing markets array stops
                // the whole parse.
                try {
                	if (obj.has("mcdownload")) {
                		mcdownload = obj.getInt("mcdownload");
                	}
                	if (obj.has("updatedesc")){
                		updateDesc = obj.getString("updatedesc");
                	}
                	OverseaMarket market = new OverseaMarket(obj.getString("name"),"0", obj.getString("app"), obj.getString("url"), obj.getString("desc"), obj.getString("minecraft"), updateDesc, mcdownload != 0);
                	if (obj.has("versioncode")) {
                		market.setVersionCode(obj.getInt("versioncode"));
                	}
               	if (obj.has("forceUpdateVers")) {
                	market.setForceUpdateVersion((obj.getInt("forceUpdateVers")));
                	
               	}
                	// An entry whose name was already seen replaces the earlier market, so the
                	// last one in the array wins.
                	marketsByName.put(obj.getString("name"), market);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }   
        } catch (JSONException ex) {   
        	ex.printStackTrace();
        }
    }
    
    private static String readCachedJson(Context c) {
    	String json = "";
		FileInputStream f = null;
    	try
    	{
    		f = c.openFileInput("overseamarkets.json");
			// The buffer is sized from available(). A missing file or zero length leaves json
			// empty, which sends loadMarkets to the asset.
			int nLength = f.available();
			if (nLength > 0)
			{
				byte[] buf = new byte[nLength];
				f.read(buf);
		    	json = new String(buf, "UTF-8");
			}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	finally
		{
			if (f != null)
			{
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return json;
    }
    
    private static String readAssetJson(Context c) {
    	String jsonAsset = "";
		InputStream is = null;
    	try
    	{
    		is = c.getAssets().open("overseamarkets.json");

    		// A missing asset throws IOException, which is caught, so an empty string is returned
    		// and loadMarkets parses nothing.
    		byte[] buffer = new byte[is.available()];
    		is.read(buffer);
    		jsonAsset = new String(buffer, "UTF-8");
    	}
    	catch (IOException ex)
    	{
    		ex.printStackTrace();
    	}
    	finally
		{
			if (is != null)
			{
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return jsonAsset;
    }

	public void setVersionCode(int pCode) {
		versionCode = pCode;
	}
    public String getPackageName() {
        return packageName;
    }

	public void setForceUpdateVersion(int pVersion) {
		forceUpdateVersion = pVersion;
	}
    
    public String getDescription() {
        return description;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getGameVersion() { return gameVersion; }
    /**
     * Returns -1 when the entry had no versioncode.
     */
    public int getLatestVersionCode() { return versionCode; }
    public String getUpdateMessage(){ return updateDesc; }
	/**
	 * Returns -1 when the entry had no forceUpdateVers.
	 */
	public int getForceVersionCode() {
		return forceUpdateVersion;
	}
}
