package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The player's VIP plans on the game server: once the overlay has the app refresh the VIP state, the VIP screen
 * shows the player as a VIP, its expiry tip lists each plan with its date, and its powers grid names the powers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyVipTest {

    @Test
    public void theVipScreenShowsThePlansOfTheServer() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            // Level 2 ends 2030-01-01 and level 1 ends 2029-06-01; the expiry line shows the 2030
            // date, and the toast lists level 2 first.
            server.pomelo.addVip(UserManager.getInstance().getUserId(), 2, "2030-01-01");
            server.pomelo.addVip(UserManager.getInstance().getUserId(), 1, "2029-06-01");
            // onBind answers the service's binder; Stub.asInterface wraps it in the interface so
            // refreshVipState can be called as a client would call it.
            McOnlineFloatInterface.Stub.asInterface(Robolectric.buildService(McOnlineFloatService.class).create().get()
                    .onBind(new Intent())).refreshVipState();
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return UserManager.getInstance().isVip();
                }
            }));

            final Activity vip = SignedInPlayer.openFromMenu(main, OpenVIPActivity.class);
            // Showing the renew text rather than the open text means the screen already sees the
            // player as a VIP.
            assertEquals(vip.getString(R.string.mm_vip_open_vip_renew), ((Button) vip.findViewById(R.id.btn_open_vip)).getText());
            final String expiry = vip.getString(R.string.mm_vip_open_expire, "2030-01-01");
            final View root = vip.getWindow().getDecorView();
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return find(root, expiry) != null;
                }
            }));
            AppStart.layout(vip);
            ShopListsTest.tap(find(root, expiry));
            // Each plan is one line of three spaces, the plan name, " : ", the date and "  Left";
            // the two lines are joined by a newline.
            assertEquals("   " + vip.getString(R.string.mm_vip_instro_vip2) + " : 2030-01-01  Left\n   "
                    + vip.getString(R.string.mm_vip_instro_vip1) + " : 2029-06-01  Left", ShadowToast.getTextOfLatestToast());

            // the powers grid names each power; once the level line's opening run is over, it shows the powers of
            // the player's VIP 2, whose kick power is the one-minute kick
            final GridView powers = (GridView) vip.findViewById(R.id.open_vip_power_gridview);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Laid out again on every poll so the grid's children reflect the adapter's
                    // current powers.
                    AppStart.layout(vip);
                    // Child 5, the sixth power, only reads as the one-minute kick once the grid
                    // shows VIP 2's powers.
                    return vip.getString(R.string.mm_vip_intros_1m_kick).equals(ShopListsTest.text(powers.getChildAt(5), R.id.tv_power_vip_name));
                }
            }));
            // Only laid-out children are read, so all nine powers must fit on screen for the list
            // to match.
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < powers.getChildCount(); i++) {
                names.add(ShopListsTest.text(powers.getChildAt(i), R.id.tv_power_vip_name));
            }
            assertEquals(Arrays.asList(vip.getString(R.string.mm_vip_power_distinguished_mark), vip.getString(R.string.mm_vip_power_room_effects),
                    vip.getString(R.string.mm_vip_power_change_skin), vip.getString(R.string.mm_vip_upgrade_offers),
                    vip.getString(R.string.mm_vip_friends_privileges), vip.getString(R.string.mm_vip_intros_1m_kick),
                    vip.getString(R.string.mm_vip_game_battle), vip.getString(R.string.mm_vip_game_command),
                    vip.getString(R.string.mm_vip_free_minigame)), names);
        } finally {
            server.stop();
        }
    }

    /** The text view in the window that shows that text. */
    static View find(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the first match in
        // child order wins; null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
