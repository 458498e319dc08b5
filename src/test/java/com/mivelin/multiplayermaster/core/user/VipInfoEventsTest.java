/*
 * Feeds one GetUserVipInfo reply through UserVipInfoSuccessAction for the UserManager singleton
 * and counts what Screens receives on the EventBus. A changed VIP state is expected to post both
 * TokenEvent and ValueBoxes.Token, and the reminder posts VIPExpireEvent. Calling again with the
 * same reply checks that the token events fire only on a change, while the reminder fires every
 * time.
 */
package com.mivelin.multiplayermaster.core.user;

import static org.junit.Assert.assertEquals;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.event.AppEvents;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A VIP info answer reaches the main screen (token change and expiry reminder) and the VIP screen,
 * which wait for the same news under different event types.
 */
@RunWith(RobolectricTestRunner.class)
public class VipInfoEventsTest {
    private final Screens screens = new Screens();

    /**
     * EventBus's default thread mode delivers on the posting thread, so the counters are final as
     * soon as call returns.
     */
    public static class Screens {
        int tokenEvents;
        int expireEvents;
        int vipScreenTokens;

        @Subscribe
        public void onEvent(AppEvents.TokenEvent event) {
            tokenEvents++;
        }

        @Subscribe
        public void onEvent(AppEvents.VIPExpireEvent event) {
            expireEvents++;
        }

        @Subscribe
        public void onEvent(ValueBoxes.Token token) {
            vipScreenTokens++;
        }
    }

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // A fresh empty user, so that the reply's VIP level differs from what the manager holds
        // and counts as a change.
        UserManager.getInstance().setUser(new UserSimple());
        EventBusUtils.registerSubscriber(screens);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregisterSubscriber(screens);
    }

    @Test
    public void changedVipPostsTokenAndExpiryEvents() {
        GetUserVipInfo info = new GetUserVipInfo();
        info.code = 200;
        GetUserVipInfo.DataBean data = new GetUserVipInfo.DataBean();
        data.vipLevel = 2;
        data.vipExpireDate = "2030-01-01";
        data.expireDay = 5;
        info.setData(data);

        // create takes the manager and null, and call applies the reply as a received answer.
        UserVipInfoSuccessAction.create(UserManager.getInstance(), null).call(info);
        assertEquals(1, screens.tokenEvents);
        // One change reaches both listeners: the main screen's TokenEvent and the VIP screen's
        // Token.
        assertEquals(1, screens.vipScreenTokens);
        assertEquals(1, screens.expireEvents);

        // The same answer again changes nothing: only the expiry reminder is posted.
        UserVipInfoSuccessAction.create(UserManager.getInstance(), null).call(info);
        assertEquals(1, screens.tokenEvents);
        assertEquals(2, screens.expireEvents);
    }
}
