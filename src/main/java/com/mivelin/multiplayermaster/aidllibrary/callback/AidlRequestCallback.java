package com.mivelin.multiplayermaster.aidllibrary.callback;

import android.os.RemoteException;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

/**
 * The answer to a skin-list request made through the float window's service: the list, then the
 * end of the request.
 */
public interface AidlRequestCallback {
    void onResult(ShopFourDSkinListRsp response) throws RemoteException;

    void onComplete() throws RemoteException;
}
