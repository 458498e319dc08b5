package com.mivelin.multiplayermaster;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

/** Steps of the lobby tests: the app started and connected to the game server over pomelo, a pull, a wait. */
final class Lobby {
    private Lobby() {
    }

    /** Starts the app as AppStart does and waits until its pomelo client has entered the connector. */
    static MainActivity start() throws Exception {
        MainActivity main = AppStart.launch();
        if (!until(new Connected())) {
            throw new AssertionError("the app did not connect to the game server");
        }
        return main;
    }

    /** Waits (up to ten seconds) for the condition, running the main looper meanwhile. */
    static boolean until(AppStart.Condition condition) throws InterruptedException {
        for (int i = 0; i < 4 && !condition.holds(); i++) {
            AppStart.idleUntil(condition);
        }
        return condition.holds();
    }

    /** A finger pulls the list down from its top and lets go; the window is laid out between moves, as frames are drawn. */
    static void pull(Activity activity, View list) {
        AppStart.layout(activity);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 800; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            AppStart.layout(activity);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    static class Connected implements AppStart.Condition {
        @Override
        public boolean holds() {
            return ServerConnector.getInstance().isPlaying();
        }
    }
}
