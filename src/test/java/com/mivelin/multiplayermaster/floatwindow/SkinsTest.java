/*
 * Exercises the overlay's skins tab against a pomelo that sells one 4D skin with id 5, served as a
 * zip built by skin(). The first test lists the skin and turns the tab's pager by its titles. A
 * picture tap then downloads the zip to download/5.zip in the app dir, and a second tap previews
 * it. The second test grants the skin and checks that Use unpacks its model into the private skins
 * dir. Both tests wait for files to appear, polling through GameStart.idleUntil.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MiniGameMapTest;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.view.ShopDownloadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SkinsTest extends GameOverlayTestBase {

    /**
     * The skins tab lists the 4D skins that the shop sells; a finger on either page title turns to its
     * page, the menu staying open.
     */
    @Test
    public void theSkinsTabListsTheShopsFourDSkins() throws Exception {
        // Id 5 is what names the downloaded file (5.zip) and the unpacked folder (5/skin) checked
        // below.
        server.pomelo.addFourDSkin(5, "Dragon Knight", 120, skin("geometry.dragon"));
        game = GameStart.joinRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.skin_tag_text);
        GameStart.idle(1500);
        // Laying the menu out first lets the text search find rows that the tab's load added.
        GameStart.layout(game, menu);
        assertNotNull(GameStart.find(menu, "Dragon Knight"));
        ViewPager pages = (ViewPager) menu.findViewById(R.id.mm_float_skin_views_pager);
        // The shop items title turns the pager to page 1, and the 4D title turns it back to page
        // 0.
        GameStart.tap(game, GameStart.find(menu, game.getString(R.string.mm_float_shop_item_tag)));
        assertEquals(1, pages.getCurrentItem());
        GameStart.tap(game, GameStart.find(menu, game.getString(R.string.mm_float_shop_fourd_tag)));
        assertEquals(0, pages.getCurrentItem());
        assertTrue(menu.isShown());
        // a finger on the skin's picture fetches its file; a second tap previews it, and Close, tapped, closes the preview
        MiniGameMapTest.bindDownloadService();
        // The download service is bound just before this tap, and the download it starts is what
        // the next lines wait on.
        GameStart.tap(game, menu.findViewById(R.id.mm_shop_fourd_item_iv));
        final File file = new File(FileUtils.getAppDir(), "download/5.zip");
        // idleUntil reports whether the file appeared before it gave up; asserting it makes a
        // stalled download fail here rather than at the preview.
        assertTrue(GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return file.exists();
            }
        }));
        // With the zip now on disk, the same picture tap must bring up a ShopDownloadDialog.
        GameStart.tap(game, menu.findViewById(R.id.mm_shop_fourd_item_iv));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ShopDownloadDialog && preview.isShowing());
        GameStart.tap(game, preview.findViewById(R.id.close_btn));
        assertFalse(preview.isShowing());
    }

    /** An owned skin's Use fetches its file from the server and unpacks its model on the device. */
    @Test
    public void usingAnOwnedSkinFetchesItsModel() throws Exception {
        server.pomelo.addFourDSkin(5, "Dragon Knight", 120, skin("geometry.dragon"));
        game = GameStart.joinRoom(server);
        // Granting "skin:5" to the current user's id makes the listed skin owned, so the row's Use
        // button applies to it.
        server.pomelo.grant(UserManager.getInstance().getUserId(), "skin:5", 1);
        MiniGameMapTest.bindDownloadService();
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.skin_tag_text);
        GameStart.idle(1500);
        GameStart.tap(game, menu.findViewById(R.id.mm_shop_fourd_item_use_btn));
        // The model path keeps the zip's own skin/ folder, under a folder named by the skin id
        // inside the app's private "skins" dir.
        final File model = new File(RuntimeEnvironment.getApplication().getDir("skins", Context.MODE_PRIVATE), "5/skin/model.json");
        assertTrue(GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return model.exists();
            }
        }));
    }

    /** A zipped 4D skin as the shop serves it: a folder with its info, its model (one geometry) and its texture. */
    public static byte[] skin(String geometry) throws IOException {
        // skin("geometry.dragon") yields a zip holding skin/info.json with {}, skin/model.json
        // with {"geometry.dragon":{"bones":[]}}, and a 64x32 PNG at skin/skin.png.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // Each putNextEntry closes the entry before it, so only the last entry needs an explicit
        // closeEntry.
        zip.putNextEntry(new ZipEntry("skin/info.json"));
        zip.write("{}".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("skin/model.json"));
        zip.write(("{\"" + geometry + "\":{\"bones\":[]}}").getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("skin/skin.png"));
        android.graphics.Bitmap texture = android.graphics.Bitmap.createBitmap(64, 32, android.graphics.Bitmap.Config.ARGB_8888);
        // The bitmap is compressed straight into the zip stream and becomes the body of
        // skin/skin.png.
        texture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, zip);
        zip.closeEntry();
        // Closing writes the archive's central directory, so the bytes must be read only after
        // this.
        zip.close();
        return bytes.toByteArray();
    }
}
