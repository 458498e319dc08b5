package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.os.RemoteException;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.aidllibrary.BalanceCallBack;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

class BalanceCallback extends BalanceCallBack.Stub {
    final ServerShopLayout serverShopLayout;

    BalanceCallback(final ServerShopLayout serverShopLayout) {
        this.serverShopLayout = serverShopLayout;
    }

    @Override
    public void onSuccess(String s) throws RemoteException {
        b_2.b("huehn float shop balance : " + s);
        SubscriptionUtils.runAsync(BalanceSetTask.create(this, s));
    }

    @Override
    public void onFailure(String s) throws RemoteException {
        b_2.b("huehn float shop balance : " + s);
        SubscriptionUtils.runAsync(BalanceResetTask.create(this));
    }
}
