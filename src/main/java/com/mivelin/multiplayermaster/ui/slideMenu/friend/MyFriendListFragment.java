/*
 * Shows the signed-in user's friend list, lets the user search it, open a chat or delete a friend,
 * and shows a badge with the count of pending friend requests. onCreateView inflates rootView,
 * then onActivityCreated wires views and an empty FriendAdapter before the first load, because
 * loading, listeners and the badge all use those views. Each load, whether first or from
 * pull-to-refresh, fetches the list through FriendApi, turns each entry into a FriendInfo and
 * copies the result into both of the adapter's lists. Search runs through the adapter's Filter,
 * which fills the displayed list from the full list. Deleting goes from an options dialog to a
 * confirmation dialog to the API, then removes the friend from both adapter lists; friend-request
 * events from the event bus refresh the badge.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.LogUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.FriendOptionsDialog;
import com.mivelin.multiplayermaster.ui.dialog.NormalDialog;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.utils.im.FriendRequest;
import com.mivelin.multiplayermaster.utils.im.IMMessageReceiver;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.mivelin.multiplayermaster.utils.im.UnreadCounter;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.XListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendListFragment extends BaseFragment implements XListView.XListViewListener {

    XListView listView;
    View rootView;
    /**
     * The fragment's own copy of the last loaded list; the adapter gets copies of it, not this
     * object.
     */
    List<FriendInfo> friends = new ArrayList<>();
    FriendAdapter adapter = null;
    FriendOptionsDialog friendDialog = null;
    NormalDialog deleteDialog = null;

    private RelativeLayout newFriendLayout = null;//好友申请
    private RelativeLayout searchBar = null;
    RelativeLayout noMessageLayout = null;//消息

    EditText searchInput = null;//搜索输入框
    private ImageView clearSearchButton = null;//清除搜索按钮

    private TextView searchButton = null;//搜索按钮

    TextView newFriendCountText = null;//好友申请数量
    TextView newFriendCountMessageText = null;
    TextView noMessageText = null;
    private Button noFriendButton = null;
    private ProgressBar progressBar = null;
    /**
     * Stays -1 until initViews reads the stored friend-request count.
     */
    private int newFriendCount = -1;
    /**
     * Set to true when a private chat is opened from the options dialog; setChatStarted lets other
     * code reset it.
     */
    public boolean chatStarted = false;

    /**
     * Maps the online status and game status strings to the codes getStatusText shows: -1 offline,
     * 0 free, 1 gaming. For example, ("1", "1") gives 1, ("1", "0") gives 0, ("1", "7") also gives
     * 0, while ("0", anything), an empty status or "-1" give -1.
     */
    private int parseGameStatus(String status, String ghStatus) {
        int realStatus = 0;
        try {
            int defaultGame = -1;
            if (StringUtils.isEmpty(status) || status.equals("-1"))
                return -1;
            if (status.equals("1")) {

                // A null game status makes this string switch throw a NullPointerException, which
                // the catch below turns into -1.
                switch (ghStatus) {
                    case "0":
                        defaultGame = 0;
                        break;
                    case "1":
                        defaultGame = 1;
                        break;
                }

                // Only game status "1" changes the result; "0" and any unknown value leave it at
                // 0, so the friend shows as free.
                switch (defaultGame) {

                    case 1:
                        realStatus = 1;
                        break;

                }

            } else {
                realStatus = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            realStatus = -1;
        }
        return realStatus;
    }


    /**
     * Resources are read here once and handed to the delete dialog. The send action opens a
     * private chat keyed by the friend's id as a string, and it sets chatStarted even when the IM
     * instance is null. Any exception while building or showing the dialog is only printed.
     */
    private void showFriendDialog(FriendInfo friendInfo, int position) {
        Resources resources = getActivity().getResources();
        try {
            friendDialog = new FriendOptionsDialog(getActivity(), R.style.MyDefaultDialog)
                    .setName(friendInfo.nickName)
                    .setId(friendInfo.boxId)
                    .setDeleteText(getString(R.string.mm_friends_myfriend_list_dialog_deletefriend))
                    .setSendText(getString(R.string.mm_friends_myfriend_list_dialog_sendmessage))
                    .setSendClickListener(view -> {
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(getActivity(), "" + friendInfo.boxId, friendInfo.nickName);
                            IMUtils.refreshUserCache(friendInfo);
                        }
                        chatStarted = true;
                        friendDialog.dismiss();
                    })
                    .setDeleteClickListener(view -> showDeleteDialog(resources, friendInfo, position));

            friendDialog.setCancelCallback(() -> friendDialog.dismiss());

            friendDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirmation text formats the friend's nickname into a string resource. Confirming calls
     * deleteFriend with the same list position.
     */
    void showDeleteDialog(Resources resources, FriendInfo friendInfo, int position) {
        deleteDialog = NormalDialog.create(getActivity());
        deleteDialog.withTitle(resources.getString(R.string.mm_friends_dialog_delete_friend_title),
                resources.getColor(R.color.mm_friends_dialog_delete_friend_cancel_text),
                resources.getColor(R.color.mm_friends_dialog_delete_friend_title_bg), 18.0F)
                .withContent(String.format(resources.getString(R.string.mm_friends_dialog_delete_friend_content), friendInfo.nickName),
                        resources.getColor(R.color.mm_friends_dialog_item_text), 15.0F)
                .withCancelButton(resources.getString(R.string.mm_friends_dialog_delete_friend_cancel),
                        resources.getColor(R.color.mm_friends_dialog_delete_friend_cancel_button),
                        resources.getColor(R.color.mm_friends_dialog_delete_friend_cancel_text), 15.0F)
                .withOkButton(resources.getString(R.string.mm_friends_dialog_delete_friend_confirm),
                        resources.getColor(R.color.mm_friends_dialog_delete_friend_confirm_button),
                        resources.getColor(R.color.mm_friends_dialog_delete_friend_confirm_text), 15.0F)
                .withCancelListener(view -> deleteDialog.dismiss())
                .withOkListener(view -> deleteFriend(position))
                .show();
        // The options dialog is closed after the confirmation is shown, so only the confirmation
        // stays on screen.
        friendDialog.dismiss();
    }

    /**
     * The position indexes adapter.getFriends(), the displayed list, which may be a filtered
     * subset. On a failed request nothing changes and the user sees no message.
     */
    private void deleteFriend(int position) {
        FriendApi.deleteFriend(UserManager.getInstance().getUserId(), adapter.getFriends().get(position).boxId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> onFriendDeleted(position, resp),
                        throwable -> {
                            // errors are ignored
                        });
        // This runs as soon as the request is subscribed, before any response arrives.
        deleteDialog.dismiss();
    }

    /**
     * Acts only on code 200, and only while the view exists. The boxId is read before removal
     * because the position indexes the displayed list. The friend is then removed from the full
     * list by id, since positions differ while a filter is active. For example, with a filter
     * showing [B] over the full list [A, B, C], position 0 removes B from the displayed list and
     * index 1 from the full list.
     */
    void onFriendDeleted(int position, BaseFriendResp resp) {
        if (resp.getCode() == 200 && rootView != null) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
                        "" + adapter.getFriends().get(position).boxId);
            }
            UmengReporter.reportEvent("app_friend_delete");
            long boxId = adapter.getFriends().get(position).boxId;
            adapter.getFriends().remove(position);
            // The full list is copied first, because setAllFriends clears allFriends before
            // adding, so passing allFriends itself would empty it.
            List<FriendInfo> list = new ArrayList<>();
            list.addAll(adapter.getAllFriends());
            // Only the first entry with a matching id is removed.
            for (int i = 0; i < list.size(); i++) {
                if (boxId == list.get(i).boxId) {
                    list.remove(i);
                    break;
                }
            }
            adapter.setAllFriends(list);
            adapter.notifyDataSetChanged();
            // The empty-state view depends on the full list, not on the filtered rows.
            if (list.size() > 0) {
                noMessageLayout.setVisibility(View.GONE);
                return;
            }
            noMessageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps three lists. friends holds the rows shown and counted, allFriends holds the full set
     * from the last load, and filteredFriends is the filter's scratch output. The constructor
     * keeps the given list as friends and copies it into allFriends.
     */
    class FriendAdapter extends BaseAdapter {
        List<FriendInfo> friends = null;
        private List<FriendInfo> allFriends = null;
        private List<FriendInfo> filteredFriends = null;

        private Context context;

        public FriendAdapter(Context context, List<FriendInfo> friends) {
            this.friends = friends;
            allFriends = new ArrayList<FriendInfo>();
            filteredFriends = new ArrayList<FriendInfo>();
            allFriends.addAll(friends);
            this.context = context;

        }

        /**
         * Any code other than 0 or 1, including -1 from parseGameStatus, is shown as offline.
         */
        private String getStatusText(int status) {
            String statusText;
            switch (status) {
                case 0:
                    statusText = getString(R.string.mm_friends_myfriend_list_free);
                    break;
                case 1:
                    statusText = getString(R.string.mm_friends_myfriend_list_gaming);
                    break;
                default:
                    statusText = getString(R.string.mm_friends_myfriend_list_offline);
                    break;
            }
            return statusText;
        }

        private FriendFilter filter;

        /**
         * Creates one filter lazily and reuses it on later calls.
         */
        public Filter getFilter() {
            if (filter == null) {
                filter = new FriendFilter();
            }
            return filter;
        }

        /**
         * Looks the position up in allFriends, not in the displayed list; getItem uses this.
         */
        public FriendInfo getFriend(int position) {
            return allFriends != null ? allFriends.get(position):null;
        }

        /**
         * Copies into the existing list object, so getCount and the filter keep using the same
         * reference.
         */
        public void setFriends(List<FriendInfo> friends) {
            this.friends.clear();
            this.friends.addAll(friends);
        }

        public List<FriendInfo> getFriends() {
            return this.friends;
        }

        /**
         * Clears before adding, so the argument must not be allFriends itself.
         */
        public void setAllFriends(List<FriendInfo> friends) {
            this.allFriends.clear();
            this.allFriends.addAll(friends);
        }

        public List<FriendInfo> getAllFriends() {
            return this.allFriends;
        }

        @Override
        public int getCount() {
            return friends != null ? friends.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getFriend(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids are not stable across filtering or deletion.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Rows are reused through a ViewHolder stored in the view's tag. Each bind sets the name,
         * status, gaming panel, VIP badge and avatar from friends at this position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.mm_friend_myfriend_list_item,
                                null);
                holder = new ViewHolder();

                holder.nameText = (TextView) view.findViewById(R.id.mm_friend_myfriend_list_name);
                holder.statusText = (TextView) view.findViewById(R.id.mm_friend_myfriend_list_online);
                holder.avatarView = (HexagonIconView) view.findViewById(R.id.mm_friend_myfriend_list_item_hexagon);
                holder.gamingLayout = (RelativeLayout) view.findViewById(R.id.mm_friend_gaming_rl);
                holder.roomText = (TextView) view.findViewById(R.id.mm_redblue_friend_gaming_room);
                holder.joinButton = (Button) view.findViewById(R.id.mm_friend_join_btn);

                holder.vipLayout = (RelativeLayout) view.findViewById(R.id.mm_friend_head_vip);
                holder.vipImage = (ImageView) view.findViewById(R.id.mm_friend_head_vip_img);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (holder != null) {
                // The nickname becomes a spannable so the matched search text can be colored.
                SpannableStringBuilder builder = new SpannableStringBuilder(friends.get
                        (position).nickName);
                ForegroundColorSpan redSpan = null;
                // The highlight uses the current text of the search box, compared without case.
                // For example, with the nickname "Alice" and the input "li", indexOf gives 1, so
                // characters 1 to 3 are colored.
                if (searchInput != null && !searchInput.getText().equals("")
                        && friends.get(position).nickName.toLowerCase().contains
                        (searchInput.getText().toString().toLowerCase
                                ())) {

                    // If the span range fails, the exception is printed and the name is shown
                    // without color.
                    try {
                        redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.mm_friends_dialog_item_confirm_bg));
                        builder.setSpan(redSpan,
                                friends.get(position).nickName.toLowerCase
                                        ().indexOf(searchInput.getText().toString().toLowerCase
                                                ()),
                                friends.get(position).nickName.toLowerCase
                                        ().indexOf(searchInput.getText().toString().toLowerCase
                                                ())
                                        + searchInput.getText().toString().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                final ViewHolder finalHolder = holder;
                // Picasso holds targets weakly. Storing this target in the avatar's tag keeps a
                // strong reference to it, and lets a later bind of the same recycled row cancel
                // it.
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        finalHolder.avatarView.setBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        finalHolder.avatarView.setBitmap(null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        finalHolder.avatarView.setBitmap(null);
                    }
                };

                holder.nameText.setText(builder);
                holder.statusText.setText(getStatusText(friends.get(position).game));
                // The gaming panel shows only for status 1.
                holder.gamingLayout.setVisibility(friends.get(position).game == 1 ? View.VISIBLE : View.GONE);
                holder.vipLayout.setVisibility(friends.get(position).vipLevel != 0 ? View.VISIBLE : View.GONE);

                // Levels 1 to 4 each map to a badge drawable. Other non-zero levels show the
                // layout without setting an image here.
                if (holder.vipLayout.getVisibility() == View.VISIBLE) {
                    switch (friends.get(position).vipLevel) {
                        case 1:
                            holder.vipImage.setImageResource(R.drawable.mm_vip_head_v1);
                            break;
                        case 2:
                            holder.vipImage.setImageResource(R.drawable.mm_vip_head_v2);
                            break;
                        case 3:
                            holder.vipImage.setImageResource(R.drawable.mm_vip_head_v3);
                            break;
                        case 4:
                            holder.vipImage.setImageResource(R.drawable.mm_vip_head_v4);
                            break;
                    }
                }

                // The room text and join listener are set only for friends in game whose game info
                // is present.
                if (friends.get(position).game == 1 && friends.get(position).getGames()!=null) {
                    holder.roomText.setText(friends.get(position).getGames().creatorId + "");
                    holder.joinButton.setOnClickListener(FriendJoinClickListener.create(this, position));
                }
                // Cancels the load started by this row's previous bind, so an older avatar cannot
                // replace the new one.
                Object oldTarget = holder.avatarView.getTag();
                if (oldTarget instanceof Target) {
                    Picasso.with(context).cancelRequest((Target) oldTarget);
                }
                // With no avatar URL, the default image loads into an anonymous target that is not
                // stored in the tag.
                if (StringUtils.isEmpty(friends.get(position).avatarUrl)) {
                    Picasso.with(context).load(R.drawable.avarta_default_big).transform(new
                            RoundedTransform
                            (0.0F))
                            .placeholder(R.drawable.avarta_default_big).error(R.drawable
                            .avarta_default_big).into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            finalHolder.avatarView.setBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            finalHolder.avatarView.setBitmap(null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            finalHolder.avatarView.setBitmap(null);
                        }
                    });
                } else {
                    holder.avatarView.setTag(target);
                    Picasso.with(context).load(friends.get(position).avatarUrl)
                            .transform(new RoundedTransform(0.0F))
                            .placeholder(R.drawable.avarta_default_big).error(R.drawable
                            .avarta_default_big)
                            .into((Target) holder.avatarView.getTag());
                }
            }
            return view;
        }

        /**
         * Android runs performFiltering on a worker thread and publishResults on the UI thread.
         */
        class FriendFilter extends Filter {

            private String lastKeyword;

            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                lastKeyword = keyword.toString();
                FilterResults results = new FilterResults();

                if (keyword != null && keyword.length() != 0) {
                    //results is the result of searching
                    filteredFriends.clear();

                    for (FriendInfo friend : allFriends) {
                        if (friend.nickName.toLowerCase().contains(keyword.toString().toLowerCase()) ||
                                String.valueOf(friend.boxId).equals(keyword.toString().trim().toLowerCase())) {
                            filteredFriends.add(friend);
                        }
                    }
                } else {
                    filteredFriends.clear();
                    filteredFriends.addAll(allFriends);
                }
                // The results point at the shared filteredFriends list, not at a copy.
                results.values = filteredFriends;
                return results;
            }

            @Override
            protected void publishResults(CharSequence keyword, FilterResults results) {
                friends.clear();
                friends.addAll((List<FriendInfo>) results.values);
                if (friends.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    friends.addAll(allFriends);
                    notifyDataSetChanged();
                }
            }

        }

        class ViewHolder {
            TextView nameText;
            TextView statusText;
            HexagonIconView avatarView;
            RelativeLayout gamingLayout;
            TextView roomText;
            Button joinButton;
            RelativeLayout vipLayout;
            ImageView vipImage;
        }
    }

    /**
     * Looks up all views, turns on pull-to-refresh but not load-more, and attaches an empty
     * adapter that loadFriends fills. The message-count badge is looked up in the activity's view,
     * not in rootView. Both badges show only when the stored request count is above 0.
     */
    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.mm_friends_listview);
        newFriendLayout = (RelativeLayout) rootView.findViewById(R.id.mm_friend_friendlist_newfriend_rl);
        newFriendCountText = (TextView) rootView.findViewById(R.id.mm_friend_myfriend_list_newfriend_num);
        newFriendCountMessageText = (TextView) getActivity().findViewById(R.id.mm_friend_myMessage_newfriend_num);
        searchInput = (EditText) rootView.findViewById(R.id.mm_friend_myfriend_list_search);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.mm_friend_myfriend_list_search_delete);
        searchButton = (TextView) rootView.findViewById(R.id.mm_friends_friendlist_search_button);
        noMessageText = (TextView) rootView.findViewById(R.id.friends_no_message_tv);
        noFriendButton = (Button) rootView.findViewById(R.id.friends_no_friend_btn);
        noMessageLayout = (RelativeLayout) rootView.findViewById(R.id.mm_friends_no_message);
        progressBar = (ProgressBar) rootView.findViewById(R.id.friend_progress_bar);
        clearSearchButton.setVisibility(View.GONE);
        noMessageLayout.setVisibility(View.GONE);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new FriendAdapter(getActivity(), new ArrayList<FriendInfo>());
        listView.setAdapter(adapter);
        newFriendCount = ShareConfig.getFriendRequest();
        if (newFriendCount > 0) {
            newFriendCountText.setVisibility(View.VISIBLE);
            newFriendCountText.setText(String.valueOf(newFriendCount));
            newFriendCountMessageText.setVisibility(View.VISIBLE);
            newFriendCountMessageText.setText(String.valueOf(newFriendCount));
        } else {
            newFriendCountText.setVisibility(View.GONE);
            newFriendCountMessageText.setVisibility(View.GONE);
        }

    }


    /**
     * The request is handed to addSubscription, and its result is observed on the main thread. On
     * failure a network-error toast is shown.
     */
    private void loadFriends() {
        addSubscription(
                FriendApi.getFriendList(UserManager.getInstance().getUserId(), 2)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(info -> onFriendListLoaded(info),
                                throwable -> {
                                    LogUtils.d("Fail", "-9999");
                                    ToastUtils.showShortText(getActivity().getString(R.string.mm_network_error));
                                    // On failure the refresh spinner stops and the loading bar
                                    // from showLoading is hidden.
                                    listView.stopRefresh();
                                    hideLoading();
                                })
        );
    }

    /**
     * Ignored once the view is gone. On code 200 each entry becomes a FriendInfo, with the user id
     * cast to int and the game status mapped by parseGameStatus, and both adapter lists are
     * replaced. This drops any filter that was active. An empty list shows the no-friend message.
     */
    void onFriendListLoaded(FriendListInfo info) {
        if (rootView != null) {
            listView.stopRefresh();
            hideLoading();
            if (info.getCode() == 200) {
                LogUtils.d("Success", "" + info.getCode());
                friends.clear();
                for (int i = 0; i < info.getData().size(); i++) {
                    FriendInfo friend = new FriendInfo();
                    FriendListInfo.UserInfo userInfo = (FriendListInfo.UserInfo) info.getData().get(i);
                    friend.avatarUrl = userInfo.getAvatarUrl();
                    friend.boxId = (int) userInfo.getUserId();
                    friend.nickName = userInfo.getOnlineNickName();
                    friend.game = parseGameStatus(userInfo.getOnlineStatus(), userInfo.getStatus());
                    friend.setGame(userInfo.getGame());
                    friend.vipLevel = userInfo.getVipLevel();
                    friends.add(friend);
                }
                adapter.setFriends(friends);
                adapter.setAllFriends(friends);
                adapter.notifyDataSetChanged();
                if (friends.size() > 0) {
                    noMessageLayout.setVisibility(View.GONE);
                } else {
                    noMessageLayout.setVisibility(View.VISIBLE);
                    noMessageText.setText(getActivity().getResources().getString(R.string.friends_no_friend));
                }
            } else {
                // Any other code clears only the fragment's own list, since the adapter holds
                // copies, and shows the network-failure message.
                LogUtils.d("Fail", "" + info.getCode());
                friends.clear();
                adapter.notifyDataSetChanged();
                noMessageLayout.setVisibility(View.VISIBLE);
                noMessageText.setText(getActivity().getResources().getString(R.string.mm_friend_network_fail));
            }
        }
    }

    /**
     * Wires row taps, the friend-request entry, search, clear, the text watcher and the add-friend
     * button. It must run after initViews has found these views.
     */
    private void bindListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the list header
            if (position != 0) {
                try {
                    showFriendDialog(adapter.getFriends().get(position - 1), position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        newFriendLayout.setOnClickListener(view -> {
            // Resets both stored request counters to 0 and hides both badges before opening the
            // new-friend screen with request code 900.
            UnreadCounter.getInstance().setCount(0);
            IMMessageReceiver.saveFriendRequestCount(0);
            newFriendCountText.setVisibility(View.GONE);
            newFriendCountMessageText.setVisibility(View.GONE);
            getActivity().startActivityForResult(new Intent(getActivity(), NewFriendActivity.class), 900);
        });
        clearSearchButton.setOnClickListener(view -> {
            // Filtering with an empty string restores the full list.
            searchInput.setText("");
            adapter.getFilter().filter("");
            hideKeyboard();
        });
        searchButton.setOnClickListener(view -> {
            if (searchInput != null) {
                UmengReporter.reportFriendSearchLocal("app_friend_search_local_friend");
                adapter.getFilter().filter(searchInput.getText().toString());
            }
            hideKeyboard();
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Pull-to-refresh is allowed only while the search box is empty.
                if (editable.length() == 0) {
                    clearSearchButton.setVisibility(View.GONE);
                    listView.setPullRefreshEnable(true);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    listView.setPullRefreshEnable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        noFriendButton.setOnClickListener(view ->
                getActivity().startActivity(new Intent(getActivity(), MyAddFriendActivity.class)));
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: views and the adapter must exist before the loading bar, the first
        // load and the listeners use them.
        initViews();
        showLoading();
        loadFriends();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for event-bus events such as FriendRequest.
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mm_fragment_friends_list, container, false);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendRequest message) {
        newFriendCountText.setVisibility(View.VISIBLE);
        newFriendCountText.setText(String.valueOf(ShareConfig.getFriendRequest()));
        newFriendCountMessageText.setVisibility(View.VISIBLE);
        newFriendCountMessageText.setText(String.valueOf(ShareConfig.getFriendRequest()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The keyboard is hidden only when the input method is active and a view has focus.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The null check covers calls made before initViews has found the bar.
     */
    public void showLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void setChatStarted(boolean started) {
        chatStarted = started;
    }

    public void hideLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

}
