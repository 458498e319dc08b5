/*
 * Drives account setup and profile edits end to end under Robolectric. Each test starts the game
 * server through AppStart.startServer and stops it in a finally block, so a failed assertion never
 * leaves it running for the next test. Signing in goes through SignInSteps, which fills the
 * settings screen and then hands back the main activity. Results are read from the UserManager
 * singleton, from CoreStatus and from the server's own answers. The menu tests tap views with the
 * AppStart, GameStart and ShopListsTest helpers. The picture checks draw the real window into a
 * bitmap, which needs the native graphics mode the class declares.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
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
            // The settings screen is opened with the name the Facebook sign-in reported, passed in
            // the "nickname" extra, before any name has been submitted.
            assertEquals("Alex Facebook", steps.settings.getIntent().getStringExtra("nickname"));

            steps.submitSettings("Alex");
            // The refusal shows rule2's text in the error hint, and isFinishing stays false only
            // if the screen kept the player there instead of moving on.
            assertEquals(steps.settings.getString(R.string.loginSettingActivity_nickName_input_rule2),
                    ((TextView) steps.settings.findViewById(R.id.error_hint_textview)).getText().toString());
            assertFalse(steps.settings.isFinishing());

            steps.submitSettings("AlexanderM");
            // Only the second, accepted submission lets finish() complete the sign-in that the
            // checks below depend on.
            steps.finish();
            // The id must lie strictly between 0 and 1000000000; an id of 0 fails the check, and
            // so does one of 1000000000 or more.
            assertTrue(UserManager.getInstance().getUserId() > 0 && UserManager.getInstance().getUserId() < 1000000000);
            // Both must hold at the same moment: the core is ready for the main activity and no
            // sync is still running.
            assertTrue(CoreStatus.isCoreReadyFor(steps.main) && !CoreStatus.isCoreSyncing());
            // the account's key, the mcboxkey cookie, names the account with its new name
            UserSimple account = ServerApi.fetchBoxUserInfo().toBlocking().first().getResult().getUserSimple();
            // Matching the UserManager id ties the cookie's account to the signed-in user, and the
            // name to the accepted submission rather than the refused one.
            assertEquals(UserManager.getInstance().getUserId(), account.getUserId());
            assertEquals("AlexanderM", account.getOnlineNickName());
        } finally {
            server.stop();
        }
    }

    /** The signed-in player's game-server connection is his own: dropped, it enters again and he stays signed in. */
    @Test
    public void signedInPlayerEntersAgainAsHimself() throws Exception {
        // Declared final because the anonymous condition below reads it.
        final GameServerStandIn server = AppStart.startServer();
        try {
            SignInSteps.signIn(Lobby.start(), "token-again", "AlexanderM");
            // The id is captured before the drop, so a sign-in as some other account afterwards
            // would fail the final comparison.
            final long userId = UserManager.getInstance().getUserId();
            AppStart.Condition entered = new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Both halves are needed: the server must list this exact user id as entered,
                    // and the client side must report playing.
                    return server.pomelo.entered().contains(userId) && ServerConnector.getInstance().isPlaying();
                }
            };
            assertTrue("entered as the player", Lobby.until(entered));
            server.pomelo.dropConnections();
            // The same condition is reused after the drop, so it passes a second time only if the
            // connector is playing again as the same user id.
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
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.nike_layout));
            // Tapping the menu's name area opened an AlertDialog, and its edit field and ok button
            // are looked up inside that dialog.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText name = (EditText) dialog.findViewById(R.id.edit_content);

            name.setText("A");
            GameStart.tap(main, dialog.findViewById(R.id.ok_button2));
            // A one-letter name only raises the nick_name_tip2 toast, and the dialog stays open
            // for another try.
            assertEquals(main.getString(R.string.nick_name_tip2), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            name.setText("Sandro");
            GameStart.tap(main, dialog.findViewById(R.id.ok_button2));
            // The rename reaches UserManager asynchronously, so the test waits for the new name
            // before it reads the toast; reading it earlier would still return the refusal toast.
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

    /** The menu's picture, chosen twice (picked from the gallery and cropped), shows the one chosen last. */
    @Test
    public void menuPictureChosenTwiceShowsTheLastOne() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-picture", "AlexanderM").main;
            // Each choice uses a different colour, so the second check fails if the avatar still
            // shows the red picture from the first choice.
            assertTrue("the first picture", AppStart.idleUntil(new AvatarShows(choosePicture(main, Color.RED), Color.RED)));
            assertTrue("the second picture", AppStart.idleUntil(new AvatarShows(choosePicture(main, Color.BLUE), Color.BLUE)));
        } finally {
            server.stop();
        }
    }

    /** Taps the menu's picture, then the gallery, and hands back a picture of the colour, as the gallery and crop do. */
    private static View choosePicture(MainActivity main, int colour) throws Exception {
        AppStart.layout(main);
        View avatar = main.findViewById(R.id.icon_hexagon);
        // The avatar tap opens the edit dialog; the looper is idled so the dialog is showing
        // before its gallery entry is tapped.
        AppStart.tap(avatar);
        ShadowLooper.idleMainLooper();
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_profile_item2_layout));
        ShadowLooper.idleMainLooper();
        // The first screen started for a result is the gallery pick, which is answered with an
        // image content URI.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // A 150 by 150 bitmap filled with a single colour, so the avatar's centre pixel can only
        // be that colour if this picture is shown.
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // The crop intent is read only after the pick's result has been delivered, so it is the
        // screen the app started in answer to that result; it gets the bitmap back under "data".
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        return avatar;
    }

    /** The window, drawn, shows the colour in the avatar's middle. */
    static class AvatarShows implements AppStart.Condition {
        private final View avatar;
        private final int colour;

        AvatarShows(View avatar, int colour) {
            this.avatar = avatar;
            this.colour = colour;
        }

        @Override
        public boolean holds() {
            // The whole root view is drawn, so anything covering the avatar changes the sampled
            // pixel too.
            View window = avatar.getRootView();
            Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shown));
            int[] at = new int[2];
            // The position is taken relative to the window because the bitmap has the window's
            // size.
            avatar.getLocationInWindow(at);
            // Samples the exact ARGB value at the avatar's centre. For example, an avatar at (40,
            // 100) that is 120 by 120 pixels is sampled at (100, 160).
            return shown.getPixel(at[0] + avatar.getWidth() / 2, at[1] + avatar.getHeight() / 2) == colour;
        }
    }
}
