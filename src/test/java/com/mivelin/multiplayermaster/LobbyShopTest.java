/*
 * Robolectric tests of the shop's bag: the list of owned shop items, a bag screen closed before
 * the server's answers come back, and a shortened bag list dragged before it is laid out again.
 * The two screen tests sign a player in, open the shop from the menu and tap its bag button. Each
 * test starts the server first and stops it in a finally block, so a failed assertion still stops
 * it.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.mivelin.multiplayermaster.adapter.PackageAdapter;
import com.mivelin.multiplayermaster.bean.PackageItem;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Shop.PackageActivity;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The shop's bag lists the shop items that the player owns on the game server, with their counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyShopTest {

    @Test
    public void theBagListsTheOwnedShopItems() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Three items are offered but only two are granted below, so a count of 2 shows that
            // the bag lists owned items and not every shop item.
            server.pomelo.addShopItem(5, "Speed Potion", 100, "1,2");
            server.pomelo.addShopItem(6, "Jump Boots", 200, "2");
            server.pomelo.addShopItem(7, "Night Vision", 300, "3");
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            // Grants use the signed-in user's id, so they must come after sign-in. Item 5 granted
            // twice is still one row, which is why two rows are expected and not three.
            server.pomelo.grant(UserManager.getInstance().getUserId(), "item:5", 2);
            server.pomelo.grant(UserManager.getInstance().getUserId(), "item:6", 1);
            Activity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            AppStart.layout(shop);
            ShopListsTest.tap(shop.findViewById(R.id.mm_shop_package));
            Activity bag = AppStart.open(AppStart.waitForNextActivity(shop), "bag");
            final ListView items = (ListView) bag.findViewById(R.id.mm_shop_package_list_view);
            // The adapter fills only after the server answers, so the test waits for the count to
            // reach 2 instead of reading it at once.
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return items.getAdapter().getCount() == 2;
                }
            }));
        } finally {
            server.stop();
        }
    }

    /** The bag is closed with Back before the shop's answers come: the answers reach no closed screen, and nothing throws. */
    @Test
    public void aBagClosedBeforeTheShopAnswersTakesNoAnswer() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            Activity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            AppStart.layout(shop);
            ShopListsTest.tap(shop.findViewById(R.id.mm_shop_package));
            // The latch is taken after the tap but before the bag screen is built, so the bag's
            // requests are held until the countDown below.
            CountDownLatch answers = server.shop.holdAnswers();
            ActivityController<PackageActivity> bag = Robolectric.buildActivity(PackageActivity.class, AppStart.waitForNextActivity(shop)).setup();
            bag.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(bag.get().isFinishing());
            bag.pause().stop().destroy(); // the system closes the finished screen
            answers.countDown(); // the answers come
            // The sleep and the main-looper idle give the released answers time to arrive and run
            // their callbacks. No assertion follows, so the test fails only if that delivery
            // throws.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
        } finally {
            server.stop();
        }
    }

    /** The bag handed a shorter list (one item used up) is dragged before the next frame: the list holds one row and does not throw. */
    @Test
    public void aShorterBagListCanBeDragged() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // A bare Activity hosts the list, so only PackageAdapter and ListView are exercised,
            // without the bag screen around them.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            ListView list = new ListView(screen);
            screen.setContentView(list);
            PackageAdapter bag = new PackageAdapter(screen);
            list.setAdapter(bag);
            bag.setPackages(items(2));
            // The frame lays out two rows before the data shrinks to one, so the drag below starts
            // while the list still holds the layout of two rows.
            AppStart.frame(screen);
            bag.setPackages(items(1));
            long now = android.os.SystemClock.uptimeMillis();
            // All three events share the same downTime. The pointer goes down at y=50, then moves
            // to 10 and to 0, dragging the list up by 50 pixels before any new frame.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 0, 0));
            assertEquals(1, list.getCount());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds count unnamed-id items called "Item 0", "Item 1" and so on, each with scope "0". A
     * count of 0 gives an empty list.
     */
    static List<PackageItem> items(int count) {
        List<PackageItem> items = new ArrayList<PackageItem>();
        for (int i = 0; i < count; i++) {
            PackageItem item = new PackageItem();
            item.setName("Item " + i);
            item.setScope("0");
            items.add(item);
        }
        return items;
    }
}
