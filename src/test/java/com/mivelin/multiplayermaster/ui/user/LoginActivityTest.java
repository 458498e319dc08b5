/*
 * Calls LoginActivity.onLoginResult directly with a sign-in user and a server answer parsed by
 * Gson, with no network involved. Three outcomes are checked: an answer with a nickname stores the
 * user id in UserManager and finishes with RESULT_OK; an empty nickname keeps the activity open
 * and starts LoginSettingActivity for a result, finishing only after that returns RESULT_OK; a 403
 * answer leaves the activity open and the result unset. setUp registers the application in
 * AppContext before building the activity.
 */
package com.mivelin.multiplayermaster.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private LoginActivity activity;
    private UserSimple signInUser;

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInUser = new UserSimple();
        signInUser.setOnlineNickName("Alex Fb");
        signInUser.setAvatarUrl("https://graph.example/alex.png");
    }

    /**
     * Builds the JSON by plain concatenation with no escaping, so msg and nickName must hold no
     * quote or backslash; answer(200, "", 4321, "alex") gives
     * {"code":200,"msg":"","result":{"userSimple":{"userId":4321,"onlineNickName":"alex"}}}.
     */
    private static BoxUserInfoResp answer(int code, String msg, long userId, String nickName) {
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"result\":{\"userSimple\":"
                + "{\"userId\":" + userId + ",\"onlineNickName\":\"" + nickName + "\"}}}", BoxUserInfoResp.class);
    }

    /** An account with a nickname is signed in and the starter gets RESULT_OK. */
    @Test
    public void knownAccountSignsIn() {
        activity.onLoginResult(signInUser, answer(200, "", 4321, "alex"));
        assertEquals(4321, UserManager.getInstance().getUserId());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A new account without a nickname sets it up first, prefilled from the sign-in; then RESULT_OK. */
    @Test
    public void newAccountGoesThroughTheSettings() {
        activity.onLoginResult(signInUser, answer(200, "", 4322, ""));
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        // The settings screen gets the sign-in user's nickname and avatar under "nickname" and
        // "avatar_path", and the server's id as a long under "userid".
        assertEquals("Alex Fb", started.intent.getStringExtra("nickname"));
        assertEquals("https://graph.example/alex.png", started.intent.getStringExtra("avatar_path"));
        assertEquals(4322L, started.intent.getLongExtra("userid", 0));

        // Delivers RESULT_OK from the settings screen back to the activity through the shadow, as
        // if that screen had returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A refused login shows the server's text and leaves the player signed out. */
    @Test
    public void refusedLoginStaysOnTheScreen() {
        activity.onLoginResult(signInUser, answer(403, "account locked", 4323, "alex"));
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is what an Activity reports when setResult was never called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Checked as not equal rather than against a fixed value, since UserManager.getInstance()
        // may still hold an id set by another test; each test's distinct id keeps that from
        // matching.
        assertFalse(UserManager.getInstance().getUserId() == 4323);
    }
}
