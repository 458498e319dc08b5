package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A player who joined a room starts the game: the overlay's float window inflates (its invite page
 * registers on the event bus), and the settings entry of its menu shows the joined player's
 * settings, rain control included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JoinedPlayerOverlayTest {

    @Test
    public void joinedPlayerOpensTheOverlaySettings() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = AppStart.launch();
            GameSession.setGameInfo(AppStartTest.room(101, "Sky Castle"));
            McLauncher.startMcpeAsClient(main, false, 1);
            Activity overlay = openOverlay(AppStart.waitForNextActivity(main));

            tapLogo(overlay);
            View window = null;
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(overlay.getSystemService(WindowManager.class))).getViews()) {
                if (view.findViewById(R.id.main_left_menu) != null) {
                    window = view;
                }
            }
            assertNotNull("the float window shows", window);
            ListView menu = (ListView) window.findViewById(R.id.main_left_menu).findViewById(R.id.list_view);
            AppStart.layout(overlay);
            window.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1280, 720);
            View settingsRow = menu.getChildAt(1 + menu.getHeaderViewsCount());
            AppStart.tap(settingsRow.findViewById(R.id.item_layer));

            View settings = window.findViewById(R.id.game_setting_show);
            assertEquals(View.VISIBLE, settings.getVisibility());
            assertNotNull(settings.findViewById(R.id.normal_player_setting_page).findViewById(R.id.mm_float_normal_setting_rain_bar));
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the overlay activity the launcher asked for. Its float service stays unbound (the game's events
     * that it relays are not part of these settings).
     */
    static Activity openOverlay(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new android.content.ComponentName(app, McOnlineFloatService.class));
        android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(McOnlineFloatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The float logo's tap, handed to the overlay's click listener as the logo view hands it. */
    static void tapLogo(Activity overlay) throws Exception {
        Object controller = field(overlay, McOnlineFloatActivity.class, "floatController");
        View logo = new View(overlay);
        logo.setTag(R.drawable.mm_float_logo);
        ((View.OnClickListener) field(controller, controller.getClass(), "floatClickListener")).onClick(logo);
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
