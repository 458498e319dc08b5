/*
 * Builds a PlayerMessageLayout on the application context and feeds it FriendListInfo answers
 * through loadApplyData, and an exception through showMessageError. Its first child is read as the
 * applicant list and its second as the tip text. Code 200 fills the list and hides the tip. Code
 * 500 or a failed request empties the list and shows the message.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerMessageLayoutTest {

    /**
     * Builds an answer with the given code and message and one user per name, with only the online
     * nickname set; passing no names gives an empty data list.
     */
    private static FriendListInfo answer(int code, String msg, String... names) {
        FriendListInfo info = new FriendListInfo();
        info.setCode(code);
        info.setMsg(msg);
        List<FriendListInfo.UserInfo> users = new ArrayList<>();
        for (String name : names) {
            FriendListInfo.UserInfo user = new FriendListInfo.UserInfo();
            user.setOnlineNickName(name);
            users.add(user);
        }
        info.setData(users);
        return info;
    }

    /** A successful answer lists one row per applicant; a refused one shows its message and no rows. */
    @Test
    public void applicationsFillTheListAndRefusalsShowTheMessage() {
        PlayerMessageLayout layout = new PlayerMessageLayout(RuntimeEnvironment.getApplication());
        // The test relies on child order: the list at index 0, the tip at index 1.
        ListView list = (ListView) layout.getChildAt(0);
        TextView tip = (TextView) layout.getChildAt(1);

        layout.loadApplyData(answer(200, "ok", "Steve", "Alex"));
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's items are the nicknames themselves, in the order given.
        assertEquals("Alex", list.getAdapter().getItem(1));
        assertEquals(View.GONE, tip.getVisibility());

        layout.loadApplyData(answer(500, "server busy"));
        // The two rows from the earlier answer are gone after the refusal.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("server busy", tip.getText().toString());
    }

    /** A failed request empties the list and shows the error. */
    @Test
    public void aFailedRequestShowsTheError() {
        PlayerMessageLayout layout = new PlayerMessageLayout(RuntimeEnvironment.getApplication());
        // The list is filled first so the error can be seen clearing existing rows.
        layout.loadApplyData(answer(200, "ok", "Steve"));
        layout.showMessageError(new RuntimeException("timeout"));
        assertEquals(0, ((ListView) layout.getChildAt(0)).getAdapter().getCount());
        // The tip shows the exception's message.
        assertEquals("timeout", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
