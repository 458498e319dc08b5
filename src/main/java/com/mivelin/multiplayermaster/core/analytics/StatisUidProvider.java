/*
 * Single shared OnStatisListener that gives the statistics library the current user id from
 * UserManager, read again on every getCurrentUid call.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.user.UserManager;
import com.yy.hiidostatis.api.OnStatisListener;

final class StatisUidProvider implements OnStatisListener {

    private static final StatisUidProvider INSTANCE = new StatisUidProvider();

    private StatisUidProvider() {
    }

    public static OnStatisListener getInstance() {
        return INSTANCE;
    }

    @Override
    public long getCurrentUid() {
        return UserManager.getInstance().getUserId();
    }
}
