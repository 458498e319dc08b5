/*
 * Handles the server's reply to a friend request, choosing what to do by the reply code. Code 200
 * sends a custom RongIM private message from the current user to the requested user, shows a
 * confirmation dialog and closes the options dialog. Codes -201, -202 and -203 each show their own
 * toast, and any other code shows the network-error toast.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.dialog.NormalDialog;

import io.rong.imkit.rongim.RongImSendMessageUtils;

final class AddFriendSuccessAction implements rx.functions.Action1 {
    private final AddFriendFragment fragment;
    private final AddFriendFragment.SearchResultItem item ;

    private AddFriendSuccessAction(AddFriendFragment fragment,AddFriendFragment.SearchResultItem item) {
        this.fragment = fragment;
        this.item=item;
    }

    public static rx.functions.Action1 create(AddFriendFragment fragment, AddFriendFragment.SearchResultItem item) {
        return new AddFriendSuccessAction(fragment,item);
    }

    @Override
    public void call(Object o) {
        // The cast assumes the request emits a BaseFriendResp; any other type throws
        // ClassCastException here.
        BaseFriendResp baseFriendResp=(BaseFriendResp)o;
        com.orhanobut.logger.Logger.i("---jkl---"+baseFriendResp.toString());
        // Progress is hidden for every code, but only the 200 branch dismisses the options dialog.
        // For all other codes the dialog stays open.
        fragment.loadingDialog.hideProgress();
        if(baseFriendResp.getCode()==200){
            // Both ids are passed as decimal strings. The sender id is read from the stored user
            // object, not from getUserId on the manager as in AddFriendClickListener.
            RongImSendMessageUtils.sendPrivateCustomMessage("mulitplayer_request_friend",String.valueOf(UserManager.getInstance().getUser().getUserId()),"",String.valueOf(item.getUserId()),null);
            NormalDialog normalDialog=NormalDialog.create(fragment.getActivity());
            normalDialog.withTransparentTitle(true)
                    .withIcon(fragment.getActivity().getResources().getDrawable(R.drawable.mm_friend_dialog_add_friend_request))
                    .withContent(fragment.getActivity().getResources().getString(R.string.mm_friends_addfriend_search_send_add), fragment.getActivity().getResources().getColor(R.color.mm_friends_dialog_item_text), 15F)
                    .withOkEnabled(true)
                    .withOkButton(fragment.getActivity().getResources().getString(R.string.confirm_txt),
                            fragment.getActivity().getResources().getColor(R.color.mm_friends_dialog_item_confirm_bg),
                            fragment.getActivity().getResources().getColor(R.color.mm_friends_dialog_item_confirm_text), 15F)
                    .withOkListener(DismissDialogListener.create(normalDialog))
                    .show();
            // This runs after the confirmation is shown, so the options dialog closes beneath it.
            fragment.loadingDialog.dismiss();
        }
        else if(baseFriendResp.getCode()==-201){
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.friends_add_friend_tips_201));
        }
        else if(baseFriendResp.getCode()==-202){
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.friends_add_friend_tips_202));
        }
        else if(baseFriendResp.getCode()==-203){
            ToastUtils.showShortText("You can add up to 200 friends");
        }
        else{
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.mm_network_error));
        }
    }
}
