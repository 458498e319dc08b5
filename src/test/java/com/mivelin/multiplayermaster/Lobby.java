/*
 * Shared steps for the lobby tests, built on AppStart and AppStartTest. installGame, world and
 * room prepare the device and server data before start is called. start then launches the app and
 * blocks until the connector reports play. until polls any AppStart.Condition, and pull and tap
 * drive the room list with real motion and key events. shown, tap and the nested conditions read
 * the list through AppStartTest.rooms, so they need the list's adapter to exist. No state is kept
 * between calls.
 */
package com.mivelin.multiplayermaster;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Steps of the lobby tests: the app started and connected to the game server over pomelo, a pull, a wait. */
final class Lobby {
    private Lobby() {
    }

    /** Starts the app as AppStart does and waits until its pomelo client has entered the connector. */
    static MainActivity start() throws Exception {
        MainActivity main = AppStart.launch();
        // A failed connection throws here, so a lobby test stops at once instead of timing out on
        // a later room condition.
        if (!until(new Connected())) {
            throw new AssertionError("the app did not connect to the game server");
        }
        return main;
    }

    /** Waits (up to some twenty seconds) for the condition, running the main looper meanwhile. */
    static boolean until(AppStart.Condition condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no idling.
        // At most four rounds of idleUntil run, and the result is the final check, which leaves
        // the assertion and its message to the caller.
        for (int i = 0; i < 4 && !condition.holds(); i++) {
            AppStart.idleUntil(condition);
        }
        return condition.holds();
    }

    /** A finger pulls the list down from its top and lets go; the window is laid out between moves, as in frames. */
    static void pull(Activity activity, View list) {
        AppStart.layout(activity);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 50, then moves from 100 to 800 in steps of 50: fifteen moves
        // and 750 pixels of drag, each stamped y milliseconds after the down.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 800; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            AppStart.layout(activity);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** The game (its package) is installed on the device. */
    static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.16.40";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    /** A world of the game in its worlds folder. */
    static File world(String folder) throws IOException {
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
        world.mkdirs();
        // Calling world twice with the same folder overwrites level.dat. The result of mkdirs is
        // not checked, so an existing folder is fine.
        Files.write(new File(world, "level.dat").toPath(), new byte[]{8, 0, 0, 0, 2, 0, 0, 0, 0, 0});
        return world;
    }

    /** A room for the installed game's version, as another player's device created it. */
    static GameInfo room(int id, String name) {
        GameInfo room = AppStartTest.room(id, name);
        // gameVer is installGame's versionName with a fourth part added.
        room.gameVer = "1.16.40.0";
        return room;
    }

    /** The room of that name as the list shows it. */
    static GameInfo shown(ListView list, String name) {
        // The first room with a matching name wins, and a missing name fails the test instead of
        // returning null.
        for (int i = 0; i < AppStartTest.rooms(list).getCount(); i++) {
            GameInfo room = (GameInfo) AppStartTest.rooms(list).getItem(i);
            if (name.equals(room.name)) {
                return room;
            }
        }
        throw new AssertionError("no room " + name + " in the list");
    }

    /**
     * Taps the shown row of the room of that name (it comes after the list's header), the side menu closed with back
     * if a sign-in left it open; the screen is as large as the layout's (the host lays it out again before the list
     * reports the click, once the row has shown pressed). The app takes one tap a second.
     */
    static void tap(ListView list, String name) {
        Activity main = (Activity) list.getContext();
        AppStart.layout(main);
        // The side menu counts as open when its item list is shown. Back closes it, and half a
        // second of main looper time passes before the list is laid out again.
        if (main.findViewById(R.id.item_list_view).isShown()) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            AppStart.layout(main);
        }
        for (int i = 0; i < AppStartTest.rooms(list).getCount(); i++) {
            // Items are compared by identity with the object that shown returns, so only that one
            // adapter item is tapped even if names repeat.
            if (AppStartTest.rooms(list).getItem(i) == shown(list, name)) {
                // To turn an adapter position into a child index, add the header rows and subtract
                // the first visible position: item 1, with one header and no scrolling, is child
                // 2.
                AppStart.tap(list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
            }
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Holds only at exactly this count, so an extra pushed room keeps it false.
     */
    static class RoomCount implements AppStart.Condition {
        private final ListView list;
        private final int count;

        RoomCount(ListView list, int count) {
            this.list = list;
            this.count = count;
        }

        @Override
        public boolean holds() {
            return AppStartTest.rooms(list).getCount() == count;
        }
    }

    static class Shows implements AppStart.Condition {
        private final ListView list;
        private final String name;

        Shows(ListView list, String name) {
            this.list = list;
            this.name = name;
        }

        @Override
        public boolean holds() {
            for (int i = 0; i < AppStartTest.rooms(list).getCount(); i++) {
                if (name.equals(((GameInfo) AppStartTest.rooms(list).getItem(i)).name)) {
                    return true;
                }
            }
            return false;
        }
    }

    static class Connected implements AppStart.Condition {
        @Override
        public boolean holds() {
            // start treats the ServerConnector singleton reporting play as having entered the
            // connector.
            return ServerConnector.getInstance().isPlaying();
        }
    }
}
