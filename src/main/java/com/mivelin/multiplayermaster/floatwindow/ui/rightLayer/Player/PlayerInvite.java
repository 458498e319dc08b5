/*
 * Shows the player's online friends in a pull-to-refresh list and lets the player invite each one
 * into the current room. Construction creates the shared lists, registers with the event bus and
 * inflates the layout. loadFriendRequest fetches the friend list, and handleFriendList or
 * handleLoadError handles the result on the main thread. The adapter keeps its own copy of the
 * rows, filled by updateList; tapping a row's button calls joinRoom through the service, with a
 * callback that flips that row's sending and sent flags and posts the shared refreshEvent, which
 * onEventMainThread receives on the main thread to redraw. sentUserIds keeps invited user ids
 * across reloads so those rows still show as sent.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.aidllibrary.IMessageCallback;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.bean.PlayerInviteBean;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.view.XListView;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PlayerInvite extends FrameLayout implements XListView.XListViewListener {
    private InviteAdapter adapter;
    private View contentView;
    private Context context;
    private List<PlayerInviteBean> inviteList;
    private XListView listView;
    private ProgressBar progressBar;
    private RelativeLayout noNetworkLayer;
    private RelativeLayout noFriendLayer;
    /**
     * Used as a set of invited user ids, each key mapping to itself; filled when an invite
     * succeeds and read by handleFriendList so a reload keeps those rows marked sent.
     */
    private HashMap<Integer, Integer> sentUserIds;
    /**
     * One marker instance, posted after every invite callback so the list redraws through
     * onEventMainThread.
     */
    private InviteRefreshEvent refreshEvent;

    public PlayerInvite(Context context) {
        super(context);
        // Stored before initData because initView inflates the layout and the adapter inflates its
        // rows through this context.
        this.context = context;
        initData();
    }

    public PlayerInvite(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initData();
    }

    public PlayerInvite(Context context, AttributeSet attrs, int defStyleAttrs){
        super(context, attrs, defStyleAttrs);
        this.context = context;
        initData();
    }

    @TargetApi(21)
    public PlayerInvite(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes){
        super(context, attrs, defStyleAttrs, defStyleRes);
        this.context = context;
        initData();
    }

    /**
     * Rebuilds the rows from a friend-list reply. The refresh header stops and the no-friend layer
     * is hidden first; it is shown again at the end if no online friend was kept or the service is
     * not connected. A reply whose code is not 200 leaves inviteList and the adapter rows as they
     * were.
     */
    void handleFriendList(FriendListInfo userList){
        Logger2.log("---kpw---"+userList.toString());
        listView.stopRefresh();
        noFriendLayer.setVisibility(View.GONE);
        if (userList.getCode() == 200) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // Cleared only on a 200 reply, so the old rows stay when the server reports another
            // code.
            inviteList.clear();
            Logger2.log("---kpw---"+userList.toString());
            // Only friends whose online status is exactly "1" become rows; friends with statuses
            // "1", "0", "1" give two rows.
            for(int i=0; i<userList.getData().size(); i++){
                PlayerInviteBean bean = new PlayerInviteBean();
                FriendListInfo.UserInfo userInfo = userList.getData().get(i);
                if (userInfo.getOnlineStatus().equals("1")) {
                    //在线条件
                    bean.setUrl(userInfo.getAvatarUrl());
                    bean.setUserId((int) userInfo.getUserId());
                    bean.setName(userInfo.getOnlineNickName());
                    bean.setHasSent(false);
                    // A friend invited before this reload keeps the sent state, so the invite
                    // button does not come back for them.
                    if (sentUserIds != null) {
                        if (sentUserIds.containsKey(bean.getUserId())) {
                            bean.setHasSent(true);
                        }
                    }
                    inviteList.add(bean);
                }
            }
            // The adapter holds a separate list, so rows change only through updateList;
            // notifyDataSetChanged then redraws them.
            adapter.updateList(inviteList);
            adapter.notifyDataSetChanged();
        }

        //如果没有好友,显示无好友提示
        if (inviteList.size() == 0 || !isConnected()) {
            // Reached after any reply, 200 or not, and also when rows exist but isConnected
            // returns false.
            noFriendLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure path of loadFriendRequest: shows a network-error toast and stops the refresh header;
     * the rows, progress bar and layers are left as they were.
     */
    void handleLoadError(Throwable throwable){
        ToastUtils.showShortText(AppContext.getApplication().getString(R.string.mm_network_error));
        listView.stopRefresh();
    }

    /**
     * Order matters: inviteList must exist before initView builds the adapter from it, and the bus
     * registration is what lets onEventMainThread receive InviteRefreshEvent posts.
     */
    private void initData(){
        refreshEvent = new InviteRefreshEvent();
        inviteList = new ArrayList<>();
        sentUserIds = new HashMap<>();
        EventBusUtils.registerSubscriber(this);
        initView();
    }

    private void initView(){
        contentView = LayoutInflater.from(this.context).inflate(R.layout.float_player_invite_view, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView = (XListView) contentView.findViewById(R.id.mm_float_player_invite_listview);
        progressBar = (ProgressBar) contentView.findViewById(R.id.float_player_invite_probar);
        noNetworkLayer = (RelativeLayout) contentView.findViewById(R.id.float_player_invite_no);
        noFriendLayer = (RelativeLayout) contentView.findViewById(R.id.float_player_invite_no_friend);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        // Copies the still-empty inviteList; rows arrive later through updateList.
        adapter = new InviteAdapter(inviteList);
        listView.setAdapter(adapter);
        initListeners();
    }

    /**
     * Returns false when getService returns null or the remote call throws RemoteException, so
     * callers treat both as offline.
     */
    private boolean isConnected(){
        boolean isConnected = false;

        try {
            if (ServiceHelper.getService() != null) {
                isConnected = ServiceHelper.getService().isConnected();
            }
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Requests the friend list for the player's own user id; the result is observed on the Android
     * main thread so handleFriendList and handleLoadError can change views.
     */
    public void loadFriendRequest(){
        Logger2.logFormat("marlo loadFriendRequest : %d",GameState.personalInfo.getUserId());
        FriendApi.getFriendList(GameState.personalInfo.getUserId(),1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(friendList -> handleFriendList(friendList), throwable -> handleLoadError(throwable));
    }

    /**
     * Redraws the rows from the invite list held now.
     */
    public void refresh() {
        // Redraws from the adapter's own copy, so it shows flag changes on beans already held; new
        // rows need updateList first.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadFriendRequest();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Acts only when isConnected is false: it swaps the list for the no-network layer and turns
     * off pull refresh; nothing in this class turns them back on.
     */
    public void showNoNetworkView(){
        if (!isConnected()) {
            noNetworkLayer.setVisibility(View.VISIBLE);
            listView.setPullRefreshEnable(false);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void initListeners() {

    }

    /**
     * ThreadMode.MAIN makes the bus deliver on the main thread, so the redraw runs on the UI
     * thread wherever the invite callback posted from.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(final InviteRefreshEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries no fields; only its class matters to the event bus.
     */
    class InviteRefreshEvent {

    }

    class InviteAdapter extends BaseAdapter {
        /**
         * The adapter's own list; the constructor and updateList copy bean references into it, so
         * rows share bean objects with inviteList but not the list itself.
         */
        private List<PlayerInviteBean> items = new ArrayList<>();
        public InviteAdapter(List<PlayerInviteBean> list) {
            super();
            items.addAll(list);
        }

        /**
         * Marks the row as sending and shows its spinner, then asks the service to invite the
         * friend through joinRoom. On success the row becomes sent and its id goes into
         * sentUserIds; on failure a toast shows and both flags go false. Each outcome posts
         * refreshEvent so getView redraws the row. An exception thrown while starting the call is
         * printed.
         */
        final void sendInvite(final int position, final InviteViewHolder holder, final View view) {
            try {
                items.get(position).setSending(true);
                holder.progressLayout.setVisibility(View.VISIBLE);
                ServiceHelper.getService().joinRoom(GameState.personalInfo.getUserId(),
                        items.get(position).getUserId(), "mulitplayer_invite_join",
                        ServiceHelper.getService().getAddress(), new IMessageCallback.InviteCallback() {
                            @Override
                            public void onSuccess() throws RemoteException {
                                items.get(position).setSending(false);
                                items.get(position).setHasSent(true);
                                // Recorded so the next handleFriendList reload still marks this
                                // friend as sent.
                                sentUserIds.put(items.get(position).getUserId(), items.get(position).getUserId());
                                ServiceHelper.sendParams("float_friend_invite", "float_friend_invite", "float_friend_invite");
                                EventBusUtils.postEvent(refreshEvent);
                            }

                            @Override
                            public void onFailure() throws RemoteException {
                                ToastUtils.showText(AppContext.getApplication().getResources().getString(R.string.float_player_invite_error),
                                        0);
                                items.get(position).setSending(false);
                                items.get(position).setHasSent(false);
                                EventBusUtils.postEvent(refreshEvent);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from every getView, so a recycled row view always invites the friend at the
         * position it now shows.
         */
        private void bindClickListener(final InviteViewHolder holder, final int position) {
            holder.acceptButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    sendInvite(position, holder, view);
                }
            });
        }

        /**
         * Replaces all rows with the beans of src; the caller must call notifyDataSetChanged
         * afterwards for the list to redraw.
         */
        public void updateList(List<PlayerInviteBean> src) {
            Logger2.logFormat("marlo float invite list size : %d", src.size());
            if (items != null) {
                items.clear();
            } else {
                items = new ArrayList<>();
            }
            items.addAll(src);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int id) {
            return (long) id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final InviteViewHolder holder;
            if (convertView == null) {
                holder = new InviteViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.float_player_invite_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.float_player_invite_name);
                holder.acceptButton = (Button) convertView.findViewById(R.id.float_player_invite_acceptBtn);
                holder.acceptedText = (TextView) convertView.findViewById(R.id.float_player_invite_acceptedText);
                holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.float_player_invite_item_probar);
                convertView.setTag(holder);
            } else {
                holder = (InviteViewHolder) convertView.getTag();
            }
            // 绑定点击事件
            bindClickListener(holder, position);
            holder.nameText.setText(items.get(position).getName());
            // Reset first because a recycled view may still show the spinner of the row it showed
            // before.
            holder.progressLayout.setVisibility(View.GONE);
            if (items.get(position).isSending()) {
                holder.acceptButton.setVisibility(View.GONE);
                holder.acceptedText.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
            }
            // This branch runs after the sending check; a sent row shows the sent state, and the
            // button is shown only for a row that is not still sending.
            if (items.get(position).isHasSent()) {
                holder.acceptButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.acceptedText.setVisibility(View.VISIBLE);
            } else if (!items.get(position).isSending()) {
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.acceptedText.setVisibility(View.GONE);
            }
            return convertView;
        }

        class InviteViewHolder {
            TextView nameText;
            Button acceptButton;
            TextView acceptedText;
            RelativeLayout progressLayout;
        }

    }

}
