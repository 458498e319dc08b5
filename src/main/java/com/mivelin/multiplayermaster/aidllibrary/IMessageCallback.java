/*
 * Maps the show and dismiss callbacks of the float window's player-invite binder onto onSuccess
 * and onFailure.
 */
package com.mivelin.multiplayermaster.aidllibrary;

import android.os.RemoteException;

/**
 * Callbacks of the messages the float window sends through the service.
 */
public interface IMessageCallback {
    /**
     * How a friend invite went: the service shows the invite (success) or drops it (failure);
     * a player-invite binder under the names the invite screen uses.
     */
    abstract class InviteCallback extends OnFloatPlayerInviteItemCallback.Stub {
        public abstract void onSuccess() throws RemoteException;

        public abstract void onFailure() throws RemoteException;

        @Override
        public void onShow() throws RemoteException {
            // A shown invite is reported as success.
            onSuccess();
        }

        @Override
        public void onDismiss() throws RemoteException {
            // A dismissed invite is reported as failure, so a subclass only has to implement the
            // two outcome methods.
            onFailure();
        }
    }
}
