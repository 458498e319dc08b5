/*
 * Checks that status 2 on channel 2, after joining a mode 9 room, opens the vocation dialog
 * listing three roles, with qishi first. No server is started here, since joinRoom comes from
 * GameModeHost.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.VocationSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** War of vocation (mode 9): when the round starts (the game's data, status 2) the vocation choice lists the app's roles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarOfVocationChoiceTest {
    @Test
    public void vocationChoiceListsTheRoles() throws Exception {
        Activity game = joinRoom(9, 0);
        // The round state names one player, id 7, in group 1.
        raise(2, "{\"status\":2,\"time\":300,\"players\":[{\"id\":7,\"killed\":0,\"beKilled\":0,\"group\":1}]}");
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof VocationSelectDialog && choice.isShowing());
        ListView roles = (ListView) choice.findViewById(R.id.list_view);
        assertEquals(3, roles.getCount());
        assertEquals(game.getString(R.string.qishi), ((Vocation) roles.getItemAtPosition(0)).name);
        screenshot(choice.getWindow().getDecorView(), "mode-war-of-vocation-choice");
    }
}
