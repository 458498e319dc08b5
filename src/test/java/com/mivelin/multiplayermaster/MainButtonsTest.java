package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.nio.file.Files;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.RecentCreateGameList;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.CreateGameActivity;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.PrivateServerDetailActivity;
import com.mivelin.multiplayermaster.ui.RedBlue.RedBlueCreateGameActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.HistoryRoomActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * MainActivity's buttons for a signed-in player, tapped by a finger through the window: "+" opens the create buttons
 * and their close button hides them; the recent buttons list the rooms created and joined, the history's tabs switch
 * between them; a signed-in player sees no sign-in prompt there nor on the stamps screen; quick join joins an open
 * room and starts the game. The lobby's filters, the "+" choices and the create screen's options open what they name.
 * A room created with the map backup's restore ticked starts the game on the restored world.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainButtonsTest {

    @Test
    public void mainButtonsDoWhatTheySay() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            final MainActivity main = AppStart.launch();
            SignInSteps.signIn(main, "token-main", "MainPlayer");
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            View create = main.findViewById(R.id.mm_create_full_view);
            assertEquals(View.GONE, create.getVisibility());
            GameStart.tap(main, main.findViewById(R.id.menu_btn));
            assertEquals(View.VISIBLE, create.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.mm_create_game_rb_iv1).getVisibility());
            GameStart.tap(main, main.findViewById(R.id.mm_create_game_rb_button));
            assertEquals(View.GONE, create.getVisibility());

            RecentCreateGameList.getInstance().addGame(AppStartTest.room(201, "My Castle"));
            RecentCreateGameList.getInstance().addGame(AppStartTest.room(202, "My Farm"));
            RecentGameList.getInstance().addGame(AppStartTest.room(301, "Their Castle"));
            RecentGameList.getInstance().addGame(AppStartTest.room(302, "Their Farm"));
            Activity history = historyPage(main, R.id.recent_create_btn);
            assertEquals(2, shownRooms(history, R.id.my_recent_create_listview));
            assertFalse("a signed-in player is asked to sign in", history.findViewById(R.id.login_btn).isShown());
            GameStart.tap(history, word(history, R.string.btn_recent_joined));
            assertEquals(2, shownRooms(history, R.id.my_recent_joined_listview));
            GameStart.tap(history, word(history, R.string.btn_recent_created));
            assertEquals(2, shownRooms(history, R.id.my_recent_create_listview));
            assertEquals(2, shownRooms(historyPage(main, R.id.recent_joined_btn), R.id.my_recent_joined_listview));

            Activity stamps = SignedInPlayer.openFromMenu(main, StampActivity.class);
            GameStart.idle(500);
            assertTrue(stamps.findViewById(R.id.mm_stamp_ad_button).isShown());
            assertFalse("a signed-in player is asked to sign in", stamps.findViewById(R.id.mm_stamp_login_btn).isShown());

            GameCoreStandIn.installGame("1.2.13.5");
            GameInfo open = AppStartTest.room(401, "Open Room");
            open.gameVer = McLauncher.getFullVersionString();
            server.addRoom(open);
            GameStart.tap(main, main.findViewById(R.id.quick_join_game_btn));
            Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return shadowOf(main).peekNextStartedActivity() != null;
                }
            });
            Intent game = shadowOf(main).getNextStartedActivity();
            assertEquals("com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity", game.getAction());
            assertEquals(1, game.getIntExtra("mc_type", -1));
            assertEquals(401, ((GameInfo) game.getParcelableExtra("game_info")).gameId);
        } finally {
            server.stop();
        }
    }

    /**
     * A finger taps each filter of the lobby, each "+" choice and each option of the create screen (the choice that
     * creates a game opens it); each opens its popup, screen or dialog. On a phone's first start the guide lays its
     * tap band over the first room: the choices lie clear of it, and the mini games' word is a tip there, not a choice.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerReachesTheLobbysChoices() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            Lobby.installGame();
            Lobby.world("w1");
            server.addRoom(Lobby.room(101, "Sky Castle"));
            final MainActivity main = Lobby.start();
            GameStart.tap(main, main.findViewById(R.id.version_filter));
            assertNotNull(popup().getContentView().findViewById(R.id.list_view));
            popup().dismiss();
            GameStart.tap(main, main.findViewById(R.id.game_map_filter));
            assertNotNull(popup().getContentView().findViewById(R.id.grid_view));
            popup().dismiss();

            assertTrue("the guide shows", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return main.findViewById(R.id.guide_join_layout) != null;
                }
            }));
            GameStart.tap(main, main.findViewById(R.id.menu_btn));
            View create = main.findViewById(R.id.mm_create_full_view);
            assertNotNull(GameStart.find(create, main.getString(R.string.word_mini_games_tip)));
            assertNull(GameStart.find(create, main.getString(R.string.word_mini_games)));
            GameStart.tap(main, main.findViewById(R.id.mm_create_game_rb_button));
            assertEquals(TinyGameActivity.class.getName(), choice(main, R.string.btn_create_redblue).getComponent().getClassName());
            assertEquals(PrivateServerDetailActivity.class.getName(), choice(main, R.string.btn_create_battle).getComponent().getClassName());
            Intent created = choice(main, R.string.btn_create_game);
            assertEquals(CreateGameActivity.class.getName(), created.getComponent().getClassName());
            assertNotNull("the guide waits for its own tap", main.findViewById(R.id.guide_join_layout));
            Activity options = AppStart.open(created, "create-options");
            int[] rows = {R.id.mm_create_game_selectmap_rl, R.id.mm_create_game_maptype_rl, R.id.mm_create_game_roomnum_rl,
                    R.id.mm_create_game_mode_rl};
            String[] titles = {options.getString(R.string.mm_create_game_dialog_selectmap_title),
                    options.getString(R.string.mm_create_game_dialog_maptype_title),
                    options.getString(R.string.mm_create_game_dialog_numbers_title),
                    options.getString(R.string.mm_create_game_dialog_selectmode_title)};
            for (int i = 0; i < rows.length; i++) {
                GameStart.tap(options, options.findViewById(rows[i]));
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(titles[i], dialog.isShowing());
                assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.title_tip)).getText().toString());
                dialog.dismiss();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * With a game version that takes addons, the create screen's addon row opens its dialog; closing it counts the
     * world's enabled addons into the row, and nothing reaches the app's crash handler (which ends the app) meanwhile.
     */
    @Test
    public void closingTheAddonsCountsThem() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGameActivity.class); // the app starts
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        GameStart.Crashes crashes = new GameStart.Crashes();
        Thread.setDefaultUncaughtExceptionHandler(crashes);
        try {
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            Lobby.world("w1");
            Activity create = AppStart.open(intent, "create-addons");
            GameStart.tap(create, create.findViewById(R.id.mm_create_more_item));
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_addon_rl));
            GameStart.tap(create, ShadowDialog.getLatestDialog().findViewById(R.id.mm_create_addon_close));
            GameStart.idle(1000);
            assertEquals("[]", crashes.thrown.toString());
            assertEquals(create.getString(R.string.mm_create_master_selected_sum, 0),
                    ((TextView) create.findViewById(R.id.mm_create_game_addon_tv)).getText().toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            server.stop();
        }
    }

    /** A room of the history opens the create screen prefilled while the device has no map left: it still asks for one. */
    @Test
    public void aPrefilledRoomWithoutMapsAsksForOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGameActivity.class);
        intent.putExtra("roomName", "My Castle").putExtra("mapName", "w1").putExtra("password", "");
        Activity create = AppStart.open(intent, "create-no-maps");
        GameStart.tap(create, create.findViewById(R.id.mm_create_game_create_room));
        assertEquals(create.getString(R.string.select_map_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The map library, opened from a create screen's map dialog, hands back addons: each screen takes them and stays. The
     * system may also end the screen while the library is open: the screen made anew takes the map handed back.
     */
    @Test
    public void theMapLibraryMayHandBackAddons() throws Exception {
        File world = Lobby.world("w1");
        Intent library = new Intent().setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.map.MapLibraryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(library.getComponent());
        Class<?>[] screens = {CreateGameActivity.class, RedBlueCreateGameActivity.class};
        int[] mapRows = {R.id.mm_create_game_selectmap_rl, R.id.mm_rb_create_game_selectmap_rl};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    new Intent(RuntimeEnvironment.getApplication(), screens[i])).setup();
            Activity create = controller.get();
            GameStart.tap(create, create.findViewById(mapRows[i]));
            Dialog maps = ShadowDialog.getLatestDialog();
            GameStart.tap(create, maps.findViewById(R.id.mm_createrb_map_btn));
            Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
            assertEquals(library.getComponent(), started.getComponent());
            shadowOf(create).receiveResult(started, 1, new Intent().putExtra("data", "[]"));
            assertFalse(create.isFinishing());
            assertTrue(maps.isShowing());
            controller.recreate();
            shadowOf(controller.get()).receiveResult(started, 1, new Intent().putExtra("mapPath", world.getAbsolutePath()));
            assertFalse(controller.get().isFinishing());
        }
    }

    /** On the red-blue create screen the keyboard's Done in the password field checks what was typed, as Create does. */
    @Test
    public void theRedBluePasswordsDoneChecksIt() throws Exception {
        Lobby.world("w1");
        Activity create = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), RedBlueCreateGameActivity.class), "redblue-done");
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_selectmap_rl));
        View maps = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GameStart.layout(create, maps);
        GameStart.tap(create, GameStart.find(maps, "w1"));
        ((EditText) create.findViewById(R.id.mm_rb_create_game_room_edittext)).setText("My Arena");
        EditText password = (EditText) create.findViewById(R.id.mm_rb_create_game_password_et);
        GameStart.tap(create, password);
        password.setText("12");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GameStart.idle(100);
        assertEquals(create.getString(R.string.paswd_input_error_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A room created with "Restore map backup" ticked, while the phone's storage is slow (its background work held
     * back): the game starts only once the room's backup is put back into the world, on the restored world.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void theGameStartsOnTheRestoredBackup() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        TestScheduler storage = new TestScheduler();
        try {
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            File world = Lobby.world("w1");
            backup("My Castle", "w1");
            MainActivity main = GameStart.signedIn();
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_game_list_add));
            Activity create = GameStart.openNext(main, "create-restore");
            ((EditText) create.findViewById(R.id.mm_create_game_room_edittext)).setText("My Castle");
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_selectmap_rl));
            GameStart.tap(create, GameStart.find(ShadowDialog.getLatestDialog().findViewById(R.id.item_list), "w1"));
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_maptype_rl));
            GameStart.tap(create, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).getChildAt(0));
            GameStart.pushUp(create, 300);
            GameStart.tap(create, create.findViewById(R.id.mm_create_more_item));
            GameStart.tap(create, create.findViewById(R.id.mm_create_auto_map_cb));
            GameStart.pushUp(create, 300);
            RxJavaHooks.setOnIOScheduler(new Slow(storage));
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_create_room));
            assertTrue(GameStart.goOnOverMobileData(create));
            startsOnTheBackup(world);
        } finally {
            RxJavaHooks.reset();
            server.stop();
        }
    }

    /** The same on the red-blue create screen: its game starts only on the room's backup put back into the world. */
    @Test
    public void theRedBlueGameStartsOnTheRestoredBackup() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        TestScheduler storage = new TestScheduler();
        try {
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            File world = Lobby.world("w1");
            backup("My Arena", "w1");
            GameStart.signedIn();
            Activity create = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), RedBlueCreateGameActivity.class), "redblue-restore");
            GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_selectmap_rl));
            View maps = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            GameStart.layout(create, maps);
            GameStart.tap(create, GameStart.find(maps, "w1"));
            ((EditText) create.findViewById(R.id.mm_rb_create_game_room_edittext)).setText("My Arena");
            GameStart.tap(create, create.findViewById(R.id.mm_createrb_more_item));
            GameStart.tap(create, create.findViewById(R.id.mm_createrb_auto_map_cb));
            RxJavaHooks.setOnIOScheduler(new Slow(storage));
            GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_create_room));
            assertTrue(GameStart.goOnOverMobileData(create));
            startsOnTheBackup(world);
        } finally {
            RxJavaHooks.reset();
            server.stop();
        }
    }

    /**
     * The create screens, opened while the device has no map (the game came after the app's start, so no bundled map was
     * unpacked), take the map that the player makes in the game meanwhile: each shows it by its name, the general one with
     * its game mode, and the red-blue Create makes the room on it. A red-blue room was made on the bundled map before, so
     * that screen no longer insists on the bundled map.
     */
    @Test
    public void theCreateScreensTakeAMapMadeMeanwhile() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = GameStart.signedIn();
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            AppPrefs.setFirstDefaultMap(main, false);
            ActivityController<CreateGameActivity> general = Robolectric.buildActivity(CreateGameActivity.class).setup();
            ActivityController<RedBlueCreateGameActivity> redBlue = Robolectric.buildActivity(RedBlueCreateGameActivity.class).setup();
            general.pause().stop();
            redBlue.pause().stop();
            creativeWorld("w1", "Castle");
            general.restart().resume();
            assertEquals("Castle", text(general.get(), R.id.mm_create_game_select_tv));
            assertEquals(main.getString(R.string.mm_create_game_create_mode), text(general.get(), R.id.mm_create_game_mode_tv));
            Activity create = redBlue.restart().resume().get();
            assertEquals("Castle", text(create, R.id.mm_rb_create_game_select_tv));
            GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_create_room));
            assertTrue("Create goes on", GameStart.goOnOverMobileData(create));
            assertTrue(Lobby.until(new RoomOn(create, "w1", "Castle")));
        } finally {
            server.stop();
        }
    }

    /**
     * The red-blue create screen, opened while the device has no map, keeps the map that the player picks among those
     * made in the game meanwhile when he leaves the screen and comes back (it no longer insists on the bundled map).
     */
    @Test
    public void theRedBlueScreenKeepsThePickedMap() throws Exception {
        AppPrefs.setFirstDefaultMap(RuntimeEnvironment.getApplication(), false);
        ActivityController<RedBlueCreateGameActivity> screen = Robolectric.buildActivity(RedBlueCreateGameActivity.class).setup();
        Activity create = screen.get();
        screen.pause().stop();
        Lobby.world("w1").setLastModified(System.currentTimeMillis() - 60000);
        Lobby.world("w2");
        screen.restart().resume();
        assertEquals("w2", text(create, R.id.mm_rb_create_game_select_tv));
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_selectmap_rl));
        View maps = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GameStart.layout(create, maps);
        GameStart.tap(create, GameStart.find(maps, "w1"));
        screen.pause().stop().restart().resume();
        assertEquals("w1", text(create, R.id.mm_rb_create_game_select_tv));
    }

    /** On the red-blue create screen the map that the map library fetches and hands back is the room's map. */
    @Test
    public void theMapLibrarysMapIsTheRedBlueRoomsMap() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            Lobby.world("w1");
            GameStart.signedIn();
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            ActivityController<RedBlueCreateGameActivity> screen = Robolectric.buildActivity(RedBlueCreateGameActivity.class).setup();
            Activity create = screen.get();
            fetchFromLibrary(screen, R.id.mm_rb_create_game_selectmap_rl, "w2", "Lake");
            assertEquals("Lake", text(create, R.id.mm_rb_create_game_select_tv));
            ((EditText) create.findViewById(R.id.mm_rb_create_game_room_edittext)).setText("My Arena");
            GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_create_room));
            assertTrue("Create goes on", GameStart.goOnOverMobileData(create));
            assertTrue(Lobby.until(new RoomOn(create, "w2", "Lake")));
        } finally {
            server.stop();
        }
    }

    /**
     * On the general create screen the map that the map library fetches and hands back is the room's map, with its game
     * mode; a map type picked before it is asked again, as the room would be made without one.
     */
    @Test
    public void theMapLibrarysMapIsTheGeneralRoomsMap() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            Lobby.world("w1");
            GameStart.signedIn();
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            ActivityController<CreateGameActivity> screen = Robolectric.buildActivity(CreateGameActivity.class).setup();
            Activity create = screen.get();
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_maptype_rl));
            GameStart.tap(create, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).getChildAt(0));
            fetchFromLibrary(screen, R.id.mm_create_game_selectmap_rl, "w2", "Lake");
            assertEquals("Lake", text(create, R.id.mm_create_game_select_tv));
            assertEquals("the map type, reset with the new map, is asked again", "", text(create, R.id.mm_create_game_maptype_tv));
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_maptype_rl));
            GameStart.tap(create, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).getChildAt(0));
            GameStart.pushUp(create, 300);
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_create_room));
            assertTrue("Create goes on", GameStart.goOnOverMobileData(create));
            assertTrue(Lobby.until(new RoomOn(create, "w2", "Lake")));
            assertEquals("the game starts in the map's creative mode", 1, GameSession.selectedIndex);
        } finally {
            server.stop();
        }
    }

    /** Taps a recent button and opens the history page that it starts. */
    static Activity historyPage(MainActivity main, int button) throws Exception {
        GameStart.tap(main, main.findViewById(button));
        Intent next = AppStart.waitForNextActivity(main);
        assertEquals(HistoryRoomActivity.class.getName(), next.getComponent().getClassName());
        return AppStart.open(next, "history-" + button);
    }

    /** The rooms of the history's list, which must be shown. */
    static int shownRooms(Activity history, int list) {
        ListView rooms = (ListView) history.findViewById(list);
        assertTrue(rooms.isShown());
        return rooms.getCount();
    }

    /** Taps "+" and then the word of one of its choices; answers the screen that the choice starts. */
    static Intent choice(MainActivity main, int word) throws Exception {
        GameStart.tap(main, main.findViewById(R.id.menu_btn));
        GameStart.tap(main, word(main, word));
        return AppStart.waitForNextActivity(main);
    }

    /** The word as the screen shows it. */
    static View word(Activity screen, int word) {
        View shown = GameStart.find(screen.getWindow().getDecorView(), screen.getString(word));
        assertNotNull(screen.getString(word), shown);
        return shown;
    }

    /** A backup of the world made under the room's name, whose level.dat says "backup". */
    static void backup(String room, String world) throws Exception {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup");
        folder.mkdirs();
        File zip = new File(folder, room + "_" + RuntimeEnvironment.getApplication().getString(R.string.mm_float_recovery_backup_btn)
                + "1#%#" + world + "#%#1000.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("level.dat"));
        out.write("backup".getBytes("UTF-8"));
        out.close();
    }

    /** The game starts (the app starts its screen) on the world that the backup put back. */
    static void startsOnTheBackup(File world) throws Exception {
        String game = "com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity";
        Intent started = null;
        for (int i = 0; i < 100 && (started == null || !game.equals(started.getAction())); i++) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            GameStart.idle(100);
        }
        assertEquals("the app started the game", game, started == null ? null : started.getAction());
        assertEquals("backup", new String(java.nio.file.Files.readAllBytes(new File(world, "level.dat").toPath()), "UTF-8"));
    }

    /** The phone's slow storage: background (io) work is held back. */
    static final class Slow implements Func1<Scheduler, Scheduler> {
        private final Scheduler storage;

        Slow(Scheduler storage) {
            this.storage = storage;
        }

        @Override
        public Scheduler call(Scheduler io) {
            return storage;
        }
    }

    /**
     * A finger opens the screen's map dialog and there the map library, which fetches the world and hands it back as the
     * system does (the screen stopped meanwhile, its result delivered as it starts again); the dialog is closed then.
     */
    static void fetchFromLibrary(ActivityController<? extends Activity> screen, int mapRow, String folder, String name) throws Exception {
        Activity create = screen.get();
        Intent library = new Intent().setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.map.MapLibraryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(library.getComponent());
        GameStart.tap(create, create.findViewById(mapRow));
        Dialog maps = ShadowDialog.getLatestDialog();
        GameStart.tap(create, maps.findViewById(R.id.mm_createrb_map_btn));
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        screen.pause().stop();
        File world = creativeWorld(folder, name);
        screen.restart();
        shadowOf(create).receiveResult(started, 1, new Intent().putExtra("mapPath", world.getAbsolutePath()));
        screen.resume();
        maps.dismiss();
    }

    /** A world made in the game in creative mode (level.dat's GameType 1), shown by its name (levelname.txt). */
    static File creativeWorld(String folder, String name) throws Exception {
        File world = Lobby.world(folder);
        ByteArrayOutputStream levelDat = new ByteArrayOutputStream();
        levelDat.write(new byte[]{8, 0, 0, 0, 19, 0, 0, 0, 10, 0, 0, 3, 8, 0}); // header, compound "", int of an 8-letter name
        levelDat.write("GameType".getBytes("US-ASCII"));
        levelDat.write(new byte[]{1, 0, 0, 0, 0});
        Files.write(new File(world, "level.dat").toPath(), levelDat.toByteArray());
        Files.write(new File(world, "levelname.txt").toPath(), name.getBytes("UTF-8"));
        return world;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The game server made the room on that world, under that map name, and the screen ended as the game started. */
    static final class RoomOn implements AppStart.Condition {
        private final Activity create;
        private final String folder;
        private final String map;

        RoomOn(Activity create, String folder, String map) {
            this.create = create;
            this.folder = folder;
            this.map = map;
        }

        @Override
        public boolean holds() {
            GameInfo room = GameSession.getGameInfo();
            return room.gameId > 0 && folder.equals(room.mapCodeName) && map.equals(room.gameMap) && create.isFinishing();
        }
    }

    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }
}
