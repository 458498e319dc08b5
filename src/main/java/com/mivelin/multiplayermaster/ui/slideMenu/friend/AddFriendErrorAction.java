/*
 * Error handler for a friend request. It ignores the error object and hides the progress on the
 * fragment's current options dialog, which stays open. It then shows a short network-error toast.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class AddFriendErrorAction implements rx.functions.Action1 {
    private final AddFriendFragment fragment;

    private AddFriendErrorAction(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AddFriendFragment fragment) {
        return new AddFriendErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.loadingDialog.hideProgress();
        ToastUtils.showShortText(AppContext.getApplication().getString(R.string.mm_network_error));
    }
}
