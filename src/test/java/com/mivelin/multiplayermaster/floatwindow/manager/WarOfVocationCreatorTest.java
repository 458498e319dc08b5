package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The creator of a war of vocation room: its panel is built although the skin handler that it
 * starts receives bus events at once (a bus subscriber must be a class the bus can call).
 */
@RunWith(RobolectricTestRunner.class)
public class WarOfVocationCreatorTest {
    @Test
    public void creatorsScoreShowsTheGameData() throws Exception {
        Activity game = createRoom(9);
        raise(2, "{\"status\":3,\"time\":300,\"players\":[{\"id\":7,\"killed\":4,\"beKilled\":0,\"group\":1}]}");
        assertEquals("4", ((TextView) find(game, R.id.my_killed_tv)).getText().toString());
    }
}
