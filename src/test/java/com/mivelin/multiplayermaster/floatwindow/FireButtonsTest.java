package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShotAndAimSend;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class FireButtonsTest extends GameOverlayTestBase {

    /**
     * The battle server shows the fire button and the player holds it down as the game leaves the server's world: the
     * buttons go, the game gets no more shots, and the event bus keeps none of them for later messages.
     */
    @Test
    public void leavingTheBattleServersWorldLetsGoOfTheFireButtons() throws Exception {
        game = GameStart.battleServer(server);
        GameCoreStandIn.raiseEvent(255, "{\"type\":17,\"data\":{\"type\":1,\"showShooting\":1,\"showAim\":0}}");
        GameStart.idle(1000);
        View fire = null;
        for (View window : GameStart.windows(game)) {
            fire = fire != null ? fire : window.findViewWithTag(R.drawable.mm_float_server_shot_fire);
        }
        assertEquals(View.VISIBLE, fire.getVisibility());
        GameStart.layout(game, fire.getRootView());
        long now = SystemClock.uptimeMillis();
        fire.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fire.getWidth() / 2f, fire.getHeight() / 2f, 0));
        GameStart.idle(500);
        assertTrue(GameCoreStandIn.packets().toString().contains("\"action\":3"));
        GameCoreStandIn.leaveWorld();
        GameStart.idle(1000);
        int shots = GameCoreStandIn.packets().size();
        GameStart.idle(1000);
        assertEquals(shots, GameCoreStandIn.packets().size());
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(ServerShotAndAimSend.class));
    }
}
