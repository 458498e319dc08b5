/*
 * Applies one page of friend-search results to the fragment. On code 200 it stops the list's
 * load-more spinner and reopens paging through canLoadMore. It then replaces the results on page 1
 * or appends them on later pages, and toggles the empty view. For any other code it only dismisses
 * the loading indicator.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

import com.mivelin.multiplayermaster.core.retrofit.model.SearchFriendInfo;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

final class SearchSuccessAction implements rx.functions.Action1 {
    private final AddFriendFragment fragment;
    /**
     * Holds the page number passed to searchPage, not a row position.
     */
    private final int position;

    private SearchSuccessAction(AddFriendFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static rx.functions.Action1 create(AddFriendFragment fragment, int position) {
        return new SearchSuccessAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        SearchFriendInfo searchFriendInfo=(SearchFriendInfo)o;
        LoadingDialogHelper.dismissLoading();
        if(searchFriendInfo.getCode()==200){
            fragment.resultList.stopLoadMore();
            fragment.canLoadMore=true;
            if(position==1){
                fragment.results.clear();
                // A first page with fewer than 20 docs means there is no further page, so
                // pull-to-load is turned off; exactly 20 docs turns it on. Later pages leave this
                // setting alone.
                if(searchFriendInfo.getData().getDocs().size()<20){
                    fragment.resultList.setPullLoadEnable(false);
                }
                else{
                    fragment.resultList.setPullLoadEnable(true);
                }
            }
            for(int i=0;i<searchFriendInfo.getData().getDocs().size();i++){
                // SearchResultItem is an inner class, so each item has to be created through the
                // fragment instance.
                AddFriendFragment.SearchResultItem result=fragment.new SearchResultItem();
                SearchFriendInfo.DataBean.DocsBean docsBean=searchFriendInfo.getData().getDocs().get(i);
                com.orhanobut.logger.Logger.i(docsBean.toString());
                result.setAvatarUrl(docsBean.getAvatarUrl());
                result.setUserId(docsBean.getUserId());
                result.setNickName(docsBean.getOnlineNickName());
                fragment.results.add(result);
            }
            if(fragment.results.size()>0){
                fragment.emptyView.setVisibility(View.GONE);
            }
            else{
                fragment.emptyView.setVisibility(View.VISIBLE);
                // An empty result list also turns off pull-to-load, so paging cannot start from an
                // empty list.
                fragment.resultList.setPullLoadEnable(false);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
