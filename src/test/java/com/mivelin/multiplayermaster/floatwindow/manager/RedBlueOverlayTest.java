package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Red against blue (mode 8): the match data (event 1) of a round in play shows both teams' scores on the small score. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedBlueOverlayTest {
    @Test
    public void roundInPlayShowsBothScores() throws Exception {
        Activity game = joinRoom(8, 0);
        raise(1, "{\"status\":2,\"time\":300,\"redTotalMark\":3,\"blueTotalMark\":1,\"players\":[{\"id\":7,\"killed\":2,\"group\":1}]}");
        TextView red = (TextView) find(game, R.id.red_score_stv);
        assertEquals("3", red.getText().toString());
        assertEquals("1", ((TextView) find(game, R.id.blue_score_stv)).getText().toString());
        assertEquals(View.VISIBLE, find(game, R.id.small_score_view).getVisibility());
        screenshot(window(red), "mode-red-blue-score");
    }
}
