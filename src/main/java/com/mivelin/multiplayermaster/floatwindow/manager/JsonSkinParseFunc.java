package com.mivelin.multiplayermaster.floatwindow.manager;

import java.io.File;

/**
 * Adapter for the map step in JsonSkinLoader.loadSkin. It receives the skin directory from the
 * subject and returns the JsonSkin that parseSkin builds from it.
 */
final class JsonSkinParseFunc implements rx.functions.Func1 {
    private final JsonSkinLoader loader;

    private JsonSkinParseFunc(JsonSkinLoader loader) {
        this.loader = loader;
    }

    public static rx.functions.Func1 create(JsonSkinLoader loader) {
        return new JsonSkinParseFunc(loader);
    }

    @Override
    public Object call(Object param) {
        return loader.parseSkin((File) param);
    }
}
