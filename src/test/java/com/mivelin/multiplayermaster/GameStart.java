package com.mivelin.multiplayermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.stubs.GameSurfaceShadow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start of the game, with Robolectric as the host: the game is installed (its package known to
 * the package manager), the app starts as AppStart does, a room is joined from MainActivity as a user
 * would, and the host does what the system and the game do: it opens the float activity that the app
 * starts and binds its service, runs the game's process and plays the game entering the room's world
 * (GameCoreStandIn). The overlay shows; screenshots of the logo, the menu, the players list with two
 * players and the radar are saved under target/screenshots, printing where.
 * Run: mvn -B -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
    static final String GAME_VERSION = "1.2.5.12";
    static final String SELF_CLIENT = "client-self";
    public static final int ROOM = 101;
    public static final int SECOND_PLAYER = 1000000002;
    /** The user id of the joined room's creator (the id that the room list shows). */
    public static final int CREATOR = 1000000100;

    @Test
    public void start() throws Exception {
        GameServerStandIn server = startServer();
        try {
            McOnlineFloatActivity game = joinRoom(server);
            screenshot(game, "game-1-logo");
            secondPlayerJoins(server);
            final View menu = openMenu(game);
            screenshot(game, "game-2-menu");
            idleUntil(new Condition() {
                @Override
                public boolean holds() {
                    return players(menu).getCount() == 2;
                }
            });
            screenshot(game, "game-3-players");
            openTab(game, R.string.game_setting_text);
            tap(game, menu.findViewById(R.id.map_open_check_box));
            closeMenu(game);
            idle(1500);
            screenshot(game, "game-4-radar");
        } finally {
            server.stop();
        }
    }

    public static GameServerStandIn startServer() throws IOException {
        return AppStart.startServer();
    }

    /** Installs the game, starts the app, joins a room from MainActivity and enters its world. */
    public static McOnlineFloatActivity joinRoom(GameServerStandIn server) throws Exception {
        return joinRoom(server, 0);
    }

    /** Joins a room of the game mode (newGameModeV2; 0 a plain world) from MainActivity and enters its world. */
    public static McOnlineFloatActivity joinRoom(GameServerStandIn server, int mode) throws Exception {
        GameCoreStandIn.installGame(GAME_VERSION);
        GameInfo room = AppStartTest.room(ROOM, "Sky Castle");
        room.gameVer = GAME_VERSION;
        room.newGameModeV2 = mode;
        room.creatorId = CREATOR;
        server.addRoom(room);
        String sideways = RuntimeEnvironment.getQualifiers();
        RuntimeEnvironment.setQualifiers("+port"); // the lobby runs upright, as the phone is held
        MainActivity main = Lobby.start();
        final ListView list = (ListView) main.findViewById(R.id.game_listview);
        Lobby.until(new Lobby.RoomCount(list, 1));
        // on a first start the guide lays its band over the room's row: a finger takes the band's quick join;
        // otherwise it taps the room's row
        if (AppStart.idleUntil(new GuideShown(main))) {
            tap(main, ((ViewGroup) main.findViewById(R.id.guide_join_layout)).getChildAt(1));
        } else {
            Lobby.tap(list, room.name);
        }
        RuntimeEnvironment.setQualifiers(sideways); // the game turns the screen sideways
        McOnlineFloatActivity game = openGame();
        GameCoreStandIn.enterWorld(SELF_CLIENT, 10, 64, 10);
        idle(1000);
        return game;
    }

    /**
     * Installs the game with a world, starts the app, signs in and creates a room from MainActivity;
     * the game serves the world as its host.
     */
    public static McOnlineFloatActivity hostRoom(GameServerStandIn server) throws Exception {
        GameCoreStandIn.installGame(GAME_VERSION);
        File world = new File(android.os.Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/w1");
        world.mkdirs();
        java.nio.file.Files.write(new File(world, "level.dat").toPath(), new byte[]{8, 0, 0, 0, 2, 0, 0, 0, 0, 0});
        MainActivity main = signedIn();
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)); // closes the side menu
        tap(main, main.findViewById(R.id.mm_game_list_add));
        Activity create = openNext(main, "create");
        ((android.widget.EditText) create.findViewById(R.id.mm_create_game_room_edittext)).setText("My Castle");
        tap(create, create.findViewById(R.id.mm_create_game_selectmap_rl)); // the game's worlds: w1 and the bundled red-blue one
        tap(create, find(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.item_list), "w1"));
        tap(create, create.findViewById(R.id.mm_create_game_maptype_rl));
        tap(create, ((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).getChildAt(0));
        pushUp(create, 300); // the screen is too low for its rows: a finger pushes them up to Create
        tap(create, create.findViewById(R.id.mm_create_game_create_room));
        tap(create, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button2));
        McOnlineFloatActivity game = openGame();
        GameCoreStandIn.enterWorld(SELF_CLIENT, 10, 64, 10);
        idle(1000);
        return game;
    }

    /** What no thread caught (each would end the app on a device), recorded from any thread. */
    public static class Crashes implements Thread.UncaughtExceptionHandler {
        public final List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            thrown.add(e);
        }
    }

    /** The lobby shows the first start's guide. */
    static class GuideShown implements AppStart.Condition {
        private final Activity main;

        GuideShown(Activity main) {
            this.main = main;
        }

        @Override
        public boolean holds() {
            return main.findViewById(R.id.guide_join_layout) != null;
        }
    }

    /** Starts the app (connected to the game server) and signs a new account in from its menu. */
    public static MainActivity signedIn() throws Exception {
        MainActivity main = Lobby.start();
        SignInSteps.signIn(main, "player-token", "HostPlayer");
        return main;
    }

    /** With the game installed, a signed-in player closes the side menu and turns to the battle page. */
    public static MainActivity battlePage() throws Exception {
        GameCoreStandIn.installGame("1.2.5.12");
        MainActivity main = signedIn();
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)); // closes the side menu
        tap(main, main.findViewById(R.id.mm_radio_battle));
        frame(main);
        return main;
    }

    /** A battle ground player queues from the battle page; his game joins the battle server that the queue found and enters its world. */
    public static McOnlineFloatActivity battleServer(GameServerStandIn server) throws Exception {
        MainActivity main = battlePage();
        tap(main, main.findViewById(R.id.mm_battle_battle_game_join));
        Activity rules = openNext(main, "battle");
        tap(rules, rules.findViewById(R.id.mm_battle_battle_play));
        idle(1000);
        server.pomelo.startMatch("3", "127.0.0.1", 19134);
        McOnlineFloatActivity game = openGame();
        GameCoreStandIn.enterWorld(SELF_CLIENT, 0, 64, 0);
        idle(1000);
        return game;
    }

    /** With the game installed, a signed-in player queues for bed war's battle server from the battle page; its game opens for that server. */
    public static McOnlineFloatActivity bedWarServer(GameServerStandIn server) throws Exception {
        MainActivity main = battlePage();
        for (int page = 0; page < 2; page++) { // the next arrow turns the battle page to bed war's
            tap(main, main.findViewById(R.id.mm_main_battle_right_rl));
            frame(main);
        }
        tap(main, main.findViewById(R.id.mm_battle_bedwar_join));
        Activity detail = openNext(main, "bedwar");
        tap(detail, detail.findViewById(R.id.mm_private_join_btn));
        idle(1000);
        server.pomelo.startMatch("1", "127.0.0.1", 19133);
        return openGame();
    }

    /** Opens the screen that the activity started, as the system would. */
    public static Activity openNext(Activity from, String name) throws Exception {
        return AppStart.open(AppStart.waitForNextActivity(from), name);
    }

    /** Another player joins the room (the game server lists him as his app reports him) and appears in the game's world. */
    public static void secondPlayerJoins(GameServerStandIn server) throws Exception {
        server.pomelo.addPlayer(GameSession.getGameInfo().gameId, SECOND_PLAYER, "Bob", "client-bob");
        GameCoreStandIn.addPlayer(SECOND_PLAYER, "client-bob", "Bob", 30, 64, -20);
        idle(500);
    }

    /** The players list of the menu's players tab. */
    public static ListView players(View menu) {
        return (ListView) menu.findViewById(R.id.player_list);
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper (up to ten seconds) until the condition holds. */
    public static boolean idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            idle(100);
        }
        return condition.holds();
    }

    /**
     * The system's part: opens the float activity that the app started (its service bound as the
     * system would) while the game's process runs.
     */
    public static McOnlineFloatActivity openGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            intent = shadowOf(app).getNextStartedActivity();
            idle(100);
        }
        if (intent == null) {
            throw new AssertionError("the app started no game");
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, McOnlineFloatService.class),
                Robolectric.buildService(McOnlineFloatService.class).create().get().onBind(new Intent(app, McOnlineFloatService.class)));
        GameCoreStandIn.setGameRunning(true);
        McOnlineFloatActivity game = Robolectric.buildActivity(McOnlineFloatActivity.class, intent).setup().get();
        idle(500);
        return game;
    }

    /** Taps the float logo, which opens the menu. */
    public static View openMenu(Activity game) throws Exception {
        tap(game, window(game, R.drawable.mm_float_logo));
        return window(game, R.layout.main_float_layout);
    }

    /** Taps the dimmed edge around the menu's panels, which closes the menu. */
    public static void closeMenu(Activity game) throws Exception {
        View menu = window(game, R.layout.main_float_layout);
        tapAt(game, menu, 2, 2);
    }

    /** Taps the menu's tab with the given title. */
    public static void openTab(Activity game, int title) throws Exception {
        View menu = window(game, R.layout.main_float_layout);
        ListView tabs = (ListView) menu.findViewById(R.id.main_left_menu).findViewById(R.id.list_view);
        layout(game, menu);
        // the list is scrolled until the tab shows, as a finger would
        for (int i = 0; i < tabs.getCount() && find(menu, game.getString(title)) == null; i++) {
            tabs.setSelection(i);
            layout(game, menu);
        }
        tap(game, (View) find(menu, game.getString(title)).getParent());
    }

    /** Create on mobile data: the screen asks first; a finger taps the dialog's go on (ok_button2). False if it never asks. */
    public static boolean goOnOverMobileData(Activity create) throws Exception {
        if (!idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button2) != null;
            }
        })) {
            return false;
        }
        tap(create, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button2));
        return true;
    }

    /** A finger's tap on the middle of a view of an overlay window, delivered to its window as the system does. */
    public static void tap(Activity game, View view) throws Exception {
        View root = view.getRootView();
        layout(game, root);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // a view's own scroll moves what it draws, not where it stands: its parent's scroll does
        for (View v = view; v != root; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        tapAt(game, root, x, y);
    }

    /** Time passes (a page that a tab slides in takes up to 600 ms) and the activity's window is drawn once, as frames would. */
    public static void frame(Activity activity) throws InterruptedException {
        idle(1000);
        View decor = activity.getWindow().getDecorView();
        layout(activity, decor);
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the activity's window at the height y drags up to its top, a move each 50 px, and lets go. */
    public static void pushUp(Activity activity, int y) {
        View window = activity.getWindow().getDecorView();
        layout(activity, window);
        long now = android.os.SystemClock.uptimeMillis();
        for (int at = y; at >= 0; at -= 50) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + y - at, at == y ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 200, at, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + y + 50, MotionEvent.ACTION_UP, 200, 0, 0));
    }

    /** A tap at x, y of a window; the event's raw position is on the screen. */
    public static void tapAt(Activity game, View window, float x, float y) throws Exception {
        Rect place = layout(game, window);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action,
                    place.left + x, place.top + y, 0);
            event.offsetLocation(-place.left, -place.top);
            window.dispatchTouchEvent(event);
        }
        idle(500);
        layout(game, window);
    }

    /** The shown text view in the view tree that reads the text. */
    public static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The overlay window that the app tagged with the given resource. */
    public static View window(Activity game, int tag) {
        for (View view : windows(game)) {
            if (Integer.valueOf(tag).equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no window " + game.getResources().getResourceEntryName(tag));
    }

    /** The overlay window that holds a view of the given id. */
    public static View windowHolding(Activity game, int id) {
        for (View view : windows(game)) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        throw new AssertionError("no window holds " + game.getResources().getResourceEntryName(id));
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The windows that the activity added beside its own (whose place the game draws on): the overlay. */
    public static List<View> windows(Activity activity) {
        List<View> overlay = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE))).getViews()) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && view != activity.getWindow().getDecorView()) {
                overlay.add(view);
            }
        }
        return overlay;
    }

    /** Draws the game's screen (a plain field) with every shown window at its place, and saves it. */
    public static File screenshot(Activity activity, String name) throws IOException {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(GameSurfaceShadow.FIELD[0], GameSurfaceShadow.FIELD[1], GameSurfaceShadow.FIELD[2]));
        for (View view : windows(activity)) {
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect place = layout(activity, view);
            canvas.save();
            canvas.translate(place.left, place.top);
            view.draw(canvas);
            canvas.restore();
        }
        return AppStart.save(bitmap, name);
    }

    /** Measures and lays out a window at its size, and gives its place on the screen. */
    public static Rect layout(Activity activity, View view) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        view.measure(spec(params.width, width), spec(params.height, height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Rect place = new Rect();
        Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.LEFT : params.gravity, view.getMeasuredWidth(),
                view.getMeasuredHeight(), new Rect(0, 0, width, height), params.x, params.y, place);
        return place;
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        } else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
