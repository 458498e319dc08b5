/*
 * Three maps keyed by client id (requested url, pending load, loaded skin) tie the flow together.
 * load must run first: it sets the loader and subscribes to AllPlayerJsonSkins, and it registers
 * the PlayerJsonSkinMessage handler only while GameState is idle. loadSkin starts an rx load whose
 * success stores the skin and calls apply. apply sends the texture to the game and, for the local
 * session, either lists the url itself (idle) or sends it over FloatWatchManager; onPlayerSkin
 * saves the updated list to DataCache. release undoes all of this.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the 4D (model plus texture) skin that each player of the game wears, loading it by url
 * through the loader set on entering a game. A loaded skin's texture goes to the game as that
 * player's skin; the local player's skin goes to the host (PlayerJsonSkinMessage), whose list of
 * every player's skin (AllPlayerJsonSkins) each player loads. A plain skin applied to or received
 * for a player replaces that player's 4D skin.
 */
public class DynamicJsonSkinMgr {
    private static final DynamicJsonSkinMgr instance = new DynamicJsonSkinMgr();

    private SkinLoader loader;
    /**
     * Loaded skins. SkinLoadedAction fills it, onSkinApply removes one player's skin, and release
     * empties it.
     */
    private final Map<String, JsonSkin> skins = new ConcurrentHashMap<>();
    /**
     * Holds at most one in-flight load per client id. A new loadSkin for the same id unsubscribes
     * the older load first, so a superseded url's result is not delivered.
     */
    private final Map<String, rx.Subscription> loading = new ConcurrentHashMap<>();
    /**
     * The url last requested per client. onEventMainThread compares against it to skip reloads,
     * and apply reads it to announce the local player's skin.
     */
    private final Map<String, String> urls = new ConcurrentHashMap<>();
    /**
     * The listing kept by the idle side, mapping client id to skin url; it is saved whole into
     * DataCache after every change.
     */
    private final AllPlayerJsonSkins allSkins = new AllPlayerJsonSkins();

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

    /**
     * Must run before loadSkin, which does nothing while loader is null. Because the subscriber is
     * sticky, registering on the event bus can deliver the last AllPlayerJsonSkins at once.
     */
    public void load(SkinLoader skinLoader) {
        this.loader = skinLoader;
        DataCache.getInstance().registerObserver(this, AllPlayerJsonSkins.class);
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(PlayerJsonSkinMessage.class, new PlayerSkinHandler());
        }
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Drops the loader, the pending loads, every player's skin and the host's list of them.
     */
    public void release() {
        // Cancelling first keeps pending loads from calling back into the maps that are cleared
        // below.
        for (rx.Subscription subscription : loading.values()) {
            subscription.unsubscribe();
        }
        loading.clear();
        skins.clear();
        urls.clear();
        allSkins.allPlayerJsonSkins.clear();
        loader = null;
        EventBusUtils.unregisterSubscriber(this);
        FloatWatchManager.getInstance().removeHandler(PlayerJsonSkinMessage.class);
        DataCache.getInstance().unregisterObserver(this, AllPlayerJsonSkins.class);
    }

    /**
     * Does nothing before load or after release.
     */
    public void loadSkin(final String clientId, String url) {
        if (loader == null) {
            return;
        }
        // Replaces any load already running for this client, so only the latest url's result
        // reaches apply.
        rx.Subscription old = loading.remove(clientId);
        if (old != null) {
            old.unsubscribe();
        }
        // The url is recorded before the load finishes, so a listing that arrives meanwhile sees
        // it as current and does not start the same load twice.
        urls.put(clientId, url);
        // The subscription is kept so that a later loadSkin, onSkinApply or release can cancel it.
        loading.put(clientId, loader.loadSkin(url).subscribe(new SkinLoadedAction(clientId), new SkinErrorAction(clientId)));
    }

    /**
     * Runs when a plain skin replaces the 4D one. Because the url is forgotten, a later listing of
     * the same url loads it again instead of being skipped.
     */
    public void onSkinApply(String clientId) {
        rx.Subscription pending = loading.remove(clientId);
        if (pending != null) {
            pending.unsubscribe();
        }
        skins.remove(clientId);
        urls.remove(clientId);
    }

    /**
     * The skin's texture goes to the game as the player's skin; the local player's skin also to the
     * host, who lists it for the others.
     */
    final void apply(String clientId, JsonSkin skin) {
        // The SkinInfo is built from the loaded bitmap alone. The game receives nothing when
        // isValid is false after parseSkin, but the url below is still announced.
        SkinInfo info = new SkinInfo(clientId, (String) null);
        info.setBitmap(skin.bitmap);
        info.parseSkin();
        if (info.isValid()) {
            AimJni.send(clientId, info.getHexData());
        }
        // Only the local player's own skin is announced, and only while its url is still known; a
        // skin dropped by onSkinApply in the meantime is not announced.
        if (clientId.equals(GameState.sessionId) && urls.containsKey(clientId)) {
            PlayerJsonSkinMessage message = new PlayerJsonSkinMessage(clientId, urls.get(clientId));
            // On the idle side the listing is updated directly; otherwise the message is sent for
            // the side whose PlayerSkinHandler is registered.
            if (GameState.isIdle()) {
                onPlayerSkin(message);
            } else {
                FloatWatchManager.getInstance().send(message);
            }
        }
    }

    /**
     * The host lists a player's skin (its file's url) for every player.
     */
    final synchronized void onPlayerSkin(PlayerJsonSkinMessage message) {
        // A player's new url replaces the old one. The method is synchronized so that the put and
        // the save of two calls do not interleave.
        allSkins.allPlayerJsonSkins.put(message.clientId, message.skinId);
        DataCache.getInstance().save(allSkins);
    }

    /**
     * Loads the skin of each other player that the host lists, unless it is already the one loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AllPlayerJsonSkins all) {
        for (Map.Entry<String, String> entry : all.allPlayerJsonSkins.entrySet()) {
            // Skips the local player and any player whose listed url equals the last one
            // requested. For example, the listing {a: u1, b: u2} with urls {a: u1} loads only b.
            if (!entry.getKey().equals(GameState.sessionId) && !entry.getValue().equals(urls.get(entry.getKey()))) {
                loadSkin(entry.getKey(), entry.getValue());
            }
        }
    }

    private final class PlayerSkinHandler implements ValueConsumer<PlayerJsonSkinMessage> {
        @Override
        public void accept(PlayerJsonSkinMessage message) {
            onPlayerSkin(message);
        }
    }

    private final class SkinLoadedAction implements rx.functions.Action1<JsonSkin> {
        private final String clientId;

        SkinLoadedAction(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public void call(JsonSkin skin) {
            skins.put(clientId, skin);
            apply(clientId, skin);
        }
    }

    private final class SkinErrorAction implements rx.functions.Action1<Throwable> {
        private final String clientId;

        SkinErrorAction(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public void call(Throwable throwable) {
            // Drops the failed subscription, but the url stays in urls, so the same listed url is
            // not retried by onEventMainThread.
            loading.remove(clientId);
            com.orhanobut.logger.Logger.e(throwable, "json skin of %s", clientId);
        }
    }
}
