/*
 * Follows one world folder, w1, through a backup and two restores. The overlay's map backup writes
 * a file into multiplayermaster/mapBackup, and the test then deletes the world by hand. Map
 * recovery's Restore rebuilds the world, and a second deletion is undone by creating a room with
 * the restore box ticked. MainScreen is registered before the room is hosted so it catches the
 * MainActivity needed later for the side menu. Every file check polls through idleUntil rather
 * than reading the disk once. The finally block unregisters the callbacks and stops the server
 * even when an assertion fails.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.MapRecoveryActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The overlay's map backup (menu, map backups) backs up the world being played; the app's Map recovery (side menu,
 * Toolbox) lists that backup, and its Restore puts the world back into the game's worlds folder, where the app's
 * world list (the create screen's maps) shows it again; a room created on it with "Restore map backup" ticked puts the
 * backup back too. It runs in the app's package for the side menu's steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapBackupTest {

    @Test
    public void theOverlaysBackupOfThePlayedWorldIsRestoredFromMapRecovery() throws Exception {
        // The server is started first because hostRoom takes it and the whole session talks to it.
        GameServerStandIn server = GameStart.startServer();
        // Registered before hostRoom, so the first MainActivity created from here on is recorded
        // in app.main for the side-menu steps.
        MainScreen app = new MainScreen();
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(app);
        try {
            McOnlineFloatActivity game = GameStart.hostRoom(server);
            // This is the world folder the overlay lists. The assertions below expect exactly one
            // world there, named w1, and its level.dat is the file every restore is checked by.
            File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/w1");
            File backups = new File(Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup");

            // the overlay's map backups list the world being played; a tap on it backs it up
            View menu = GameStart.openMenu(game);
            GameStart.openTab(game, R.string.mm_float_item_map_backups);
            // The list is the first child of the mm_float_mapBackUp_show container, not the
            // container itself.
            ListView worlds = (ListView) ((ViewGroup) menu.findViewById(R.id.mm_float_mapBackUp_show)).getChildAt(0);
            assertEquals(1, worlds.getCount());
            GameStart.tap(game, GameStart.find(worlds, "w1"));
            // The backup is written in the background, so the test waits until the folder holds
            // exactly one file.
            assertTrue(GameStart.idleUntil(new Backups(backups, 1)));
            // The expected backup label is "w1_", then the backup button's text, then "1". If that
            // text were "Backup", the label would be "w1_Backup1".
            String backupName = "w1_" + game.getString(R.string.mm_float_recovery_backup_btn) + "1";
            // Indexing [0] is safe here because Backups has just seen exactly one file. The file
            // name must start with the label followed by "#%#w1#%#", so it also carries the world
            // folder's name.
            assertTrue(backups.listFiles()[0].getName().startsWith(backupName + "#%#w1#%#"));
            GameStart.closeMenu(game);

            // the world goes (the player deletes it in the game)
            new File(world, "level.dat").delete();
            world.delete();

            // side menu, Toolbox, Map recovery: the backup is listed, and Restore puts the world back
            MainActivity main = app.main;
            SignedInPlayer.openMenu(main);
            Activity tools = AppStart.open(FriendsTest.openMenuEntry(main, "Toolbox"), "toolbox");
            AppStart.layout(tools);
            // The sixth cell (index 5) of the Toolbox grid is the one whose mm_tools_item_rl opens
            // Map recovery.
            ShopListsTest.tap(((GridView) tools.findViewById(R.id.mm_tools_gridview)).getChildAt(5).findViewById(R.id.mm_tools_item_rl));
            MapRecoveryActivity recovery = SignedInPlayer.openStarted(tools, MapRecoveryActivity.class);
            AppStart.layout(recovery);
            ListView listed = (ListView) recovery.findViewById(R.id.mm_mapBack_listview);
            assertEquals(1, listed.getCount());
            // The row is matched by the same label the backup file name started with.
            assertNotNull(GameStart.find(listed, backupName));
            ShopListsTest.tap(listed.getChildAt(0).findViewById(R.id.mm_mapBackup_recovery_btn));
            // worldBack is used twice: first after Restore, and again after the room is created.
            // Each time it waits for level.dat to be a file again.
            final File levelDat = new File(world, "level.dat");
            AppStart.Condition worldBack = new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return levelDat.isFile();
                }
            };
            assertTrue(AppStart.idleUntil(worldBack));
            // The toast is checked only after a further 500 ms idle, once the file has already
            // reappeared.
            GameStart.idle(500);
            assertEquals(recovery.getString(R.string.mm_backup_recovery_recover_successful), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // the app's world list (the create screen's maps) shows the world again
            recovery.finish();
            tools.finish();
            SignedInPlayer.openMenu(main);
            main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_game_list_add));
            Activity create = GameStart.openNext(main, "create-after-restore");
            AppStart.layout(create);
            ShopListsTest.tap(create.findViewById(R.id.mm_create_game_selectmap_rl));
            // The map picker is a dialog, so the search runs over its window's decor view, not the
            // create screen.
            View maps = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull("the world list shows the restored world", GameStart.find(maps, "w1"));

            // the world goes again; a room on it (named as the screen fills in, "w1") with "Restore map backup" ticked brings it back
            GameStart.tap(create, GameStart.find(maps, "w1"));
            assertEquals("w1", ((android.widget.TextView) create.findViewById(R.id.mm_create_game_room_edittext)).getText().toString());
            // Deleting only level.dat is enough to make worldBack false again, so the final wait
            // proves the room creation wrote it back.
            levelDat.delete();
            AppStart.layout(create);
            ShopListsTest.tap(create.findViewById(R.id.mm_create_more_item)); // the box is among the more options
            AppStart.layout(create);
            // mm_create_auto_map_cb is the "Restore map backup" box. It can only be tapped once
            // the more options are laid out.
            ShopListsTest.tap(create.findViewById(R.id.mm_create_auto_map_cb));
            ShopListsTest.tap(create.findViewById(R.id.mm_create_game_create_room));
            assertTrue(AppStart.idleUntil(worldBack));
        } finally {
            ((Application) RuntimeEnvironment.getApplication()).unregisterActivityLifecycleCallbacks(app);
            // Runs after the callbacks are removed, whatever the outcome of the test.
            server.stop();
        }
    }

    /** The backups folder holds that many backups. */
    static final class Backups implements GameStart.Condition {
        /**
         * This folder may not exist yet when polling starts.
         */
        private final File folder;
        private final int count;

        Backups(File folder, int count) {
            this.folder = folder;
            this.count = count;
        }

        @Override
        public boolean holds() {
            // listFiles returns null for a missing folder, so that case counts as not yet holding
            // the backups rather than throwing.
            return folder.listFiles() != null && folder.listFiles().length == count;
        }
    }

    /** Keeps the app's MainActivity as the system made it, for the player's return from the game. */
    static final class MainScreen implements Application.ActivityLifecycleCallbacks {
        /**
         * Stays null until a MainActivity is created after registration.
         */
        MainActivity main;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The null check keeps the first MainActivity, so a later one cannot replace it.
            if (activity instanceof MainActivity && main == null) {
                main = (MainActivity) activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
