/*
 * Loads battle item definitions from the JSON files in one app asset directory into a single
 * shared list. loadBattleItems lists every file under the given asset path and reads each one into
 * a string with readAssetFile. It parses each string as a JSON array and converts every element to
 * a ServerBattleItemModel with Gson. The singleton owns the list and clears it at the start of
 * each load, so every caller gets the same list object and the next load refills it.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.model.serverBattle.ServerBattleItemModel;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BattleItemLoader {

    /**
     * Created lazily by getInstance, which checks again inside a class lock so that concurrent
     * first calls build only one instance.
     */
    private static BattleItemLoader instance;

    /**
     * Returned directly to callers, so a reference a caller keeps is emptied and refilled by the
     * next loadBattleItems.
     */
    private ArrayList<ServerBattleItemModel> battleItems = new ArrayList<>();

    public static BattleItemLoader getInstance() {
        if (instance == null) {
            synchronized (BattleItemLoader.class) {
                if (instance == null) {
                    instance = new BattleItemLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Lines are joined with no separator because readLine strips line endings: the lines "[{" and
     * "}]" become "[{}]". Any exception, including a missing file, gives an empty string.
     */
    private String readAssetFile(String fileDirPath, String fileName) {
        String result = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(AppContext.getResources2().getAssets().open(fileDirPath + "/" + fileName));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
            Logger.d("marlo asset result : " + result);
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Returns null when the asset manager throws IOException, and loadBattleItems treats null as
     * no files.
     */
    private String[] listAssetFiles(String fileDirPath) {
        String[] result = null;
        try {
            Logger.d("marlo asset getFromAssetsDir fileDirPath : " + fileDirPath);
            result = AppContext.getResources2().getAssets().list(fileDirPath);
            Logger.d(result);
        } catch (IOException e) {
            Logger.d("marlo asset getFromAssetsDir fileDirPath e ");
        }
        return result;
    }

    /**
     * An exception from any file, such as one whose content is not a JSON array (this includes the
     * empty string readAssetFile returns on failure), is swallowed and stops the loop. Items
     * already added from earlier files stay in the returned list.
     */
    public ArrayList<ServerBattleItemModel> loadBattleItems(String fileDirPath) {
        battleItems.clear();
        try {
            String[] pictureDirs = listAssetFiles(fileDirPath);
            // The null check sits in the loop condition, so a failed listing skips the loop and
            // returns the cleared list.
            for (int i = 0; pictureDirs != null && i < pictureDirs.length; i++) {
                String data = readAssetFile(fileDirPath, pictureDirs[i]);
                Gson mGson = new Gson();

                JsonParser parser = new JsonParser();

                // 将json字符串 转换成一个 JsonArray 对象
                JsonArray array = parser.parse(data).getAsJsonArray();

                for (JsonElement element : array) {
                    // Each array element becomes one model, added in file order and then in array
                    // order.
                    ServerBattleItemModel newPack = mGson.fromJson(element, ServerBattleItemModel.class);
                    battleItems.add(newPack);
                }
            }
            Logger.d("marlo battleItemModels");
            Logger.d(battleItems);
        } catch (Exception e) {

        }
        return battleItems;
    }

}
