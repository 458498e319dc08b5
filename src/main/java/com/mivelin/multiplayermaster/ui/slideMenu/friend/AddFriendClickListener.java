/*
 * Click handler for the send button in the add-friend dialog. It shows progress on the fragment's
 * current dialog and sends a friend request for the captured search result. The reply goes to
 * AddFriendSuccessAction and any error goes to AddFriendErrorAction.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.user.UserManager;

final class AddFriendClickListener implements View.OnClickListener {
    private final AddFriendFragment fragment;
    private final AddFriendFragment.SearchResultItem item ;

    private AddFriendClickListener(AddFriendFragment fragment,AddFriendFragment.SearchResultItem item) {
        this.fragment = fragment;
        this.item=item;
    }

    public static View.OnClickListener create(AddFriendFragment fragment, AddFriendFragment.SearchResultItem item) {
        return new AddFriendClickListener(fragment,item);
    }

    @Override
    public void onClick(View v) {
        fragment.loadingDialog.showProgress();
        // The request carries the logged-in user's id and the target's id, which the cast narrows
        // from long to int. observeOn moves both callbacks to the main thread because both of them
        // touch the dialog and views.
        fragment.addSubscription(FriendApi.applyFriend(UserManager.getInstance().getUserId(),(int)item.getUserId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AddFriendSuccessAction.create(fragment,item), AddFriendErrorAction.create(fragment))
        );
    }
}
