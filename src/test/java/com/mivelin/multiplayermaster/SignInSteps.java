package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.ui.user.LoginSettingActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * A player's Facebook sign-in from the side menu's login button, with Facebook's own screen
 * answered as Facebook would (its login result handed back to the sign-in screen), then a new
 * account's settings screen.
 */
class SignInSteps {
    final MainActivity main;
    Intent loginIntent;
    LoginActivity login;
    ShadowActivity.IntentForResult settingsStart;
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
        main.findViewById(R.id.slimenu_btn).performClick();
        main.findViewById(R.id.login_button).performClick();
        loginIntent = startedForResult(main).intent;
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ArrayList<View> buttons = new ArrayList<View>();
        login.getWindow().getDecorView().findViewsWithText(buttons, "Facebook", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        ShadowActivity.IntentForResult facebook = startedForResult(login);
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        String facebookId = "fb-" + facebookToken;
        AccessToken token = new AccessToken(facebookToken, FacebookSdk.getApplicationId(), facebookId,
                Collections.singleton("public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Profile.setCurrentProfile(new Profile(facebookId, "Alex", null, "Facebook", facebookName, null));
        Class<?> resultType = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = resultType.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, data);

        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(login).peekNextStartedActivityForResult() != null;
            }
        }));
        settingsStart = startedForResult(login);
        settings = Robolectric.buildActivity(LoginSettingActivity.class, settingsStart.intent).setup().get();
        return this;
    }

    /** The screen that the activity started for a result (taken off both of the host's lists of started screens). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) throws InterruptedException {
        AppStart.waitForNextActivity(activity);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Types the nickname on the settings screen and taps OK. */
    void submitSettings(String nickname) {
        ((EditText) settings.findViewById(R.id.nickname_edittext)).setText(nickname);
        settings.findViewById(R.id.ok_button).performClick();
    }

    /** Waits for the settings screen to close and hands its result back along the screens that started them. */
    void finish() throws InterruptedException {
        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return settings.isFinishing();
            }
        }));
        shadowOf(login).receiveResult(settingsStart.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
