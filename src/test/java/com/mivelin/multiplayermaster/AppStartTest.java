/*
 * Drives the app against a GameServerStandIn that each test starts and then stops in its finally
 * block. Each test loads the server with rooms, notices, a start picture or a market entry,
 * launches the app and waits with AppStart.idleUntil until the screen reflects that data. How many
 * launches come first matters: the first start chooses the server, and later starts add the
 * announcement bar, the rating dialog and the start picture. The helpers build the test data: png
 * renders a solid-colour picture and room fills a GameInfo. Others read the screen: rooms unwraps
 * a list adapter, and startWithPicture with shownColour tells which picture was drawn.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.StartActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as AppStart does and checks what the start shows from the game server: MainActivity lists its rooms,
 * the announcement bar its notices, the start screen its picture, and a newer version in the app's market is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void mainActivityShowsTheRoomsOfTheGameServer() throws Exception {
        // The server starts before any launch so the app's first requests reach it. The
        // try/finally stops it even when an assertion fails, so the next test can start its own.
        GameServerStandIn server = AppStart.startServer();
        try {
            // Both rooms are added before the launch, so the first list request the app makes
            // already returns them.
            server.addRoom(room(101, "Sky Castle"));
            server.addRoom(room(102, "Pixel Village"));
            MainActivity main = AppStart.launch();
            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            // The list fills asynchronously, so the count is polled; if the condition is never
            // reached, assertTrue fails the test.
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // rooms() is used rather than list.getCount(), because a ListView's own count
                    // includes header and footer rows; the unwrapped count is 2 exactly when both
                    // rooms have arrived.
                    return rooms(list).getCount() == 2;
                }
            }));
            // Row 0 must be the first room added, so the list keeps the server's order.
            assertEquals("Sky Castle", ((GameInfo) rooms(list).getItem(0)).name + "");
            AppStart.screenshot(main, "main-with-rooms");
        } finally {
            server.stop();
        }
    }

    /** From the third start on, the announcement bar shows the notices of the chosen server's area; a finger closes it. */
    @Test
    public void theAnnouncementBarShowsTheNoticesUntilClosed() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Two US notices and one DE notice: the check below that only the US texts appear
            // proves the bar filters by the chosen server's area.
            server.addNotice("US", "Double coins this weekend");
            server.addNotice("US", "New maps in the lobby");
            server.addNotice("DE", "Wartung am Montag");
            AppStart.launch(); // the first start chooses the first server, North America
            // The bar shows only from the third start, so two launches come before the one that is
            // checked.
            AppStart.launch();
            final MainActivity main = AppStart.launch();
            final View bar = main.findViewById(R.id.announcement_rect);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return bar.isShown();
                }
            }));
            String shown = ((TextView) main.findViewById(R.id.announcement_content_tv)).getText().toString();
            // The shown text is passed as the message, so a failure prints what the bar actually
            // held.
            assertTrue(shown, shown.contains("Double coins this weekend") && shown.contains("New maps in the lobby"));
            assertFalse(shown, shown.contains("Wartung"));
            AppStart.screenshot(main, "main-announcement");
            // the third start also asks for a rating: a finger declines it, then closes the bar
            GameStart.tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.mm_google_complaint_cruelly));
            GameStart.tap(main, main.findViewById(R.id.announcement_close_btn));
            // isShown is false once the bar or any of its parents is no longer visible.
            assertFalse(bar.isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * The start screen shows the game server's picture, and a finger's tap on it goes where it leads: here the VIP
     * screen, once MainActivity opens (after the first start, which chooses the server). A new picture shows on the next start.
     */
    @Test
    public void theStartPictureIsShownAndATapFollowsIt() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // This first launch chooses the server; the picture set after it is what the later
            // starts fetch.
            AppStart.launch();
            // Gold here and blue below differ in every channel, so the centre pixel alone tells
            // which picture the screen drew.
            int gold = Color.rgb(230, 180, 40);
            AdInfoRsq.AdInfoEntity entry = new AdInfoRsq.AdInfoEntity();
            entry.setId(7);
            entry.setTitle("VIP week");
            // The raw url "vip" is what makes the tap lead to OpenVIPActivity, as asserted below.
            entry.setRawUrl("vip");
            server.setGuide(entry, png(gold));

            Activity start = startWithPicture();
            assertEquals(gold, shownColour(start));
            AppStart.screenshot(start, "start-picture");
            AppStart.tap(start.findViewById(R.id.ad_image));
            // The tap first leads to MainActivity; MainActivity then starts the VIP screen, so the
            // second waitForNextActivity is asked of main rather than start.
            Intent next = AppStart.waitForNextActivity(start);
            MainActivity main = (MainActivity) AppStart.open(next, "start-picture-main");
            Intent vip = AppStart.waitForNextActivity(main);
            assertEquals(OpenVIPActivity.class.getName(), vip.getComponent().getClassName());
            AppStart.open(vip, "start-picture-vip");

            int blue = Color.rgb(40, 90, 200);
            // The same entry with a new picture: the next start must show blue, so a picture kept
            // from the earlier start would fail this check.
            server.setGuide(entry, png(blue));
            assertEquals(blue, shownColour(startWithPicture()));
        } finally {
            server.stop();
        }
    }

    /** A start picture that leads to the mini games: a tap opens MainActivity on their page (the third). */
    @Test
    public void theMiniGamesPictureOpensTheMiniGamePage() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            AppStart.launch();
            AdInfoRsq.AdInfoEntity entry = new AdInfoRsq.AdInfoEntity();
            entry.setId(8);
            entry.setTitle("Mini games");
            entry.setRawUrl("mini");
            server.setGuide(entry, png(Color.rgb(60, 160, 80)));
            Activity start = startWithPicture();
            AppStart.tap(start.findViewById(R.id.ad_image));
            MainActivity main = (MainActivity) AppStart.open(AppStart.waitForNextActivity(start), "start-picture-mini");
            // ViewPager indexes are zero-based, so index 2 is the third page.
            assertEquals(2, ((ViewPager) main.findViewById(R.id.mm_viewpager)).getCurrentItem());
        } finally {
            server.stop();
        }
    }

    /** A browser link to a room that names no room number (".../roomId"): the app opens its main screen all the same. */
    @Test
    public void aRoomLinkWithoutItsNumberOpensTheMainScreen() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            AppStart.launch();
            // The path names roomId but carries no number after it, which is the case under test.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.mivelin.multiplayermaster://open/roomId"));
            // setClassName makes the intent explicit, so it goes to StartActivity without
            // resolving the custom scheme.
            link.setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
            Activity start = AppStart.open(link, "room-link");
            MainActivity main = (MainActivity) AppStart.open(AppStart.waitForNextActivity(start), "room-link-main");
            // MainActivity is not finishing, so it stayed open despite the incomplete link.
            assertFalse(main.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a 360 × 600 ARGB_8888 bitmap filled with one colour and returns its PNG bytes. PNG is
     * lossless, so every decoded pixel equals the colour exactly; Color.rgb gives full alpha.
     */
    private static byte[] png(int colour) {
        Bitmap picture = Bitmap.createBitmap(360, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Starts the app from its launcher and waits until the start screen shows the server's picture. */
    private static Activity startWithPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the app through its launcher activity, the
        // same way a tap on its icon would.
        Activity start = AppStart.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "start");
        final ImageView shown = (ImageView) start.findViewById(R.id.ad_image);
        // the server answers within the screen's first second, as on a phone: the host's clock waits for it
        for (int i = 0; i < 200 && !shown.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A shown view may still hold a placeholder, so the wait goes on until the drawable is a
        // BitmapDrawable, which shownColour's cast needs.
        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return shown.getDrawable() instanceof BitmapDrawable;
            }
        }));
        return start;
    }

    private static int shownColour(Activity start) {
        Bitmap drawn = ((BitmapDrawable) ((ImageView) start.findViewById(R.id.ad_image)).getDrawable()).getBitmap();
        // Samples the centre pixel; with a solid-colour picture any scaling gives the same colour,
        // for example (180, 300) at the picture's own size.
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** A newer version of the app in its market: the start offers the update with what is new; a finger closes the offer. */
    @Test
    public void aNewerVersionIsOffered() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // A market entry for the app's own package; the last argument is the change text that
            // the offer dialog must show.
            server.accounts.addMarket("official", "com.mivelin.multiplayermaster", "https://localhost/market/official",
                    "Official download", "com.mojang.minecraftpe", 2, 0, "Rooms load twice as fast.");
            MainActivity main = AppStart.launch();
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The latest dialog may be null or a different one; requiring msg_textview
                    // singles out the update offer among the dialogs of the start.
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                            && ShadowDialog.getLatestDialog().findViewById(R.id.msg_textview) != null;
                }
            }));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("Rooms load twice as fast.", ((TextView) offer.findViewById(R.id.msg_textview)).getText().toString());
            GameStart.tap(main, offer.findViewById(R.id.cancel_button));
            assertFalse(offer.isShowing());
        } finally {
            server.stop();
        }
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
     * Unwrapping it makes getCount and getItem index only the data rows; any other adapter, or
     * null, is returned as it is.
     */
    static Adapter rooms(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Fills a room whose creator name comes from its id (101 gives "host101"), with 2 of 8
     * players.
     */
    static GameInfo room(int id, String name) {
        GameInfo room = new GameInfo();
        room.gameId = id;
        room.name = name;
        room.creatorName = "host" + id;
        room.maxPlayers = 8;
        room.curPlayers = 2;
        return room;
    }
}
