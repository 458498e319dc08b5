package com.mivelin.multiplayermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;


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
 * each window under target/screenshots, printing where. The game-server stand-in listens where the
 * setting multiplayermaster.server (pom.xml) points every server of the app.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        GameServerStandIn server = startServer();
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    static GameServerStandIn startServer() throws IOException {
        return new GameServerStandIn(Uri.parse(System.getProperty(ServerHosts.OVERRIDE_PROPERTY)).getPort());
    }

    /** Launches the app from its launcher and follows its hand-overs until MainActivity shows. */
    static MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(intent, 1);
        for (int step = 2; !(current instanceof MainActivity); step++) {
            if (current instanceof SelectServerAvtivity) {
                AdapterView<?> list = (AdapterView<?>) current.findViewById(R.id.list_view);
                list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            }
            Intent next = waitForNextActivity(current);
            if (next == null || step > 4) {
                throw new AssertionError("no hand-over from " + current.getClass().getSimpleName());
            }
            current = open(next, step);
        }
        return (MainActivity) current;
    }

    static Activity open(Intent intent, int step) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screenshot(activity, step + "-" + type.getSimpleName());
        return activity;
    }

    static Intent waitForNextActivity(Activity activity) throws InterruptedException {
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
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return condition.holds();
    }

    interface Condition {
        boolean holds();
    }

    static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
        return file;
    }
}
