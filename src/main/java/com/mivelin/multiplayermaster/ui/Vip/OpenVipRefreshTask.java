/*
 * A Runnable that captures an OpenVIPActivity, a list and a VipLevel when it is created, then
 * passes all three to OpenVIPActivity.lambda$refreshVipList$2 when run.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.bean.VipLevel;

import java.util.List;

final class OpenVipRefreshTask implements Runnable {
    /**
     * The list reference is stored as given, so changes made to it before run() are visible when
     * the task executes.
     */
    private final List list;
    private final VipLevel vipLevel;
    private final OpenVIPActivity activity;

    private OpenVipRefreshTask(OpenVIPActivity openVIPActivity, List list, VipLevel vip) {
        this.activity = openVIPActivity;
        this.list = list;
        this.vipLevel = vip;
    }

    public static Runnable create(OpenVIPActivity openVIPActivity, List list, VipLevel vip) {
        return new OpenVipRefreshTask(openVIPActivity, list, vip);
    }

    @Override
    public void run() {
        OpenVIPActivity.lambda$refreshVipList$2(this.activity, this.list, this.vipLevel);
    }
}
