package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.core.launcher.GameSession;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceMessageTest extends GameOverlayTestBase {

    /** Another player's voice message is fetched from the voice store and played, his name shown meanwhile. */
    @Test
    public void anotherPlayersVoiceMessageIsPlayedWithHisName() throws Exception {
        game = GameStart.joinRoom(server);
        GameStart.secondPlayerJoins(server);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s3/voice-bucket/bob-clip");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        ShadowMediaPlayer.setMediaInfoProvider(new PlaysClips());
        server.pomelo.voiceFrom(GameSession.getGameInfo().gameId, GameStart.SECOND_PLAYER, "voice-bucket", "bob-clip", "Bob");
        GameStart.idle(1000);
        View speaker = null;
        for (View window : GameStart.windows(game)) {
            speaker = speaker != null ? speaker : GameStart.find(window, "Bob");
        }
        assertEquals(View.VISIBLE, speaker.getVisibility());
    }

    /** The device plays every clip, for two seconds. */
    static class PlaysClips implements ShadowMediaPlayer.MediaInfoProvider {
        @Override
        public ShadowMediaPlayer.MediaInfo get(DataSource source) {
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        }
    }
}
