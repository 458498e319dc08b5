package com.mivelin.multiplayermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;


import com.mivelin.multiplayermaster.bean.BaseConfigInfo;
import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, with Robolectric as the host: Robolectric creates MyApplication and the launcher activity
 * from the manifest as the system does (application onCreate, then the activity's lifecycle through
 * resume); the start follows the app's own hand-overs (StartActivity to SelectServerAvtivity or
 * MainActivity, as its code decides; a first start picks the first server) and saves a screenshot of
 * each window under target/screenshots, printing where. The game-server stand-in listens on a free port, where
 * the setting multiplayermaster.server then points every server of the app. As on a phone, the server is up before
 * the app starts: Robolectric creates MyApplication when it is first asked for (lazyApplication=ON in
 * robolectric.properties), after startServer, so that what its onCreate fetches (the markets, kpay's switches) reaches it.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before launch, because the application is created lazily on first request, and
        // its onCreate must find the server.
        GameServerStandIn server = startServer();
        try {
            MainActivity main = launch();
            openMenuEntries(main);
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the game-server stand-in on a free port and points every server of the app at it; its config
     * (BaseConfig.json) names the bed-war server running in each of the app's server areas. Called before anything
     * asks for the application, so that MyApplication.onCreate reaches the server.
     */
    static GameServerStandIn startServer() throws IOException {
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        System.setProperty(ServerHosts.OVERRIDE_PROPERTY, "http://127.0.0.1:" + port);
        GameServerStandIn server = new GameServerStandIn(port);
        // the app's server areas as its package holds them (read here: the application is created after the server is up)
        String areas = new String(java.nio.file.Files.readAllBytes(new File("src/main/assets/ServerAreaConfig.json").toPath()), "UTF-8");
        // One BaseConfigInfo per area in the asset file, each copying the area name and country
        // code and marked as a private server.
        for (ServerAllotModel area : new com.google.gson.Gson().fromJson(areas, ServerAllotModel[].class)) {
            BaseConfigInfo config = new BaseConfigInfo();
            config.ServerArea = area.getServerArea();
            config.CountryCode = area.getCountryCode();
            config.PrivateServer = true;
            server.accounts.addBaseConfig(config);
        }
        return server;
    }

    /** Launches the app from its launcher and follows its hand-overs until MainActivity shows. */
    static MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Must run before the first activity, so that events posted off the main thread reach the
        // screens of this start.
        resumeEventDelivery();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch is step 1, so its screenshot is named "1-" plus the activity's class name.
        Activity current = open(intent, 1);
        for (int step = 2; !(current instanceof MainActivity); step++) {
            if (current instanceof SelectServerAvtivity) {
                // Lays the window out first so the list has attached children with real positions,
                // then taps the row at child index 1.
                AdapterView<?> list = (AdapterView<?>) current.findViewById(R.id.list_view);
                layout(current);
                tap(list.getChildAt(1));
            }
            // If nothing is started within the wait, or the chain passes step 4, the test fails
            // with the class name of the stuck screen.
            Intent next = waitForNextActivity(current);
            if (next == null || step > 4) {
                throw new AssertionError("no hand-over from " + current.getClass().getSimpleName());
            }
            current = open(next, step);
        }
        return (MainActivity) current;
    }

    /**
     * Robolectric empties the main looper after each test, the message that EventBus's main-thread poster (a static
     * of the library, kept from test to test in one JVM) had sent there included: the poster then waits for it for
     * good and hands no event posted off the main thread (the pomelo client's ConnectionStateEvent on connecting, on
     * which the lobby loads its rooms) to the main thread. A phone's looper delivers that message; it is sent again.
     */
    static void resumeEventDelivery() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        android.os.Handler poster = (android.os.Handler) field.get(org.greenrobot.eventbus.EventBus.getDefault());
        java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        // Resends only when the poster is marked active but holds no message, so a message that is
        // already queued is never doubled.
        if ((Boolean) active.get(poster) && !poster.hasMessages(0)) {
            // obtainMessage carries what 0, the same value the hasMessages check looks for.
            poster.sendMessage(poster.obtainMessage());
        }
    }

    static Activity open(Intent intent, Object step) throws Exception {
        // The class comes from the intent's explicit component, so an intent without a component
        // would fail here with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume and makes it visible, as the
        // system would before the screenshot.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screenshot(activity, step + "-" + type.getSimpleName());
        return activity;
    }

    /** Opens MainActivity's sliding menu with its button, then taps each menu entry and opens the screen it starts. */
    static void openMenuEntries(MainActivity main) throws Exception {
        layout(main);
        tap(main.findViewById(R.id.slimenu_btn));
        // Idles half a second of looper time so the menu's opening motion ends before the
        // screenshot.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        screenshot(main, "4-menu");
        ListView entries = (ListView) main.findViewById(R.id.item_list_view);
        for (int i = 0; i < entries.getCount(); i++) {
            // Selecting the row scrolls it into view, so it has an attached child view.
            entries.setSelection(i);
            layout(main);
            // Children are indexed from the first visible row. With first visible position 3 and i
            // = 5, the row is child 2.
            View row = entries.getChildAt(i - entries.getFirstVisiblePosition());
            tap(row);
            // Without this the row never reports its click, because no frames finish the ripple.
            endRipple(row);
            Intent next = waitForNextActivity(main);
            // Prints the started screen's short class name, or "no screen" for an entry that
            // starts nothing.
            System.out.println("menu entry " + i + ": " + (next == null ? "no screen" : next.getComponent().getShortClassName()));
            if (next != null) {
                // Each entry is tapped on the same MainActivity, and the screen it starts is
                // opened and screenshotted as "5-menu" plus the entry index.
                open(next, "5-menu" + i);
            }
        }
    }

    /**
     * A menu row is a RippleView, which reports its click when its ripple animation has been drawn
     * to the end; the host draws no frames, so it ends the ripple as the last frame would.
     */
    static void endRipple(View row) throws Exception {
        // Reads the RippleView's private completion listener, so row must be a RippleView with a
        // listener set.
        java.lang.reflect.Field field = com.andexert.library.RippleView.class.getDeclaredField("onCompletionListener");
        field.setAccessible(true);
        ((com.andexert.library.RippleView.OnRippleCompleteListener) field.get(row)).onComplete((com.andexert.library.RippleView) row);
    }

    /** A finger's tap on the middle of a view, delivered to its window at the view's place, as the system does. */
    static void tap(View view) {
        // The walk below stops at the root view, where the events are delivered.
        View window = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Adds each ancestor's offset minus its parent's scroll. A 100px-wide view at left 20 in a
        // parent scrolled by 5, itself at left 10 in the window, gets x = 50 + 15 + 10 = 75.
        for (View v = view; v != window; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down at the same point, so the view sees a tap
        // rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // Up to 50 rounds of 100 ms of looper time, about five seconds, then null.
        // getNextStartedActivity hands each intent out only once.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
    static boolean idleUntil(Condition condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time so answers from other threads can arrive, then runs
        // 50 ms of looper time. It makes at most 100 rounds and returns the condition's final
        // value.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return condition.holds();
    }

    interface Condition {
        boolean holds();
    }

    /** Lays the window out on a 720x1280 screen. */
    static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor takes exactly 720x1280 whatever its content asks
        // for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    /**
     * The host draws no frames: time passes (a page that a tab slides in takes up to 600 ms) and the window
     * is laid out and drawn once, as the frames of that time would (a ViewPager moves its page while drawn).
     */
    static void frame(Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = layout(activity);
        // Drawn into a throwaway bitmap only to run the drawing pass.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static File screenshot(Activity activity, String name) throws IOException {
        View decor = layout(activity);
        int width = decor.getWidth();
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap matches the laid-out size, 720x1280, in ARGB_8888.
        decor.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    /** Saves a drawn window as target/screenshots/NAME.png, printing where. */
    public static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File("target/screenshots", name + ".png");
        // Creates target/screenshots on first use. An existing file of the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect on the image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
        return file;
    }
}
