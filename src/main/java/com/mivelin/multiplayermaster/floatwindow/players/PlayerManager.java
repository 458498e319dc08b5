/*
 * Keeps the minimap markers reported by other clients and merges them with local markers and
 * player info. A native event with id 0 delivers text that loadEntries parses into the entries
 * map, replacing its contents. saveEntries goes the other way: it formats the local markers in the
 * same text format and sends them through ChatJni on channel 0. subscribe starts a 4-second timer
 * that calls saveEntries, but only when GameState.isIdle() is true. getPlayers combines local
 * markers, stored entries not already present (only when not idle) and player info, matching them
 * by clientId. entries is guarded by this instance's monitor.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.MinimapMarkers;
import com.mivelin.multiplayermaster.core.jni.MinimapMarkers.MinimapMarker;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PlayerManager {

    /**
     * Created eagerly when the class loads, so the constructor's native event registration happens
     * once.
     */
    private static PlayerManager instance = new PlayerManager();
    /**
     * Timer subscription set by subscribe, which first releases any earlier one through
     * unsubscribe.
     */
    Subscription subscription;
    /**
     * Remote markers keyed by clientId. The TreeMap keeps keys sorted, so mergePlayers appends
     * missing entries in clientId order. The map is read and written only while holding this
     * instance's lock.
     */
    private Map<String, MinimapMarkers.MinimapMarker> entries = new TreeMap<>();

    private PlayerManager() {
        // Every native event with id 0 is routed to loadEntries through EntriesUpdateAction.
        NativeEventRegistry.getInstance().register(0, EntriesUpdateAction.create(this));
    }

    /**
     * Linear scan that returns the first marker whose clientId matches, or null when none does;
     * StringUtils.equals also treats two null ids as equal.
     */
    private MinimapMarkers.MinimapMarker findByName(String clientId, List<MinimapMarkers.MinimapMarker> list) {
        MinimapMarkers.MinimapMarker minimapMarker = null;
        Iterator<MinimapMarkers.MinimapMarker> iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                MinimapMarkers.MinimapMarker next = iterator.next();
                if (StringUtils.equals(next.clientId, clientId)) {
                    minimapMarker = next;
                    break;
                }
            } else {
                break;
            }
        }
        return minimapMarker;
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    // Records are separated by '|', each one being "clientId,x,y,z,state".
    final synchronized void loadEntries(String data) {
        MinimapMarkers.MinimapMarker minimapMarker;
        // The map is cleared before parsing, so null or empty data leaves it empty;
        // StringUtils.split returns null for null input, which the check below handles.
        this.entries.clear();
        String[] records = StringUtils.split(data, "|");
        if (records != null) {
            for (String record : records) {
                String[] fields = StringUtils.split(record, ",");
                // Records without exactly five fields are skipped, e.g. "a,1,2,3,0|b,4" stores
                // only a. A non-numeric field throws NumberFormatException out of this method,
                // leaving the map cleared and only partly filled.
                if (fields != null && fields.length == 5) {
                    String clientId = fields[0];
                    int x = Integer.valueOf(fields[1]);
                    int y = Integer.valueOf(fields[2]);
                    int z = Integer.valueOf(fields[3]);
                    int state = Integer.valueOf(fields[4]);
                    minimapMarker = new MinimapMarker();
                    minimapMarker.clientId = clientId;
                    minimapMarker.set(x, y, z, state);
                    // A repeated clientId overwrites the record stored earlier.
                    this.entries.put(clientId, minimapMarker);
                }
            }
        }
    }

    /**
     * Local markers are added to result first, so when a clientId also exists in entries the local
     * marker wins and the remote one is skipped.
     */
    private void mergePlayers(List<GamePlayerInfo> list, Map<String, MinimapMarkers.MinimapMarker> map, List<MinimapMarkers.MinimapMarker> result) {
        for (Entry<String, MinimapMarkers.MinimapMarker> entry : map.entrySet()) {
            result.add(entry.getValue());
        }
        // Remote entries are merged only when the game is not idle.
        if (!GameState.isIdle()) {
            synchronized (this) {
                for (Entry<String, MinimapMarker> entry : this.entries.entrySet()) {
                    final String key = entry.getKey();
                    if (findByName(key, result) == null) {
                        // A fresh copy is added so later changes to result markers, such as
                        // player, never touch the stored entries.
                        MinimapMarker minimapMarker = new MinimapMarker();
                        minimapMarker.clientId = key;
                        minimapMarker.copyFrom(entry.getValue());
                        result.add(minimapMarker);
                    }
                }
            }
        }
        // Each player info is attached to the first marker with the same clientId; infos with no
        // matching marker are dropped. Local markers in result are the same objects as in the map
        // passed in, so their player field is set in place.
        for (GamePlayerInfo info : list) {
            MinimapMarker marker = findByName(info.clientId, result);
            if (marker != null) {
                marker.player = info;
            }
        }
    }

    /**
     * Builds one "clientId,x,y,z,state" record per local marker and joins the records with '|',
     * the format loadEntries parses; with no markers an empty string is sent.
     */
    final void saveEntries() {
        ArrayList records = new ArrayList();
        for (Entry<String, MinimapMarkers.MinimapMarker> entry : MinimapMarkers.getMarkers().entrySet()) {
            MinimapMarkers.MinimapMarker minimapMarker = (MinimapMarkers.MinimapMarker) entry.getValue();
            records.add(((String) entry.getKey()) + "," + minimapMarker.position.x + "," + minimapMarker.position.y + "," + minimapMarker.position.z + "," + minimapMarker.state);
        }
        ChatJni.sendMessage(0, StringUtils.join((Iterable<?>) records, "|"));
    }

    /**
     * Returns a new list on every call, built from the current local markers and the current
     * PlayerListManager players.
     */
    public List<MinimapMarker> getPlayers() {
        ArrayList<MinimapMarker> result = new ArrayList<MinimapMarker>();
        Map<String, MinimapMarker> markers = MinimapMarkers.getMarkers();
        mergePlayers(PlayerListManager.getInstance().getPlayers(), markers, result);
        return result;
    }

    public void subscribe() {
        // The timer starts only while idle. Any earlier subscription is released first, so a
        // repeated call does not leave an old timer running.
        if (GameState.isIdle()) {
            unsubscribe();
            // onBackpressureDrop discards ticks that arrive while saveEntries cannot keep up;
            // errors go to StackTraceAction, which prints their stack trace.
            this.subscription = Observable.interval(4L, TimeUnit.SECONDS).onBackpressureDrop().subscribe(RefreshAction.create(this), StackTraceAction.get());
        }
    }

    public void unsubscribe() {
        SubscriptionUtils.unsubscribeQuietly(this.subscription);
    }
}
