package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.junit.Test;

public class TopRadarTest extends GameOverlayTestBase {

    /**
     * A battle ground player's game joins the battle server that his queue found; when the server
     * narrows the circle, the top radar shows where the server sees him.
     */
    @Test
    public void theBattleServersCircleAndPositionShowOnTheTopRadar() throws Exception {
        game = GameStart.battleServer(server);
        GameCoreStandIn.raiseEvent(255, "{\"type\":20,\"data\":{\"startNarrow\":1}}");
        GameCoreStandIn.raiseEvent(255, "{\"type\":15,\"data\":{\"maxRadius\":200,\"playerPosition\":{\"x\":12,\"y\":70,\"z\":-30,\"r\":90},"
                + "\"centralCircle\":{\"x\":0,\"y\":64,\"z\":0,\"r\":100},\"nextCircle\":{\"x\":10,\"y\":64,\"z\":10,\"r\":50}}}");
        GameStart.idle(1000);
        View radar = GameStart.windowHolding(game, R.id.mm_server_rader_my_point_textview);
        assertEquals(View.VISIBLE, radar.getVisibility());
        assertEquals(game.getString(R.string.my_severt_point, 12, 70, -30),
                ((TextView) radar.findViewById(R.id.mm_server_rader_my_point_textview)).getText().toString());
    }
}
