package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the 4D (model plus texture) skin that each player of the game wears, loading it by url
 * through the loader set on entering a game. A plain skin applied to or received for a player
 * replaces that player's 4D skin.
 */
public class DynamicJsonSkinMgr {
    private static final DynamicJsonSkinMgr instance = new DynamicJsonSkinMgr();

    private SkinLoader loader;
    private final Map<String, JsonSkin> skins = new ConcurrentHashMap<>();
    private final Map<String, rx.Subscription> loading = new ConcurrentHashMap<>();

    /**
     * Loads (downloading once) and parses the 4D skin at a url.
     */
    public interface SkinLoader {
        rx.Observable<JsonSkin> loadSkin(String url);
    }

    /**
     * A parsed 4D skin: the model json, the name of its geometry and its texture.
     */
    public static class JsonSkin {
        public String json;
        public String geometryName;
        public transient Bitmap bitmap;
    }

    private DynamicJsonSkinMgr() {
    }

    public static DynamicJsonSkinMgr getInstance() {
        return instance;
    }

    public void load(SkinLoader skinLoader) {
        this.loader = skinLoader;
    }

    /**
     * Drops the loader, the pending loads and every player's skin.
     */
    public void release() {
        for (rx.Subscription subscription : loading.values()) {
            subscription.unsubscribe();
        }
        loading.clear();
        skins.clear();
        loader = null;
    }

    /**
     * Does nothing before load or after release.
     */
    public void loadSkin(final String clientId, String url) {
        if (loader == null) {
            return;
        }
        rx.Subscription old = loading.remove(clientId);
        if (old != null) {
            old.unsubscribe();
        }
        loading.put(clientId, loader.loadSkin(url).subscribe(new SkinLoadedAction(clientId), new SkinErrorAction(clientId)));
    }

    public void onSkinApply(String clientId) {
        rx.Subscription pending = loading.remove(clientId);
        if (pending != null) {
            pending.unsubscribe();
        }
        skins.remove(clientId);
    }

    private final class SkinLoadedAction implements rx.functions.Action1<JsonSkin> {
        private final String clientId;

        SkinLoadedAction(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public void call(JsonSkin skin) {
            skins.put(clientId, skin);
        }
    }

    private final class SkinErrorAction implements rx.functions.Action1<Throwable> {
        private final String clientId;

        SkinErrorAction(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public void call(Throwable throwable) {
            loading.remove(clientId);
            com.orhanobut.logger.Logger.e(throwable, "json skin of %s", clientId);
        }
    }
}
