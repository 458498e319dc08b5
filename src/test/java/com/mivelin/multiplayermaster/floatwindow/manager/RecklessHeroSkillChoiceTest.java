package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.SkillChooseDialog;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reckless hero (mode 11), joined from MainActivity: when the host prepares the round the skill choice
 * lists the app's skills with the progress that the game server keeps for the player, and the round
 * plays on (state 3) with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecklessHeroSkillChoiceTest {
    @Test
    public void skillChoiceListsTheSkillsWithTheirProgress() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            server.pomelo.addSkill("11", "BravePower", 2);
            McOnlineFloatActivity game = GameStart.joinRoom(server, 11);
            // States are raised in order, each followed by an idle, so the dialog is only read
            // after state 1 has been handled.
            raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":0}"));
            raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":1}"));
            Dialog choice = ShadowDialog.getLatestDialog();
            GridView skills = shownSkills(choice);
            assertEquals(3, skills.getCount());
            // The count line joins the localized label with ":2/3", so the assertion holds under
            // any locale the resources supply.
            assertEquals(game.getString(R.string.reckless_hero_skill_usable) + ":2/3",
                    ((TextView) choice.findViewById(R.id.able_skill_count)).getText().toString());
            // The manager's skill map gives BravePower's adapter position; the test assumes the
            // grid lists skills in that map's order.
            ArrayMap<String, RecklessHeroSkill> shown = RecklessHeroSkillManager.getInstance().getSkillsObservable().toBlocking().first();
            int brave = shown.indexOfKey("BravePower");
            // The dialog is laid out first so the grid's children have bounds for the tap to land
            // on.
            GameStart.layout(game, choice.getWindow().getDecorView());
            // Subtracting the first visible position turns the adapter position into a child
            // index, for example position 1 with row 0 first gives child 1.
            GameStart.tap(game, skills.getChildAt(brave - skills.getFirstVisiblePosition()));
            // The progress of 2 stored by addSkill shows here against the three rounds the
            // condition asks for.
            assertEquals("Win 3 rounds(2/3)", ((TextView) choice.findViewById(R.id.condition_detail_tv)).getText().toString());
            screenshot(choice.getWindow().getDecorView(), "mode-reckless-hero-skills");

            raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":2}"));
            raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":3}"));
            // find searches the windows from the latest back, so this reads the newest overlay
            // that holds the player count.
            assertTrue(find(game, R.id.total_player_tv).isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * The room's host (his create screen handed the map's settings) taps Begin; while he chooses his
     * skills a player's buff skill reaches him, and his choice goes on: the skill he picks goes out
     * over the game.
     */
    @Test
    public void hostTakesABuffSkillWhileChoosing() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            server.pomelo.addSkill("11", "BravePower", 2);
            GameStart.signedIn();
            GameInfo room = new GameInfo();
            room.gameId = GameStart.ROOM;
            room.name = "Sky Castle";
            room.maxPlayers = 8;
            server.addRoom(room);
            Bundle settings = new Bundle();
            settings.putInt("reckless_hero_map_id", 41);
            settings.putInt("reckless_hero_map_hard", 5);
            // The extras are set before createRoom so the settings are already in the session when
            // the float activity starts.
            GameSession.setExtras(settings);
            // The room id matches the room added to the server, so the server can list its
            // players.
            Activity game = createRoom(11, GameStart.ROOM);
            GameStart.tap(game, find(game, R.id.begin_btn));
            Dialog choice = ShadowDialog.getLatestDialog();
            GridView skills = shownSkills(choice);
            // The buff arrives while the dialog is still open and before any skill is picked, so
            // the choice must survive it.
            raise(WATCH_CHANNEL, classMessage("recklesshero.gaming.BuffSkillInfo",
                    "{\"from\":\"client-bob\",\"clientId\":\"client-bob\",\"skillName\":\"BravePower\"}"));
            GameStart.layout(game, choice.getWindow().getDecorView());
            GameStart.tap(game, skills.getChildAt(0));
            GameStart.tap(game, choice.findViewById(R.id.sure_btn));
            // The packet itself is the failure message; the class's CRC is what marks a
            // SkillSlotInfo message.
            assertTrue(lastPacket(), lastPacket().contains(crc("recklesshero.skillselect.SkillSlotInfo")));
        } finally {
            server.stop();
        }
    }

    /** The grid of the skill choice that shows, once it holds the loaded skills. */
    private static GridView shownSkills(Dialog choice) throws InterruptedException {
        assertTrue(choice instanceof SkillChooseDialog && choice.isShowing());
        final GridView skills = (GridView) choice.findViewById(R.id.skill_list_gv);
        // The wait's result is not checked here; a grid that never fills fails later at the
        // caller's count or tap.
        GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return skills.getAdapter() != null && skills.getCount() > 0;
            }
        });
        return skills;
    }
}
