/*
 * Loads a skin's model JSON and texture, either from a .zip archive or from a bundled "mobs.json"
 * asset plus a standalone .png, and parses the JSON into Geometry objects made of bones and cubes.
 * The usual path is getJsonInputStream, then getJsonFileStr, then deserializerJson;
 * getSkinInputStream supplies the texture. The three static fields are shared by all calls: the
 * stream getters set isZipFile and index the archive once through getInputStream, and
 * deserializerJson reads isZipFile to choose its result. close resets that state and must run
 * before a different archive is read.
 */
package com.mivelin.multiplayermaster.core.skinpreview.util;

import com.mivelin.multiplayermaster.core.skinpreview.model.Bone;
import com.mivelin.multiplayermaster.core.skinpreview.model.Cube;
import com.mivelin.multiplayermaster.core.skinpreview.model.Geometry;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeometryUtil {
    /**
     * Set to true by either stream getter when it is given a .zip path, and cleared only by close;
     * deserializerJson uses it to choose between the last parsed geometry and a fixed lookup.
     */
    private static boolean isZipFile = false;
    private static ZipFile zipFile = null;
    /**
     * Maps each entry name of the open archive to its entry; while this map is non-empty the
     * archive counts as already indexed, so the getters skip reopening it.
     */
    private static HashMap<String, ZipEntry> fullNameEntries = new HashMap();

    /**
     * Clears the index and flag and drops the archive reference, so the next .zip path is opened
     * and indexed afresh.
     */
    public static void close() {
        fullNameEntries.clear();
        zipFile = null;
        isZipFile = false;
    }

    /**
     * Each top-level key names one geometry, optionally as "child:parent". The method builds every
     * geometry with its bones in JSON order, merges each child with its parent's bones, then
     * rebuilds every bones list from the merged map. For archives it returns the geometry last in
     * key order; otherwise it returns "geometry.humanoid" when modle_id is 32 and
     * "geometry.humanoid.custom" for any other id. It returns null on a JSONException or when that
     * key is absent.
     */
    public static Geometry deserializerJson(String json, int modle_id) {
        Geometry geometry = null;

        try {
            Geometry geometry1 = null;
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> geometryNameMap = new LinkedHashMap();
            Map<String, Geometry> geometryMap = new LinkedHashMap();
            Iterator geometryName_Iterator = jsonObject.keys();

            String jsonKey;
            while(geometryName_Iterator.hasNext()) {
                String geometryName = (String)geometryName_Iterator.next();
                jsonKey = "";
                String geometryKey = geometryName;
                // For "geometry.a:geometry.humanoid" the geometry is stored as "geometry.a" with
                // parent "geometry.humanoid"; a key without a colon gets an empty parent, which
                // marks it as a root the merge loop skips.
                if (geometryName.indexOf(":") >= 0) {
                    String[] strArray = geometryName.split(":");
                    geometryKey = strArray[0];
                    jsonKey = strArray[1];
                    geometryNameMap.put(geometryKey, jsonKey);
                } else {
                    geometryNameMap.put(geometryKey, jsonKey);
                }

                geometry1 = new Geometry();
                geometry1.name = geometryKey;
                // A value that is not an object throws ClassCastException, which the JSONException
                // handler below does not catch.
                JSONObject object = (JSONObject)jsonObject.get(geometryName);
                if (object.has("bones")) {
                    JSONArray bones = (JSONArray)object.get("bones");
                    List<Bone> bones_List = new ArrayList();
                    Map<String, Bone> bones_Map = new LinkedHashMap();

                    // Only "name" is required; the flags default to false, material and parent to
                    // an empty string, and pos, pivot and cubes stay unset when absent.
                    for(int i = 0; i < bones.length(); ++i) {
                        Bone bone = new Bone();
                        JSONObject bone_Obj = (JSONObject)bones.get(i);
                        String name = bone_Obj.getString("name");
                        boolean reset_boolean = false;
                        boolean mirror_boolean = false;
                        boolean neverRender_boolean = false;
                        if (bone_Obj.has("reset")) {
                            reset_boolean = bone_Obj.getBoolean("reset");
                        }

                        if (bone_Obj.has("mirror")) {
                            mirror_boolean = bone_Obj.getBoolean("mirror");
                        }

                        if (bone_Obj.has("neverRender")) {
                            neverRender_boolean = bone_Obj.getBoolean("neverRender");
                        }

                        String material = "";
                        if (bone_Obj.has("material")) {
                            material = bone_Obj.getString("material");
                        }

                        List<Float> pos_List;
                        if (bone_Obj.has("pos")) {
                            JSONArray pos_jsonArray = bone_Obj.getJSONArray("pos");
                            // Only the first three elements are read; fewer than three throws
                            // JSONException and abandons the whole parse.
                            pos_List = Arrays.asList((float)pos_jsonArray.getDouble(0), (float)pos_jsonArray.getDouble(1), (float)pos_jsonArray.getDouble(2));
                            bone.pos = pos_List;
                        }

                        String parent = "";
                        if (bone_Obj.has("parent")) {
                            parent = bone_Obj.getString("parent");
                        }

                        bone.reset = reset_boolean;
                        bone.mirror = mirror_boolean;
                        bone.name = name;
                        bone.neverRender = neverRender_boolean;
                        bone.material = material;
                        bone.parent = parent;
                        if (bone_Obj.has("pivot")) {
                            JSONArray pivot_JSONArray = bone_Obj.getJSONArray("pivot");
                            List<Float> pivot = Arrays.asList((float)pivot_JSONArray.getDouble(0), (float)pivot_JSONArray.getDouble(1), (float)pivot_JSONArray.getDouble(2));
                            bone.pivot = pivot;
                        }

                        List<Cube> cubes_List = new ArrayList();
                        if (bone_Obj.has("cubes")) {
                            JSONArray cubes_JSONArray = bone_Obj.getJSONArray("cubes");

                            // Each cube requires origin, size and uv; size and uv are read as
                            // integers, so a value such as 4.5 is truncated to 4, and inflate
                            // defaults to 0.
                            for(int k = 0; k < cubes_JSONArray.length(); ++k) {
                                JSONObject cube_Obj = (JSONObject)cubes_JSONArray.get(k);
                                JSONArray origin_JSONArray = cube_Obj.getJSONArray("origin");
                                JSONArray size_JSONArray = cube_Obj.getJSONArray("size");
                                JSONArray uv_JSONArray = cube_Obj.getJSONArray("uv");
                                float inflate = 0.0F;
                                if (cube_Obj.has("inflate")) {
                                    inflate = (float)cube_Obj.getDouble("inflate");
                                }

                                if (!isZipFile) {
                                    bone.name.equals("");
                                }

                                Cube cube = new Cube();
                                cube.inflate = inflate;
                                cube.origin = Arrays.asList((float)origin_JSONArray.getDouble(0), (float)origin_JSONArray.getDouble(1), (float)origin_JSONArray.getDouble(2));
                                cube.size = Arrays.asList(size_JSONArray.getInt(0), size_JSONArray.getInt(1), size_JSONArray.getInt(2));
                                cube.uv = Arrays.asList(uv_JSONArray.getInt(0), uv_JSONArray.getInt(1));
                                cubes_List.add(cube);
                            }

                            bone.cubes = cubes_List;
                        }

                        bones_List.add(bone);
                        // With a repeated bone name the map keeps the later bone at the first
                        // one's position, so once the list is rebuilt from the map only one bone
                        // of that name remains.
                        bones_Map.put(name, bone);
                    }

                    geometry1.bones = bones_List;
                    geometry1.bonesMap = bones_Map;
                }

                // Two keys that split to the same child name leave only the later geometry here.
                geometryMap.put(geometry1.name, geometry1);
            }

            // Records which geometries are already merged, so a geometry reached both directly and
            // as another's parent is merged only once.
            Map<String, Integer> tempMap = new LinkedHashMap();

            for (String key : geometryNameMap.keySet()) {
                if (!geometryNameMap.get(key).equalsIgnoreCase("")) {
                    mergeGeometry(key, geometryNameMap, geometryMap, tempMap);
                }
            }

            // The list is rebuilt from the merged map so inherited bones appear in it: parent
            // bones come first in parent order, then bones only the child defines.
            Iterator<String> geometryMapKeyIte = geometryMap.keySet().iterator();

            while(geometryMapKeyIte.hasNext()) {
                geometry1 = geometryMap.get(geometryMapKeyIte.next());
                Map<String, Bone> bonesMap = geometry1.bonesMap;
                if (bonesMap == null) {
                    continue;
                }
                List<Bone> bones_List = new ArrayList();
                Iterator<String> bonesMap_keySetIte = bonesMap.keySet().iterator();

                while(bonesMap_keySetIte.hasNext()) {
                    jsonKey = bonesMap_keySetIte.next();
                    bones_List.add(bonesMap.get(jsonKey));
                }

                geometry1.bones = bones_List;
            }

            // geometry1 now holds the last geometry in key order, or null when the JSON has no
            // keys.
            geometry = geometry1;
            if (!isZipFile) {
                if (modle_id == 32) {
                    geometry = geometryMap.get("geometry.humanoid");
                } else {
                    geometry = geometryMap.get("geometry.humanoid.custom");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return geometry;
    }

    /**
     * Opens the archive and indexes its entries. On failure it only prints the stack trace, so the
     * index stays empty and the getters return null.
     */
    public static void getInputStream(String zipPath) {
        try {
            zipFile = new ZipFile(new File(zipPath));
            Enumeration enumeration = zipFile.entries();

            while(enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)enumeration.nextElement();
                // Entries under "__MACOSX" are skipped so that a metadata copy ending in ".png" or
                // "model.json" is never picked.
                if (!entry.getName().contains("__MACOSX")) {
                    fullNameEntries.put(entry.getName(), entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges one child geometry with its parent and records the child in hadMergeNames. The parent
     * is merged first, so chains inherit transitively: with C:B and B:A, merging C first gives B
     * the bones of A, and then C receives them through B.
     */
    private static void mergeGeometry(String geometryName, Map<String, String> geometryNameMap, Map<String, Geometry> geometryMap, Map<String, Integer> hadMergeNames) {
        if (!geometryNameMap.get(geometryName).equalsIgnoreCase("") && !hadMergeNames.containsKey(geometryName)) {
            String parentGeometryName = geometryNameMap.get(geometryName);
            // Recursion happens only when the parent is itself a child that has not been merged
            // yet.
            if (geometryNameMap.containsKey(parentGeometryName) && !geometryNameMap.get(parentGeometryName).equalsIgnoreCase("") && !hadMergeNames.containsKey(parentGeometryName)) {
                mergeGeometry(parentGeometryName, geometryNameMap, geometryMap, hadMergeNames);
            }

            Geometry parentGeo = geometryMap.get(parentGeometryName);
            Geometry sonGeo = geometryMap.get(geometryName);
            // When the parent is missing or has no bones, the child keeps its own bones but is
            // still marked as merged.
            if (parentGeo == null || parentGeo.bonesMap == null) {
                hadMergeNames.put(geometryName, 1);
                return;
            }
            Map<String, Bone> parentBonesMap = parentGeo.bonesMap;
            Map<String, Bone> sonBonesMap = sonGeo.bonesMap;
            Map<String, Bone> temp = new LinkedHashMap();
            // For each parent bone, the merged map takes the parent's bone object when the child
            // lacks that name, and the child's bone when it has one. Example: parent {head, body}
            // and child {head(reset), arm} give head from the child, body from the parent, then
            // arm.
            Iterator<String> parentBonesMapKey = parentBonesMap.keySet().iterator();

            while(parentBonesMapKey.hasNext()) {
                String boneName = parentBonesMapKey.next();
                if (sonBonesMap == null) {
                    // A child without bones gets an empty map, so it inherits every parent bone
                    // unchanged.
                    sonBonesMap = new LinkedHashMap();
                }

                if (!sonBonesMap.containsKey(boneName)) {
                    temp.put(boneName, parentBonesMap.get(boneName));
                } else if (sonBonesMap.containsKey(boneName) && sonBonesMap.get(boneName).reset) {
                    temp.put(boneName, sonBonesMap.get(boneName));
                } else if (sonBonesMap.containsKey(boneName) && !sonBonesMap.get(boneName).reset) {
                    // a bone that is not reset inherits the parent's cubes
                    Bone sonBone = sonBonesMap.get(boneName);
                    Bone parentBone = parentBonesMap.get(boneName);
                    if (parentBone.cubes != null) {
                        sonBone.cubes = parentBone.cubes;
                    }

                    temp.put(boneName, sonBone);
                }
            }

            // Bones only the child defines are appended after the parent-ordered ones, in the
            // child's own order.
            Iterator<String> sonBonesMapKey = sonBonesMap.keySet().iterator();

            while(sonBonesMapKey.hasNext()) {
                String sonBoneKey = sonBonesMapKey.next();
                if (!temp.containsKey(sonBoneKey)) {
                    temp.put(sonBoneKey, sonBonesMap.get(sonBoneKey));
                }
            }

            // Only the map is replaced here; deserializerJson rebuilds the bones list from it
            // afterwards.
            sonGeo.bonesMap = temp;
            hadMergeNames.put(geometryName, 1);
        }

    }

    /**
     * Reads a whole stream into a String, using the bundled "mobs.json" asset when the stream is
     * null. The buffer is sized from available(), the stream is always closed here (including the
     * caller's), and any exception yields null.
     */
    public static String getJsonFileStr(InputStream inputStream) {
        InputStream in = inputStream;
        String result;
        try {
            if (inputStream == null) {
                in = AppContext.getApplication().getAssets().open("mobs.json");
            }

            int length = in.available();
            byte[] buffer = new byte[length];

            // read until the buffer is full
            for(int offset = 0; offset < length; offset += in.read(buffer, offset, length - offset)) {
            }

            // Decodes the bytes with the platform default charset.
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * A ".zip" or ".ZIP" path returns the first archive entry whose name ends in "model.json", in
     * HashMap iteration order, so which one wins among several is unspecified. A ".png" path
     * returns the bundled "mobs.json" asset. Any other path, or a failure, returns null.
     */
    public static InputStream getJsonInputStream(String jsonPath) {
        String jsonFileName;
        if (!jsonPath.endsWith(".zip") && !jsonPath.endsWith(".ZIP")) {
            if (jsonPath.endsWith(".png")) {
                try {
                    InputStream in = AppContext.getApplication().getAssets().open("mobs.json");
                    return in;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        } else {
            isZipFile = true;
            // The index is reused while it is non-empty, so a different archive path is only read
            // after close.
            if (fullNameEntries.isEmpty()) {
                getInputStream(jsonPath);
            }

            Iterator<String> entryNameIte = fullNameEntries.keySet().iterator();

            while(entryNameIte.hasNext()) {
                jsonFileName = entryNameIte.next();
                if (jsonFileName.endsWith("model.json")) {
                    try {
                        InputStream in = zipFile.getInputStream(fullNameEntries.get(jsonFileName));
                        return in;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Mirrors getJsonInputStream for the texture: a ".png" path is opened directly as a file,
     * while an archive yields its first entry ending in ".png" in HashMap order. Matching is
     * case-sensitive apart from the two zip suffixes, so ".PNG" returns null.
     */
    public static InputStream getSkinInputStream(String skinPath) {
        String jsonFileName;
        if (!skinPath.endsWith(".zip") && !skinPath.endsWith(".ZIP")) {
            if (skinPath.endsWith(".png")) {
                try {
                    FileInputStream inputStream = new FileInputStream(skinPath);
                    return inputStream;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return null;
        } else {
            isZipFile = true;
            if (fullNameEntries.isEmpty()) {
                getInputStream(skinPath);
            }

            Iterator<String> entryNameIte = fullNameEntries.keySet().iterator();

            while(entryNameIte.hasNext()) {
                jsonFileName = entryNameIte.next();
                if (jsonFileName.endsWith(".png")) {
                    try {
                        InputStream in = zipFile.getInputStream(fullNameEntries.get(jsonFileName));
                        return in;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }
}
