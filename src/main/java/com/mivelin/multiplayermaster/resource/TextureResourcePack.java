/*
 * Rewrites the game's texture JSON so that numbered override images fill texture slots. reload
 * reads textureFile into textureData. It then registers each .png among the activity's texture
 * overrides whose name contains overridePattern and whose base name ends in an underscore and a
 * number. active is true only when the scan found matching files, and openStream then serves the
 * rewritten JSON for textureFile alone.
 */
package com.mivelin.multiplayermaster.resource;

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

public class TextureResourcePack implements ResourcePack {
	
	public String overridePattern;
	public List<String[]> mappedFiles = new ArrayList<String[]>();
	public JSONObject textureData;
	public String textureFile;
	public boolean active = false;
	public String name;
	
	public TextureResourcePack(String textureFile, String overridePattern, String name) {
		this.textureFile = textureFile;
		this.overridePattern = overridePattern;
		this.name = name;
	}
	
	private void parseTextureName(String name, Object[] out) {
		// Clears the name slot first, so a name without a numeric suffix reports null and out[1]
		// must not be read. For example, "blocks/stone_2.png" gives "stone" and 2, while
		// "grass_side.png" gives null.
		out[0] = null;
		String fName = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
		int line = fName.lastIndexOf("_");
		if (line >= 0) {
			String tName = fName.substring(0, line);
			try {
				out[1] = Integer.parseInt(fName.substring(line + 1));
				out[0] = tName;
			} catch (NumberFormatException e) {}
		}
	}
	
	private void loadTextureData(MainActivity mainActivity) throws Exception {
		InputStream is = mainActivity.getInputStreamForAsset(textureFile);
		byte[] data = new byte[4096];
		int length;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		while ((length = is.read(data)) != -1) {
			buffer.write(data, 0, length);
		}
		is.close();
		textureData = new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
	}
	
	private void registerTexture(String name, Object[] parts) throws JSONException {
		String normName = ResourceUtils.normalizeName(name);
		String tName = (String)parts[0];
		int index = (Integer)parts[1];
		
		// Strip extension
		int dotIdx = normName.lastIndexOf(".");
		if (dotIdx != -1) {
			normName = normName.substring(0, dotIdx);
		}
		
		// Create texture entry if needed
		JSONObject texData = textureData.getJSONObject("texture_data").optJSONObject(tName);
		// The getJSONObject lookup throws JSONException when the loaded file has no texture_data
		// object, which leaves reload with active false.
		if (texData == null) {
			texData = new JSONObject();
			textureData.getJSONObject("texture_data").put(tName, texData);
		}
		
		// Get or create textures array
		JSONArray textures = texData.optJSONArray("textures");
		if (textures == null) {
			textures = new JSONArray();
			texData.put("textures", textures);
		}
		
		// Set texture at index
		if (index < textures.length()) {
			// An existing slot is overwritten, so among files sharing a name and index the one
			// processed last wins.
			textures.put(index, normName);
		} else {
			// Fill gaps
			for (int i = textures.length(); i <= index; i++) {
				// Gaps are filled with this same path: with an empty array and index 2, all three
				// slots get it.
				textures.put(i, normName);
			}
		}
		
		// Pairs the extension-less path with that path plus the original extension, for example
		// "blocks/stone_2" and "blocks/stone_2.png".
		mappedFiles.add(new String[]{normName, normName + name.substring(name.lastIndexOf("."))});
	}
	
	private boolean scanOverrides(MainActivity mainActivity) throws Exception {
		List<String> files = ResourceUtils.filterFiles(mainActivity.textureOverrides, overridePattern);
		if (files.size() == 0) {
			return false;
		}
		
		// One array is reused for every file; parseTextureName resets its name slot each time.
		Object[] nameParts = new Object[2];
		// Walks the filterFiles order backwards, so files earlier in that order are registered
		// last and win any slot they share.
		for (int i = files.size() - 1; i >= 0; i--) {
			String filename = files.get(i);
			if (filename.toLowerCase().endsWith(".png")) {
				parseTextureName(filename, nameParts);
				if (nameParts[0] != null) {
					registerTexture(filename, nameParts);
				}
			}
		}
		return true;
	}

	@Override
	public InputStream openStream(String filename) throws IOException {
		if (active && filename.equals(textureFile)) {
			return new ByteArrayInputStream(textureData.toString().getBytes("UTF-8"));
		}
		return null;
	}

	@Override
	public List<String> listFiles() throws IOException {
		return new ArrayList<String>();
	}

	public void reload(MainActivity mainActivity) throws Exception {
		active = false;
		loadTextureData(mainActivity);
		active = scanOverrides(mainActivity);
	}

	@Override
	public void close() throws IOException {
		textureData = null;
		active = false;
	}
}
