package com.mivelin.multiplayermaster.floatwindow.manager;

import java.io.File;

final class JsonSkinParseFunc implements c.c.f {
    private final JsonSkinLoader loader;

    private JsonSkinParseFunc(JsonSkinLoader loader) {
        this.loader = loader;
    }

    public static c.c.f create(JsonSkinLoader loader) {
        return new JsonSkinParseFunc(loader);
    }

    @Override
    public Object call(Object param) {
        return loader.parseSkin((File) param);
    }
}
