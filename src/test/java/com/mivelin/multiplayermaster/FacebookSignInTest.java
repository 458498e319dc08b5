package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The menu's first entry asks a signed-out player to sign in; its Facebook button opens Facebook's sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FacebookSignInTest {

    @Test
    public void facebookButtonOpensFacebooksSignInScreen() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = AppStart.launch();
            main.findViewById(R.id.slimenu_btn).performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            AppStart.layout(main);
            View row = ((ListView) main.findViewById(R.id.item_list_view)).getChildAt(0);
            AppStart.tap(row);
            AppStart.endRipple(row);
            Intent login = AppStart.waitForNextActivity(main);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            Activity screen = AppStart.open(login, "signin");

            button((ViewGroup) screen.findViewById(android.R.id.content)).performClick();
            Intent facebook = AppStart.waitForNextActivity(screen);
            assertNotNull("a sign-in screen is started", facebook);
            assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(facebook, 0));
        } finally {
            server.stop();
        }
    }

    static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Button found = child instanceof Button ? (Button) child : child instanceof ViewGroup ? button((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
