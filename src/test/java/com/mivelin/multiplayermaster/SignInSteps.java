/*
 * Drives a full Facebook sign-in in steps that must run in order. withFacebook waits for the
 * start's own sign-ins to settle, opens the login screen from the menu, answers Facebook's screen
 * with a built token result and opens the settings screen. submitSettings fills in the nickname
 * and taps OK, and finish hands the settings result back to the login screen and the login result
 * to the main screen. The fields keep the intents and activities that each step leaves for the
 * next, so submitSettings and finish need withFacebook to have run first.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.ui.user.LoginSettingActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A player's Facebook sign-in from the side menu's login button, with Facebook's own screen
 * answered as Facebook would (its login result handed back to the sign-in screen), then a new
 * account's settings screen.
 */
class SignInSteps {
    final MainActivity main;
    Intent loginIntent;
    LoginActivity login;
    Intent settingsIntent;
    LoginSettingActivity settings;

    SignInSteps(MainActivity main) {
        this.main = main;
    }

    /** Signs a new account in and names it: the player is signed in afterwards. */
    static SignInSteps signIn(MainActivity main, String facebookToken, String nickname) throws Exception {
        SignInSteps steps = new SignInSteps(main).withFacebook(facebookToken, "Alex Facebook");
        steps.submitSettings(nickname);
        steps.finish();
        return steps;
    }

    /** Taps the menu's login button and signs in with Facebook; a new account's settings screen opens. */
    SignInSteps withFacebook(String facebookToken, String facebookName) throws Exception {
        waitForTheStartsSignIns();
        SignedInPlayer.openMenu(main);
        ShopListsTest.tap(main.findViewById(R.id.login_button));
        loginIntent = started(main, LoginActivity.class);
        // Robolectric does not start the activity an intent names, so the login screen is built
        // from the captured intent and taken through its lifecycle here.
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ArrayList<View> buttons = new ArrayList<View>();
        // The button is found by its text, not by an id, and the first view whose text contains
        // Facebook is the one tapped.
        login.getWindow().getDecorView().findViewsWithText(buttons, "Facebook", View.FIND_VIEWS_WITH_TEXT);
        AppStart.layout(login);
        ShopListsTest.tap(buttons.get(0));

        Intent facebook = started(login, FacebookActivity.class);
        // The login request that the SDK put into the Facebook screen's intent is read back,
        // because the returned result has to be made for that same request.
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        String facebookId = "fb-" + facebookToken;
        // The user id is the token with fb- in front, so token-europe gives fb-token-europe; the
        // same id goes into the current profile, so token and profile agree.
        AccessToken token = new AccessToken(facebookToken, FacebookSdk.getApplicationId(), facebookId,
                Collections.singleton("public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Profile.setCurrentProfile(new Profile(facebookId, "Alex", null, "Facebook", facebookName, null));
        // Class.forName and setAccessible reach the result's createTokenResult factory, which is
        // called with the request's own class and the token.
        Class<?> resultType = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = resultType.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // The result goes back to the login screen under the Facebook intent with RESULT_OK, in
        // the form the SDK returns it from its own screen.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, data);

        settingsIntent = started(login, LoginSettingActivity.class);
        settings = Robolectric.buildActivity(LoginSettingActivity.class, settingsIntent).setup().get();
        return this;
    }

    /**
     * The start signs the visitor in more than once (the app, then the server choice), and an answer
     * that comes late replaces the player; a player waits until the visitor is signed in and stays so.
     */
    static void waitForTheStartsSignIns() throws InterruptedException {
        Object user = null;
        long since = System.currentTimeMillis();
        for (int i = 0; i < 200; i++) {
            // A change of user, or any moment when no one is signed in and connected, restarts the
            // clock; the wait ends only after 1500 ms with the same signed-in user.
            if (!UserManager.getInstance().isLoggedInAndConnected() || UserManager.getInstance().getUser() != user) {
                user = UserManager.getInstance().getUser();
                since = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - since > 1500) {
                return;
            }
            // Each round both sleeps and runs the looper 50 ms ahead, so background answers and
            // posted work both move on; 200 rounds give at least ten seconds before failing.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("the start's visitor sign-in");
    }

    /** Waits for the activity to start this screen (passing over the screens started before it). */
    static Intent started(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Each started intent is consumed as it is read, so intents for other screens are
            // dropped and a later call will not see them.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            Thread.sleep(50);
            // The 100 rounds of 50 ms give the screen at least five seconds to be started.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no " + screen.getSimpleName() + " from " + activity.getClass().getSimpleName()
                + (activity instanceof LoginActivity ? ": " + texts(activity.getWindow().getDecorView()) : ""));
    }

    /** The texts that the view and the views in it show. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "; ";
        }
        StringBuilder texts = new StringBuilder();
        // The loop condition also guards views that are not groups: they add nothing, so a leaf
        // that is not a TextView gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Types the nickname on the settings screen and taps OK. */
    void submitSettings(String nickname) {
        ((EditText) settings.findViewById(R.id.nickname_edittext)).setText(nickname);
        AppStart.layout(settings);
        ShopListsTest.tap(settings.findViewById(R.id.ok_button));
    }

    /** Waits for the settings screen to close and hands its result back along the screens that started them. */
    void finish() throws InterruptedException {
        assertTrue("the settings saved", AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing();
            }
        }));
        // Results travel back in the order the screens were started: settings to login first,
        // then, once login's own result code is checked to be RESULT_OK, login to main.
        shadowOf(login).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
