package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.MicrophoneShadow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

// the host's test runs first: the app's push listeners are static, so a later app in this JVM hears each push once more
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = MicrophoneShadow.class)
public class VoiceMessageTest extends GameOverlayTestBase {
    static final byte[] CLIP = {'#', '!', 'A', 'M', 'R', '\n', 4, 2};

    /** Another player's voice message is fetched from the voice store and played once to the room's host, his name shown meanwhile; without VIP, "Voice on" answers with the VIP notice. */
    @Test
    public void aHostHearsAnotherPlayersVoiceMessageOnceWithHisName() throws Exception {
        game = GameStart.hostRoom(server);
        GameStart.secondPlayerJoins(server);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s3/voice-bucket/bob-clip");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), CLIP);
        PlaysClips device = new PlaysClips();
        ShadowMediaPlayer.setMediaInfoProvider(device);
        server.pomelo.voiceFrom(GameSession.getGameInfo().gameId, GameStart.SECOND_PLAYER, "voice-bucket", "bob-clip", "Bob");
        GameStart.idle(1000);
        View speaker = null;
        for (View window : GameStart.windows(game)) {
            speaker = speaker != null ? speaker : GameStart.find(window, "Bob");
        }
        assertEquals(View.VISIBLE, speaker.getVisibility());
        GameStart.idle(2000);
        String fetched = FileUtils.appDirPath + "/audio/bob-clip.amr";
        assertEquals(List.of(DataSource.toDataSource(fetched)), device.played);
        assertArrayEquals(CLIP, Files.readAllBytes(new File(fetched).toPath()));

        // without VIP, a finger on "Voice on" gets the VIP notice, and one on "Voice off" ticks it
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.mm_float_voice_tag_text);
        GameStart.tap(game, menu.findViewById(R.id.mm_float_voice_open_cb));
        assertEquals(game.getString(R.string.mm_float_voice_novip), ShadowToast.getTextOfLatestToast());
        GameStart.tap(game, menu.findViewById(R.id.mm_float_voice_close_cb));
        assertTrue(((CheckBox) menu.findViewById(R.id.mm_float_voice_close_cb)).isChecked());
    }

    /** A voice message held on the voice window is sent to the voice store, and the game server tells the room of it. */
    @Test
    public void aVoiceMessageHeldOnTheVoiceWindowReachesTheRoom() throws Exception {
        signInAsVip();
        game = GameStart.joinRoom(server);
        GameStart.secondPlayerJoins(server);
        MicrophoneShadow.say(CLIP);
        hold(turnVoiceOn(), 2000);
        GameStart.idle(1000);

        assertEquals(1, server.pomelo.voices().size());
        Map<String, Object> sent = server.pomelo.voices().get(0);
        assertEquals(GameSession.getGameInfo().gameId, sent.get("gameId"));
        assertEquals(UserManager.getInstance().getUserId(), sent.get("from"));
        File stored = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s3/" + sent.get("bucketName") + "/" + sent.get("voiceFileName"));
        assertArrayEquals(CLIP, Files.readAllBytes(stored.toPath()));
    }

    /** A voice window let go of as soon as the recording started leaves the overlay running: the recording's end fails, as a device's does when it has heard nothing yet. */
    @Test
    @Config(shadows = UnheardMicrophone.class)
    public void aVoiceWindowLetGoAtOnceLeavesTheOverlayRunning() throws Exception {
        signInAsVip();
        game = GameStart.joinRoom(server);
        View voice = turnVoiceOn();
        GameStart.Crashes crashes = new GameStart.Crashes();
        Thread.setDefaultUncaughtExceptionHandler(crashes);
        hold(voice, 1000);
        GameStart.idle(2000);
        assertEquals(new ArrayList<Throwable>(), crashes.thrown);
    }

    /** Voice is for VIPs: a signed-in VIP, whose state the app has refreshed. */
    private void signInAsVip() throws Exception {
        GameStart.signedIn();
        server.pomelo.addVip(UserManager.getInstance().getUserId(), 1, "2099-01-01");
        McOnlineFloatInterface.Stub.asInterface(Robolectric.buildService(McOnlineFloatService.class).create().get()
                .onBind(new Intent())).refreshVipState();
        GameStart.idleUntil(new IsVip());
    }

    /** A finger on "Voice on" in the menu's voice tab; answers the voice window that shows, laid out. */
    private View turnVoiceOn() throws Exception {
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.mm_float_voice_tag_text);
        GameStart.tap(game, menu.findViewById(R.id.mm_float_voice_open_cb));
        GameStart.closeMenu(game);
        View voice = GameStart.windowHolding(game, R.id.mm_float_chat_logo_normal);
        GameStart.layout(game, voice);
        return voice;
    }

    /** A finger held on the voice window for the given time, then let go. */
    private static void hold(View voice, long millis) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, voice.getWidth() / 2f, voice.getHeight() / 2f, 0));
        GameStart.idle(millis);
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, voice.getWidth() / 2f, voice.getHeight() / 2f, 0));
    }

    /** A device's recorder that has heard nothing yet: its stop fails, and it then answers no amplitude. */
    @Implements(MediaRecorder.class)
    public static class UnheardMicrophone extends MicrophoneShadow {
        private boolean failed;

        @Override
        @Implementation
        protected void stop() {
            failed = true;
            throw new RuntimeException("stop failed.");
        }

        @Implementation
        protected int getMaxAmplitude() {
            if (failed) {
                throw new IllegalStateException();
            }
            return 0;
        }
    }

    static class IsVip implements GameStart.Condition {
        @Override
        public boolean holds() {
            return UserManager.getInstance().isVip();
        }
    }

    /** The device plays every clip, for two seconds; it keeps what it was asked to play. */
    static class PlaysClips implements ShadowMediaPlayer.MediaInfoProvider {
        final List<DataSource> played = new ArrayList<DataSource>();

        @Override
        public ShadowMediaPlayer.MediaInfo get(DataSource source) {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        }
    }
}
