/*
 * Serves Android asset files as a resource pack. addAssets registers asset names, and openStream
 * opens the first registered name that occurs inside the requested filename. openAlias opens the
 * asset that addAlias mapped an alias to. close empties the asset list but keeps the aliases.
 */
package com.mivelin.multiplayermaster.resource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackLoader implements ResourcePack {
    private Context context;
    private HashMap<String, String> aliases = new HashMap<>();

    public List<String> assetNames = new ArrayList<>();

    public PackLoader(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openStream(String filename) throws IOException {
        InputStream is = null;
        for (String s : assetNames) {
            // Substring test in insertion order: with assets [a.png, blocks/a.png], a request for
            // blocks/a.png opens a.png because it is checked first; with no match the method
            // returns null.
            if (filename.contains(s)) {
                is = context.getResources().getAssets().open(s);
                break;
            }
        }
        return is;
    }

    @Override
    public List<String> listFiles() throws IOException {
        // Returns the live list, not a copy, so callers see later addAssets and close calls.
        return assetNames;
    }

    public void addAlias(String alias, String realFilename) {
        aliases.put(alias, realFilename);
    }

    public void addAssets(List<String> assets) {
        if (assets != null)
            assetNames.addAll(assets);
    }

    public InputStream openAlias(String alias) {
        InputStream stream = null;
        try {
            if (aliases.containsKey(alias)) {
                stream = context.getResources().getAssets().open(aliases.get(alias));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    @Override
    public void close() throws IOException {
        assetNames.clear();
    }
}
