/*
 * Receives the balance result from the remote service and turns it into a view update. onSuccess
 * queues a BalanceSetTask carrying the returned text, and onFailure queues a BalanceResetTask.
 * Both log the string first.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.os.RemoteException;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.aidllibrary.BalanceCallBack;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

class BalanceCallback extends BalanceCallBack.Stub {
    /**
     * Layout whose balanceText the queued tasks write to.
     */
    final ServerShopLayout serverShopLayout;

    BalanceCallback(final ServerShopLayout serverShopLayout) {
        this.serverShopLayout = serverShopLayout;
    }

    @Override
    public void onSuccess(String s) throws RemoteException {
        Logger.d("huehn float shop balance : " + s);
        SubscriptionUtils.runAsync(BalanceSetTask.create(this, s));
    }

    @Override
    public void onFailure(String s) throws RemoteException {
        Logger.d("huehn float shop balance : " + s);
        SubscriptionUtils.runAsync(BalanceResetTask.create(this));
    }
}
