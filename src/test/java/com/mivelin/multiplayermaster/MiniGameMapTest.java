/*
 * Checks that a parkour room cannot be made before any map is downloaded. The test then downloads
 * the server's two maps, comes back to the create screen and picks the second map from the map
 * dialog before sending the room. Each map comes from world(), a zip holding one level.dat. The
 * download rows are tapped one by one, and each wait ends when that row's lock button is gone. The
 * room counts as made once GameSession reports a game id of 1000 or more, and both its name and
 * map code name must be the second map's.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.tinyGame.CreateParkourActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameMapDownloadActivity;
import com.mivelin.multiplayermaster.view.XListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A parkour room needs a map: the create screen has none until the server's maps are downloaded;
 * the map dialog then lists them, a finger picks the second and the room is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MiniGameMapTest {

    @Test
    public void aDownloadedMapIsPickedAndItsRoomSent() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // The two maps are listed in this order, so "Sky Steps" is the second row and the
            // second pick later.
            server.maps.addMap(13, 31, "Lava Run", world("Lava Run"));
            server.maps.addMap(13, 32, "Sky Steps", world("Sky Steps"));
            MainActivity main = Lobby.start();
            final CreateParkourActivity create = SignedInPlayer.open(CreateParkourActivity.class, new Intent(main, CreateParkourActivity.class));
            final View createButton = create.findViewById(R.id.mm_sg_create_game_create_room);
            // With no map downloaded, the room name field starts empty.
            assertTrue("no map downloaded yet: the room has no name", SignedInPlayer.shows((EditText) create.findViewById(R.id.mm_sg_create_game_room_edittext), ""));
            AppStart.layout(create);
            ShopListsTest.tap(createButton);
            // Tapping create with an empty name only shows this toast; no room is sent.
            assertTrue("no map yet: the screen asks for a room name", AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return "Room name empty hint".equals(ShadowToast.getTextOfLatestToast());
                }
            }));

            ShopListsTest.tap(create.findViewById(R.id.mm_sg_create_game_selectmap_rl));
            // The map dialog's map button leads to the download screen, started from create.
            ShopListsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_createrb_map_btn));
            TinyGameMapDownloadActivity download = SignedInPlayer.openStarted(create, TinyGameMapDownloadActivity.class);
            final XListView maps = (XListView) download.findViewById(R.id.mm_tiny_map_listview);
            // The list must hold both server maps before its rows are read.
            assertTrue(WalletRecordsTest.listed(maps, 2));
            AppStart.layout(download);
            // Rows follow the XListView's header views, so the index is offset by
            // getHeaderViewsCount. Here +1 gives the second map.
            final View secondRow = maps.getChildAt(maps.getHeaderViewsCount() + 1);
            assertEquals("Sky Steps", ((TextView) secondRow.findViewById(R.id.mm_tiny_map_name_text)).getText().toString());
            // This must come before the lock taps, because those taps hand the downloads to
            // FileDownloadService.
            bindDownloadService();
            // Each pass taps one row's lock button and waits until it is GONE, which this test
            // takes as that map being downloaded.
            for (int i = 0; i < 2; i++) {
                final View row = maps.getChildAt(maps.getHeaderViewsCount() + i);
                ShopListsTest.tap(row.findViewById(R.id.mm_tiny_lock_button));
                assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                    @Override
                    public boolean holds() {
                        return row.findViewById(R.id.mm_tiny_lock_button).getVisibility() == View.GONE;
                    }
                }));
            }
            download.finish();
            // This delivers the download screen's return to create with request code 0 and no
            // data. Afterwards the name field shows the first downloaded map, "Lava Run".
            shadowOf(create).receiveResult(new Intent(create, TinyGameMapDownloadActivity.class), 0, null);
            assertTrue(SignedInPlayer.shows((EditText) create.findViewById(R.id.mm_sg_create_game_room_edittext), "Lava Run"));
            // the map dialog, first shown while no map was downloaded, now shows both maps: a finger picks the second
            Thread.sleep(1000); // the screen takes one tap a second
            AppStart.frame(create);
            ShopListsTest.tap(create.findViewById(R.id.mm_sg_create_game_selectmap_rl));
            ListView picks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list);
            // getChildCount counts the dialog rows actually laid out, so both maps must be on
            // screen.
            assertEquals("the list shows both maps", 2, picks.getChildCount());
            ShopListsTest.tap(picks.getChildAt(1));
            assertTrue(SignedInPlayer.shows((EditText) create.findViewById(R.id.mm_sg_create_game_room_edittext), "Sky Steps"));
            // The game's package is registered with the package manager before the room is
            // created.
            PackageInfo game = new PackageInfo();
            game.packageName = "com.mojang.minecraftpe";
            shadowOf(create.getPackageManager()).installPackage(game);
            AppStart.layout(create);
            ShopListsTest.tap(createButton);
            assertTrue(GameStart.goOnOverMobileData(create)); // on mobile data the screen asks first
            assertTrue("the server made the room", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The test treats a game id of 1000 or more as the sign that the server made
                    // the room.
                    return GameSession.getGameInfo().gameId >= 1000;
                }
            }));
            assertEquals("Sky Steps", GameSession.getGameInfo().name);
            assertEquals("Sky Steps", GameSession.getGameInfo().mapCodeName);
        } finally {
            server.stop();
        }
    }

    /** The host binds no services by itself: hand the downloader its service as the system would. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent and component are given to the shadow application, so when the app binds
        // to SeparateProcessService it receives this service's binder.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // setupService creates the service; its onBind result is the binder handed over.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    /** A zipped game world: its folder with a level.dat. */
    public static byte[] world(String name) throws IOException {
        // The zip is built in memory. For example, world("Sky Steps") holds one entry, "Sky
        // Steps/level.dat", whose content is the 9 UTF-8 bytes of the name.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name + "/level.dat"));
        zip.write(name.getBytes("UTF-8"));
        zip.closeEntry();
        // close finishes the zip's central directory; toByteArray before it would return an
        // incomplete archive.
        zip.close();
        return bytes.toByteArray();
    }
}
