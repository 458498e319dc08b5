/*
 * Builds rewritten copies of the game's sound JSON from override files. reload reads the
 * sound-events JSON at eventsPath and the entity-sounds JSON at soundsPath. It then registers
 * every .ogg among the activity's texture overrides whose name contains overridePattern into both
 * documents. active becomes true only when that scan found matching files, and only then does
 * openStream serve the rewritten JSON for those two paths.
 */
package com.mivelin.multiplayermaster.resource;

import android.util.Log;

import com.mojang.minecraftpe.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundResourcePack implements ResourcePack {
    private JSONObject entitySounds;
    public JSONObject soundEvents;
    public List<String[]> sounds;
    public String soundsPath;
    public String overridePattern;
    public String eventsPath;
    /**
     * reload clears this first and sets it only at the end, so an exception while loading leaves
     * the pack inactive.
     */
    public boolean active;

    public SoundResourcePack(String soundsPath, String eventsPath, String overridePattern) {
        this.soundsPath = soundsPath;
        sounds = new ArrayList<String[]>();
        active = false;
        this.eventsPath = eventsPath;
        this.overridePattern = overridePattern;
    }

    private String getBaseName(String name) {
        // Strips the directory and extension: "sounds/mob/Zombie.ogg" gives "Zombie". Only names
        // ending in .ogg reach it, so a dot always follows the last slash.
        return name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
    }

    private void registerSound(String name, String base) throws JSONException {
        String normName = ResourceUtils.normalizeName(name);
        // The event key is the lowercased base name, so Zombie.ogg and zombie.ogg map to the same
        // event.
        String soundName = base.toLowerCase();

        int dotIdx = normName.lastIndexOf(".");
        // After normalizing, the extension is dropped: "a/b.c.ogg" becomes "a/b_c.ogg" and then
        // "a/b_c".
        String soundPath = (dotIdx == -1) ? normName : normName.substring(0, dotIdx);

        // Register the event for the player entity if that entry exists
        JSONObject entitySoundsObj = entitySounds.optJSONObject("entity_sounds");
        if (entitySoundsObj != null) {
            JSONObject entities = entitySoundsObj.optJSONObject("entities");
            if (entities != null) {
                JSONObject player = entities.optJSONObject("player");
                if (player != null) {
                    JSONObject events = player.optJSONObject("events");
                    if (events != null) {
                        events.put(soundName, soundName);
                    }
                }
            }
        }

        // Create sound object if needed
        JSONObject soundObj = soundEvents.optJSONObject(soundName);
        if (soundObj == null) {
            soundObj = new JSONObject();
            soundEvents.put(soundName, soundObj);
        }

        // Set up sounds array if needed
        JSONArray soundsArray = soundObj.optJSONArray("sounds");
        // An event that already has a sounds array keeps it unchanged; only a new event, or one
        // lacking the array, gets this path, so the first file registered under a name wins.
        // max_distance below is written on every registration either way.
        if (soundsArray == null) {
            soundsArray = new JSONArray();
            soundsArray.put(0, soundPath);
            soundObj.put("sounds", soundsArray);
        }
        // configure sound distance
        soundObj.put("max_distance", SoundDistances.INSTANCE.getDistance(soundName));
        Log.i("sounddev","soundName:"+soundName + " distance:" + SoundDistances.INSTANCE.getDistance(soundName));
        // Records the extension-less path paired with the normalized file name for each registered
        // .ogg.
        sounds.add(new String[]{soundPath, normName});
    }

    private void loadSoundEvents(MainActivity mainActivity) throws Exception {
        InputStream is = mainActivity.getInputStreamForAsset(eventsPath);
        byte[] data = new byte[4096];
        int length;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads the whole asset in 4096-byte chunks, because JSONObject parses only complete text.
        while ((length = is.read(data)) != -1) {
            buffer.write(data, 0, length);
        }
        is.close();
        soundEvents = new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
    }

    private void loadEntitySounds(MainActivity mainActivity) throws Exception {
        InputStream is = mainActivity.getInputStreamForAsset(soundsPath);
        byte[] data = new byte[4096];
        int length;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        while ((length = is.read(data)) != -1) {
            buffer.write(data, 0, length);
        }
        is.close();
        entitySounds = new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
    }

    private boolean scanOverrides(MainActivity mainActivity) throws Exception {
        // filterFiles keeps pack order and sorts each pack's names, so walking backwards registers
        // the last pack's files first.
        List<String> files = ResourceUtils.filterFiles(mainActivity.textureOverrides, overridePattern);
        if (files.size() == 0) {
            return false;
        }

        for (int i = files.size() - 1; i >= 0; i--) {
            String filename = files.get(i);
            if (filename.toLowerCase().endsWith(".ogg")) {
                registerSound(filename, getBaseName(filename));
            }
        }
        return true;
    }

    @Override
    public InputStream openStream(String filename) throws IOException {
        if (active) {
            // The JSON is reserialized on each call, so it reflects every registration from the
            // last reload.
            if (filename.equals(eventsPath)) {
                return new ByteArrayInputStream(soundEvents.toString().getBytes("UTF-8"));
            }
            if (filename.equals(soundsPath)) {
                return new ByteArrayInputStream(entitySounds.toString().getBytes("UTF-8"));
            }
        }
        return null;
    }

    @Override
    public List<String> listFiles() throws IOException {
        return new ArrayList<String>();
    }

    public void reload(MainActivity mainActivity) throws Exception {
        active = false;
        loadSoundEvents(mainActivity);
        loadEntitySounds(mainActivity);
        // Both documents must be loaded before the scan, because registerSound writes into them.
        active = scanOverrides(mainActivity);
    }

    @Override
    public void close() throws IOException {
        soundEvents = null;
        active = false;
    }
}
