package com.mivelin.multiplayermaster.floatwindow.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivelin.multiplayermaster.AppStart;
import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MiniGameMapTest;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.prefs.PrefsHelper;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameMapDownloadActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The host's part for the game modes' tests: the app joined a room of the mode, the system opens the
 * float activity that the app starts (its service bound) and the game enters its world and raises
 * its events (GameCoreStandIn); the tests read the overlay's windows and save screenshots of them.
 * Each mode's test class runs in a JVM of its own, as each game runs in a process of its own.
 */
final class GameModeHost {
    static final String SELF = "client-1";
    /** The host's game state reaches a client on channel 254 (DataCache), the players' messages on 255. */
    static final int HOST_CHANNEL = 254;
    static final int WATCH_CHANNEL = 255;

    /**
     * The app joined a room of the game mode (its player session starts the game, or the queue's
     * launch a private game of that type), the system opens the float activity that it started with
     * its service bound, and the game (its world holding the mode's map) enters the world.
     */
    static Activity joinRoom(int gameMode, final int privateGameType) throws Exception {
        return enterRoom(gameMode, privateGameType, false, 0);
    }

    /** As joinRoom, for the room's creator, whose game serves the room's world. */
    static Activity createRoom(int gameMode) throws Exception {
        return enterRoom(gameMode, 0, true, 0);
    }

    /** As createRoom, for the game server's room of that id, whose players the server lists. */
    static Activity createRoom(int gameMode, int gameId) throws Exception {
        return enterRoom(gameMode, 0, true, gameId);
    }

    static Activity enterRoom(int gameMode, final int privateGameType, boolean creator, int gameId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        PrefsHelper.getInstance().setContext(app);
        com.facebook.FacebookSdk.sdkInitialize(app);
        GameCoreStandIn.installGame("1.2.5.12");
        GameCoreStandIn.setGameRunning(true);
        File map = new File(McLauncher.getMcWorldsDir(), "mode-map");
        FileUtils.writeStringToFile(new File(map, "map_info"), "{}");
        UserSimple user = new UserSimple();
        user.setUserId(7);
        user.setNickName("Me");
        UserManager.getInstance().setUser(user);
        GameInfo room = new GameInfo();
        room.gameId = gameId;
        room.newGameModeV2 = gameMode;
        room.newGameMode = gameMode;
        room.maxPlayers = 8;
        if (creator) {
            room.creatorId = 7;
        }
        GameSession.setGameInfo(room);
        GameSession.configParams = new GameConfigParams();
        GameSession.configParams.maxPlayers = room.maxPlayers;
        if (privateGameType > 0) {
            McLauncher.startPrivateGame(new McLauncher.LaunchCallback() {
                @Override
                public void onLaunched() {
                }

                @Override
                public int getGameType() {
                    return privateGameType;
                }
            });
        } else if (creator) {
            com.mivelin.multiplayermaster.core.GameHost.getInstance().start();
        } else {
            com.mivelin.multiplayermaster.core.GamePlayer.getInstance().start();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.setClass(app, McOnlineFloatActivity.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, McOnlineFloatService.class),
                Robolectric.buildService(McOnlineFloatService.class).create().get().onBind(intent));
        Activity game = Robolectric.buildActivity(McOnlineFloatActivity.class, intent).setup().get();
        idle();
        GameCoreStandIn.enterWorld(SELF, 0, 64, 0);
        idle();
        return game;
    }

    /**
     * The signed-in player in the lobby (its side menu open) opens a mini game's create screen: Back
     * closes the menu, a finger taps the mini games' tab, pulls its list down to reload it (the
     * privileges held show), pushes the list up until the game's row (its place among the games)
     * shows the control, and taps it (Play, or the lock button, which opens the game's rules).
     */
    static Activity openMiniGame(final MainActivity main, int place, final int control, String name) throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameStart.tap(main, main.findViewById(R.id.mm_radio_miniGame));
        GameStart.frame(main); // the tab's page slides in
        final ListView games = (ListView) main.findViewById(R.id.mm_tiny_listview);
        pull(main, games);
        final int position = games.getHeaderViewsCount() + place;
        // the row lies below the list's fold: a finger pushes the list up until the row shows
        for (int i = 0; i < 20 && games.getChildAt(position - games.getFirstVisiblePosition()) == null; i++) {
            push(main, games);
        }
        if (!GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                GameStart.layout(main, main.getWindow().getDecorView());
                View row = games.getChildAt(position - games.getFirstVisiblePosition());
                return row != null && row.findViewById(control).getVisibility() == View.VISIBLE;
            }
        })) {
            throw new AssertionError("the game's row does not show the control");
        }
        // the control shows in part: the finger pushes the list up by as much as it lies below the list's foot
        for (int i = 0; i < 5 && !inView(games, position, control); i++) {
            View shown = games.getChildAt(position - games.getFirstVisiblePosition()).findViewById(control);
            int bottom = shown.getHeight();
            for (View v = shown; v != games; v = (View) v.getParent()) {
                bottom += v.getTop();
            }
            push(main, games, bottom - games.getHeight() + 60);
        }
        GameStart.tap(main, games.getChildAt(position - games.getFirstVisiblePosition()).findViewById(control));
        return GameStart.openNext(main, name);
    }

    /**
     * On a mini game's create screen with no map downloaded yet, a finger opens the map dialog, whose button opens
     * the server's maps; it downloads the first, goes back (the screen takes the map, named in the room name),
     * taps Create (going on over mobile data), and the game enters the room's world.
     */
    static Activity createWithServerMap(Activity create, String map, String name) throws Exception {
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_selectmap_rl));
        GameStart.tap(create, ShadowDialog.getLatestDialog().findViewById(R.id.mm_createrb_map_btn));
        final Activity download = GameStart.openNext(create, name);
        final ListView maps = (ListView) download.findViewById(R.id.mm_tiny_map_listview);
        MiniGameMapTest.bindDownloadService();
        if (!GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                GameStart.layout(download, download.getWindow().getDecorView());
                return maps.getChildAt(maps.getHeaderViewsCount()) != null;
            }
        })) {
            throw new AssertionError("the server's map is not listed");
        }
        final View row = maps.getChildAt(maps.getHeaderViewsCount());
        GameStart.tap(download, row.findViewById(R.id.mm_tiny_lock_button));
        if (!GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return row.findViewById(R.id.mm_tiny_lock_button).getVisibility() == View.GONE;
            }
        })) {
            throw new AssertionError("the map is not downloaded");
        }
        download.finish(); // back on the create screen, which takes the map (the system hands it the result)
        shadowOf(create).receiveResult(new Intent(create, TinyGameMapDownloadActivity.class), 0, null);
        if (!untilText((android.widget.TextView) create.findViewById(R.id.mm_rb_create_game_room_edittext), map)) {
            throw new AssertionError("the room is not named after the map");
        }
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_create_room));
        if (!GameStart.goOnOverMobileData(create)) { // on mobile data the screen asks first
            throw new AssertionError("the mobile-data question is not answered");
        }
        Activity game = GameStart.openGame();
        GameCoreStandIn.enterWorld(SELF, 0, 64, 0);
        idle();
        return game;
    }

    /** A zipped mini-game map: its world folder with a level.dat (an empty compound) and the one file of the mode's places that the host's managers read. */
    static byte[] map(String name, String file, String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name + "/level.dat"));
        zip.write(new byte[]{8, 0, 0, 0, 2, 0, 0, 0, 0, 0});
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry(name + "/" + file));
        zip.write(json.getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** A finger pulls the list down from its top and lets go; the window is laid out between moves, as in frames. */
    static void pull(Activity activity, View list) {
        GameStart.layout(activity, activity.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 50; y <= 350; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            GameStart.layout(activity, activity.getWindow().getDecorView());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, 350, 0));
    }

    /** Whether the list shows the middle of the view of the row at the position (where a finger taps it; a row may be taller than the list). */
    static boolean inView(ListView list, int position, int id) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View view = row.findViewById(id);
        int top = 0;
        for (View v = view; v != list; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top + view.getHeight() / 2 >= 0 && top + view.getHeight() / 2 <= list.getHeight();
    }

    /** A finger on the list's foot drags it up to the list's head, rests and lets go. */
    static void push(Activity activity, View list) {
        push(activity, list, list.getHeight() - 4);
    }

    /** A finger on the list's foot drags it up by dy, rests and lets go. */
    static void push(Activity activity, View list, int dy) {
        GameStart.layout(activity, activity.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        int foot = list.getHeight() - 2;
        int head = Math.max(2, foot - dy);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, foot, 0));
        for (int y = foot - 10; y >= head; y -= 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + foot - y, MotionEvent.ACTION_MOVE, 100, y, 0));
            GameStart.layout(activity, activity.getWindow().getDecorView());
        }
        // the finger rests before it lets go, so the list does not fling on
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + foot + 300, MotionEvent.ACTION_MOVE, 100, head, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + foot + 300, MotionEvent.ACTION_UP, 100, head, 0));
        GameStart.layout(activity, activity.getWindow().getDecorView());
    }

    /** A message of one of the float modes' classes as MessageBus sends it: the class's CRC and its JSON. */
    static String classMessage(String className, String json) {
        return "{\"crc\":\"" + crc(className) + "\",\"msg\":" + new com.google.gson.Gson().toJson(json) + "}";
    }

    /** The CRC that names one of the float modes' classes in its messages. */
    static String crc(String className) {
        CRC32 crc = new CRC32();
        crc.update(("com.mivelin.multiplayermaster.floatwindow.manager." + className).getBytes());
        return Long.toHexString(crc.getValue());
    }

    /** Runs the main looper (up to ten seconds) until the text view reads the text; whether it does. */
    static boolean untilText(final android.widget.TextView view, final String text) throws InterruptedException {
        return com.mivelin.multiplayermaster.GameStart.idleUntil(new com.mivelin.multiplayermaster.GameStart.Condition() {
            @Override
            public boolean holds() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** The last message the app sent into the game ("channel json"). */
    static String lastPacket() {
        List<String> packets = GameCoreStandIn.packets();
        return packets.get(packets.size() - 1);
    }

    static void raise(int id, String payload) throws InterruptedException {
        GameCoreStandIn.raiseEvent(id, payload);
        idle();
    }

    /** Lets the handlers that the modes move off the caller's thread run, then the main looper. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static List<View> windows(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The view with the id in the latest window that holds one. */
    static View find(Activity activity, int id) {
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no window shows " + activity.getResources().getResourceEntryName(id));
    }

    static View window(View view) {
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Lays a window out at its own size (a whole 1280x720 screen at most). */
    static void layout(View window) {
        ViewGroup.LayoutParams params = window.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : 1280;
        int height = params != null && params.height > 0 ? params.height : 720;
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
    }

    /** Draws a window as AppStart.screenshot draws the activity's, and saves it. */
    static File screenshot(View window, String name) throws IOException {
        layout(window);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return AppStart.save(bitmap, name);
    }
}
