package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.utils.CoreStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Facebook sign-in of a new account, and the side menu's name edit, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    /** A new account names itself on the settings screen (a too short name is refused there), then is signed in. */
    @Test
    public void newFacebookAccountIsSetUpAndSignedIn() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            SignInSteps steps = new SignInSteps(AppStart.launch()).withFacebook("token-new", "Alex Facebook");
            assertEquals("Alex Facebook", steps.settings.getIntent().getStringExtra("nickname"));

            steps.submitSettings("Alex");
            assertEquals(steps.settings.getString(R.string.loginSettingActivity_nickName_input_rule2),
                    ((TextView) steps.settings.findViewById(R.id.error_hint_textview)).getText().toString());
            assertFalse(steps.settings.isFinishing());

            steps.submitSettings("AlexanderM");
            steps.finish();
            assertTrue(UserManager.getInstance().getUserId() > 0 && UserManager.getInstance().getUserId() < 1000000000);
            assertTrue(CoreStatus.isCoreReadyFor(steps.main) && !CoreStatus.isCoreSyncing());
            // the account's key, the mcboxkey cookie, names the account with its new name
            UserSimple account = ServerApi.fetchBoxUserInfo().toBlocking().first().getResult().getUserSimple();
            assertEquals(UserManager.getInstance().getUserId(), account.getUserId());
            assertEquals("AlexanderM", account.getOnlineNickName());
        } finally {
            server.stop();
        }
    }

    /** The signed-in player's game-server connection is his own: dropped, it enters again and he stays signed in. */
    @Test
    public void signedInPlayerEntersAgainAsHimself() throws Exception {
        final GameServerStandIn server = AppStart.startServer();
        try {
            SignInSteps.signIn(Lobby.start(), "token-again", "AlexanderM");
            final long userId = UserManager.getInstance().getUserId();
            AppStart.Condition entered = new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return server.pomelo.entered().contains(userId) && ServerConnector.getInstance().isPlaying();
                }
            };
            assertTrue("entered as the player", Lobby.until(entered));
            server.pomelo.dropConnections();
            assertTrue("entered again as the player", Lobby.until(entered));
            assertTrue(UserManager.getInstance().isLoggedIn());
            assertEquals(userId, UserManager.getInstance().getUserId());
        } finally {
            server.stop();
        }
    }

    /** The menu's name edit refuses a one-letter name and renames the account with a good one. */
    @Test
    public void menuNameEditRenamesTheAccount() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-rename", "AlexanderM").main;
            main.findViewById(R.id.nike_layout).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText name = (EditText) dialog.findViewById(R.id.edit_content);

            name.setText("A");
            dialog.findViewById(R.id.ok_button2).performClick();
            assertEquals(main.getString(R.string.nick_name_tip2), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            name.setText("Sandro");
            dialog.findViewById(R.id.ok_button2).performClick();
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return "Sandro".equals(UserManager.getInstance().getUser().getOnlineNickName());
                }
            }));
            assertEquals(main.getString(R.string.modity_success_txt), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
