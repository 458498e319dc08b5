/*
 * Shared success callback for the token request. On code 200 it stores the returned token in
 * UserManager and then calls IMUtils.connect2. The order matters because connect2 reads the token
 * from UserManager. Other codes do nothing.
 */
package com.mivelin.multiplayermaster.utils.im;

import com.mivelin.multiplayermaster.core.retrofit.model.IMTokenInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;

import rx.functions.Action1;

final class ImTokenAction implements Action1 {

    private static final ImTokenAction INSTANCE = new ImTokenAction();

    private ImTokenAction() {
    }


    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        IMTokenInfo rsp = (IMTokenInfo) obj;
        if (rsp.getCode() == 200) {
            UserManager.getInstance().setRongImToken(rsp.getResult().getPushToken().getToken());
            IMUtils.connect2();
        }
    }

}
