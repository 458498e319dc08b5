/*
 * Helpers for server regions. loadServerAreas reads a JSON array from a bundled asset and maps
 * each element to a ServerAllotModel with Gson. localizeServerName rewrites the saved server-name
 * tag so that its third part is a localized region name. A static flag records whether region
 * setup has run; it is only set and read here.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class ServerAreaUtils {

    private static boolean  initialized = false;

    /**
     * Reads an asset into one string with line breaks removed. Any failure yields an empty string.
     */
    private static String readAssetText(String path){
        String data = "";
        try{
            InputStreamReader reader = new InputStreamReader(AppContext.getResources2().getAssets().open(path));
            BufferedReader br = new BufferedReader(reader);
            String line;
            while ((line = br.readLine()) != null) {
                data += line;
            }
        }catch (Exception e){
            e.printStackTrace();
            data = "";
        }

        return data;
    }

    /**
     * Expects a tag of exactly three underscore-separated parts. The first part is the region
     * code; the second part is kept; the third part is replaced by the localized region name. For
     * example, US_a_b becomes US_a_ plus the North America string. Unknown region codes leave the
     * tag unchanged.
     */
    public static void localizeServerName(Context context){
        String serverNameTag = ShareConfig.getServerNameTag();
        if(serverNameTag == null || serverNameTag.isEmpty()){
            return;
        }
        String[] tags = serverNameTag.split("_");
        // If the third part itself contains an underscore, the tag has more than three parts and
        // is left alone.
        if(tags == null || tags.length != 3){
            return;
        }

        String serverName = "";
        switch (tags[0]){
            case "SG":
                serverName = context.getResources().getString(R.string.mm_server_name_asia1);
                break;
            case "KR":
                serverName = context.getResources().getString(R.string.mm_server_name_asia2);
                break;
            case "US":
                serverName = context.getResources().getString(R.string.mm_server_name_northAmerica);
                break;
            case "DE":
                serverName = context.getResources().getString(R.string.mm_server_name_europe);
                break;
            case "BR":
                serverName = context.getResources().getString(R.string.mm_server_name_southAmerica);
                break;
            default:
                break;
        }
        if(!serverName.isEmpty()){
            ShareConfig.setServerNameTag(tags[0] + "_" + tags[1] + "_" + serverName);
            com.orhanobut.logger.Logger.d("devtag mainacitivity : %s", tags[0] + "_" + tags[1] + "_" + serverName);
        }
    }

    public static void setInitialized(boolean initialized) {
        ServerAreaUtils.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * An empty asset read makes the parser return a non-array, and getAsJsonArray then throws
     * IllegalStateException. A missing or unreadable asset therefore surfaces here as an
     * exception, not as an empty list. Element order is preserved.
     */
    public static ArrayList<ServerAllotModel> loadServerAreas(){
        String json = readAssetText("ServerAreaConfig.json");
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        ArrayList<ServerAllotModel> serverAreas = new ArrayList<>();
        Iterator<JsonElement> i = array.iterator();

        while (i.hasNext()) {
            JsonElement jsonElement = i.next();
            ServerAllotModel user = gson.fromJson(jsonElement, ServerAllotModel.class);
            serverAreas.add(user);
        }

        return serverAreas;
    }
}
