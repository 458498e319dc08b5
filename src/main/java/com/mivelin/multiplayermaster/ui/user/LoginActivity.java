/*
 * Runs sign-in as a chain of callbacks on one activity. The button calls signInWithFacebook, and
 * the Facebook SDK answers through onActivityResult into FacebookLoginCallback, which builds a
 * UserSimple and calls login. The account server's answer then reaches onLoginResult through
 * LoginResultAction, or onLoginError on failure. On success the screen either finishes or opens
 * LoginSettingActivity and waits for it under REQUEST_LOGIN_SETTING. The Facebook button stays
 * disabled while an attempt runs, and only showMessage enables it again.
 */
package com.mivelin.multiplayermaster.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.callbacks.ReportInfo;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.UserApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.orhanobut.logger.Logger;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sign-in screen. The player signs in with Facebook; the account server then logs the Facebook
 * identity in (UserApi.login) and the answer's user becomes UserManager's user; the online login
 * (ServerApi.loginOnlineAll) then hands the game server's connection that user's session token. A new account
 * with no nickname yet goes on to LoginSettingActivity, prefilled with the Facebook name and
 * picture. The starter gets RESULT_OK once the player is signed in (and, for a new account, has
 * finished the settings), RESULT_CANCELED otherwise.
 */
public class LoginActivity extends BaseActivity {

    /**
     * onActivityResult routes this request code to the settings screen and every other code to the
     * Facebook CallbackManager, so a Facebook result carrying 1 would be taken for the settings
     * screen.
     */
    static final int REQUEST_LOGIN_SETTING = 1;

    private TextView messageView;
    private Button facebookButton;
    /**
     * Made on the first sign-in and kept, so the Facebook callback is registered with LoginManager
     * once per activity.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that backing out, or any finish before finishSignedIn, reports a cancelled
        // sign-in to the starter.
        setResult(RESULT_CANCELED);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        facebookButton = new Button(this);
        facebookButton.setText("Facebook");
        facebookButton.setOnClickListener(new FacebookClickListener(this));
        layout.addView(messageView);
        layout.addView(facebookButton);
        setContentView(layout);
    }

    /**
     * Starts the Facebook sign-in; its answer comes back through onActivityResult.
     */
    final void signInWithFacebook() {
        // The SDK is set up on demand, before any LoginManager call below needs it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        }
        // Disabled so a second tap can't start another attempt; only showMessage turns it back on,
        // while the successful paths end the activity instead.
        facebookButton.setEnabled(false);
        try {
            // Only the public_profile read permission is asked for.
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
        } catch (FacebookException e) {
            // Thrown when the sign-in screen can't be started (no Facebook app id or activity).
            showMessage(getString(R.string.core_login_fail_msg));
        }
    }

    /**
     * Logs the signed-in Facebook identity in to the account server.
     */
    final void login(UserSimple user, String accessToken) {
        // Both onLoginResult and onLoginError dismiss this dialog first, so every answer path
        // closes it.
        LoadingDialog.show(this, getString(R.string.loading), null);
        // The answer is observed on the main thread because both handlers update views. The
        // Facebook-built user travels with it, so failures can be reported and the settings screen
        // prefilled.
        addSubscription(UserApi.login(user, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultAction(this, user), LoginErrorAction.create(this, user)));
    }

    /**
     * Code 200 signs the answer's user in; any other code shows the server's message and leaves
     * the player signed out.
     */
    final void onLoginResult(UserSimple signInUser, BoxUserInfoResp resp) {
        LoadingDialog.dismiss();
        // A 200 without a result or user counts as a failure too: for example, code 200 with a
        // null result shows resp.getMsg() and re-enables the button.
        if (resp.getCode() != 200 || resp.getResult() == null || resp.getResult().getUserSimple() == null) {
            showMessage(resp.getMsg());
            return;
        }
        UserSimple user = resp.getResult().getUserSimple();
        // The server's user, not the Facebook-built one, becomes the current user and supplies the
        // online login's fields.
        UserManager.getInstance().setUser(user);
        // Started without waiting: the code below moves on whether or not this answer has arrived.
        ServerApi.loginOnlineAll(user.getUserId(), user.getNickName(), user.getAvatarUrl(), user.getSex(),
                user.getLastLoginDeviceId(), user.getCreateTime())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnlineLoginAction(), ErrorLogAction.instance());
        // An empty or missing online nickname marks a new account. The settings screen gets the
        // Facebook name and picture from signInUser, but the user id from the server's user.
        if (user.getOnlineNickName() == null || user.getOnlineNickName().isEmpty()) {
            Intent intent = new Intent(this, LoginSettingActivity.class);
            intent.putExtra("nickname", signInUser.getNickName());
            intent.putExtra("avatar_path", signInUser.getAvatarUrl());
            intent.putExtra("userid", user.getUserId());
            startActivityForResult(intent, REQUEST_LOGIN_SETTING);
        } else {
            finishSignedIn();
        }
    }

    /**
     * A failed login shows the failure and sends a report of it.
     */
    final void onLoginError(UserSimple user, Throwable e) {
        LoadingDialog.dismiss();
        runOnUiThread(ShowMessageRunnable.create(this, getString(R.string.core_login_fail_msg)));
        // The report carries the sign-in user's ids, the client info and the throwable's text
        // after the errorType: prefix, for example errorType:java.net.SocketTimeoutException.
        addSubscription(ServerConnector.reportException("login", user.getUserId(), ReportInfo.getClientInfo(),
                user.getFacebookId(), "errorType:" + e)
                .subscribe(LoginSuccessAction.instance(), ErrorLogAction.instance()));
    }

    static void onReportResult(BaseOReportServerResp resp) {
        Logger.d("login report result: " + resp.code);
    }

    static void onReportError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Ends an attempt without signing in: shows the text and re-enables the button. An empty
     * string, as from a cancel, clears any earlier message.
     */
    final void showMessage(String text) {
        messageView.setText(text);
        facebookButton.setEnabled(true);
    }

    final void finishSignedIn() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_SETTING) {
            // The new account is signed in either way; only a finished settings screen counts
            // as a completed sign-in for the starter.
            if (resultCode == RESULT_OK) {
                finishSignedIn();
            } else {
                finish();
            }
        } else if (callbackManager != null) {
            // Every other result belongs to the Facebook SDK, which calls FacebookLoginCallback
            // from here; before the first tap there is no manager and the result is dropped.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final class FacebookClickListener implements View.OnClickListener {
        private final LoginActivity activity;

        FacebookClickListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.signInWithFacebook();
        }
    }

    /**
     * Turns a Facebook sign-in into the user that the account server logs in.
     */
    private static final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
        private final LoginActivity activity;

        FacebookLoginCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(LoginResult result) {
            AccessToken token = result.getAccessToken();
            UserSimple user = new UserSimple();
            user.setFacebookId(token.getUserId());
            // The profile can be null. Then only the Facebook id is set and the nickname and
            // avatar stay unset, which also leaves the settings screen without a prefill.
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                user.setFacebookName(profile.getName());
                user.setOnlineNickName(profile.getName());
                user.setAvatarUrl(profile.getProfilePictureUri(150, 150).toString());
            }
            activity.login(user, token.getToken());
        }

        @Override
        public void onCancel() {
            activity.showMessage("");
        }

        @Override
        public void onError(FacebookException error) {
            activity.showMessage(activity.getString(R.string.core_login_fail_msg));
        }
    }

    /**
     * The online login names the signed-in account's session token and gate; the game server's
     * connection takes them and enters again as that account.
     */
    private static final class OnlineLoginAction implements Action1<LoginOnlineResponse> {
        @Override
        public void call(LoginOnlineResponse resp) {
            // Any code but 200 leaves the tokens, gate address and connection as they were.
            if (resp.getCode() != 200) {
                return;
            }
            // The order matters: the connection is paused before the tokens and gate change, and
            // reconnected only after all of them are stored.
            ServerConnector.getInstance().pause();
            UserManager.getInstance().setPomeloToken(resp.getToken());
            UserManager.getInstance().setRongImToken(resp.getImtoken());
            // Only the first listed game server is used; an empty list keeps the gate address
            // already stored.
            if (!resp.getGameServers().isEmpty()) {
                UserManager.getInstance().setGateAddress(resp.getGameServers().get(0).getIp(), resp.getGameServers().get(0).getPort());
            }
            ServerConnector.getInstance().reconnect();
            IMUtils.connectIm();
        }
    }

    /**
     * Carries the Facebook-built user alongside the server's answer, since onLoginResult needs
     * both.
     */
    private static final class LoginResultAction implements Action1<BoxUserInfoResp> {
        private final LoginActivity activity;
        private final UserSimple user;

        LoginResultAction(LoginActivity activity, UserSimple user) {
            this.activity = activity;
            this.user = user;
        }

        @Override
        public void call(BoxUserInfoResp resp) {
            activity.onLoginResult(user, resp);
        }
    }
}
