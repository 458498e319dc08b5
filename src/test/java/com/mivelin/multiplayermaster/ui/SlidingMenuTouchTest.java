/*
 * Starts MainActivity after doing by hand the setup its onCreate reads, with the server host
 * pointed at a local HTTP server on a free port. It then reads its private slidingMenu and
 * currentFragment through reflection and checks that the room list's enabled flag follows the
 * menu: showMenu disables the list and showContent enables it again. tearDown clears the property
 * and stops the server.
 */
package com.mivelin.multiplayermaster.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.core.prefs.PrefsHelper;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MainActivity's sliding menu lies over the room list: while it is open the list takes no
 * touches, and closing it gives the touches back.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTouchTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The parts of MyApplication.onCreate that MainActivity reads.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        PrefsHelper.getInstance().setContext(app);
        PaySdk.init(app, "");
        // Port 0 lets the system choose a free port; the URL below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // OVERRIDE_PROPERTY points the app's server host at the local server started above.
        System.setProperty(ServerHosts.OVERRIDE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the override is cleared before the next test.
        System.clearProperty(ServerHosts.OVERRIDE_PROPERTY);
        server.stop(0);
    }

    @Test
    public void openMenuBlocksTheRoomList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both fields are private and read by name through reflection, so renaming either breaks
        // the test at run time, not at compile time.
        Field field = MainActivity.class.getDeclaredField("slidingMenu");
        field.setAccessible(true);
        SlidingMenu menu = (SlidingMenu) field.get(activity);
        Field fragment = MainActivity.class.getDeclaredField("currentFragment");
        fragment.setAccessible(true);
        // The cast assumes the fragment shown at start is a GameListFragment.
        View list = ((GameListFragment) fragment.get(activity)).gameListView;

        menu.showMenu();
        assertFalse(list.isEnabled());
        menu.showContent();
        assertTrue(list.isEnabled());
    }
}
