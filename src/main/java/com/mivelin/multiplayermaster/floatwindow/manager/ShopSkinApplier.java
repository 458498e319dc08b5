package com.mivelin.multiplayermaster.floatwindow.manager;

import android.os.RemoteException;

import com.mivelin.multiplayermaster.aidllibrary.callback.AidlRequestCallback;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

/**
 * Applies the user's selected shop skin. It reads the selected skin id from the service. When that
 * id is positive, it registers a callback that scans the shop skin list for a matching bought item
 * and hands that item's URL to DynamicJsonSkinMgr for the current session. Only the first matching
 * item is loaded, and a response without a match does nothing.
 */
public class ShopSkinApplier {

    /**
     * Zero or a negative value means no callback is registered. The field is overwritten on each
     * applyShopSkin call and read later by the callback, so the callback uses the most recent
     * value.
     */
    private int selectedSkinId = 0;

    private static ShopSkinApplier instance;

    public static ShopSkinApplier getInstance() {
        // Created lazily on the first call, under the class lock.
        if (instance == null) {
            synchronized (ShopSkinApplier.class){
                if (instance == null) instance = new ShopSkinApplier();
            }
        }
        return instance;
    }

    public void applyShopSkin() {
        try {
            selectedSkinId = ServiceHelper.getService().getRank();

            if (selectedSkinId > 0) {
                ServiceHelper.getService().registerResultCallback(GameState.personalInfo.getUserId(),
                        new AidlRequestCallback() {


                            @Override
                            public void onResult(ShopFourDSkinListRsp response) throws RemoteException {
                                // Responses with any code other than 200 are ignored.
                                if (response.code == 200) {
                                    for (int i = 0; i < response.getData().size(); i++) {
                                        ShopFourDSkinListRsp.DataBean item = response.getData().get(i);
                                        // An item matches only when its buy status is 1 and its id
                                        // equals the selected id. For example, with selectedSkinId
                                        // 7, only item 7 with buy status 1 is loaded.
                                        if (item.getBuyStatus() == 1 && selectedSkinId == item.getId()) {
                                            DynamicJsonSkinMgr
                                                    .getInstance()
                                                    .loadSkin(GameState.sessionId, item.getItemUrl());
                                            return;
                                        }
                                    }

                                    return;
                                }
                            }

                            @Override
                            public void onComplete() throws RemoteException {

                            }
                        });
            }
        }catch (RemoteException re) {
            // A failed remote call is only printed, and no skin is loaded.
            re.printStackTrace();
        }
    }
}
