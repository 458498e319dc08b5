/*
 * Success handler for refreshVipInfo. On code 200 it stores the reply's expireDay, then passes
 * level, date and expired flag to updateVip with computeVipState's result as the type. It then
 * calls onSuccess, posts TokenEvent only when updateVip reported a change, and always posts
 * VIPExpireEvent; any other code calls onFailure instead.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.event.AppEvents;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;

final class UserVipInfoSuccessAction implements rx.functions.Action1 {
    private final UserManager manager;
    private final  UserManager.UserManagerCallback callback;

    private UserVipInfoSuccessAction(UserManager manager, UserManager.UserManagerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public static rx.functions.Action1 create(UserManager manager, UserManager.UserManagerCallback callback) {
        return new UserVipInfoSuccessAction(manager, callback);
    }

    public void call(Object result) {
        GetUserVipInfo info = (GetUserVipInfo)result;
        com.orhanobut.logger.Logger.d("---dmo---update:" + info.code);
        if(info.code == 200) {
            // Set before updateVip because that method copies expireDay onto the user.
            this.manager.expireDay = info.getData().expireDay;
            boolean changed = this.manager.updateVip(info.getData().vipLevel, info.getData().getVipExpireDate(), info.getData().vipIsExpire,this.manager.computeVipState( info.getData().vipLevel, info.getData().getVipExpireDate(), info.getData().vipIsExpire));

            if(this.callback != null) {
                this.callback.onSuccess();
            }
            if (changed) {
                EventBusUtils.postEvent(new AppEvents.TokenEvent());
            }
            // Posted on every 200 reply, even when nothing changed.
            EventBusUtils.postEvent(new AppEvents.VIPExpireEvent());

        } else if(this.callback != null) {
            this.callback.onFailure();
        }

    }
}
