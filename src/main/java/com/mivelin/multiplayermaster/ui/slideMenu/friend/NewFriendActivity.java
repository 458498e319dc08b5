/*
 * Shows the list of users returned by FriendApi.getFriendList, lets the user search it, and lets
 * them accept or refuse each entry. onCreate builds the adapter over an empty list, then
 * loadFriendList fetches data. Its handler copies that data into both the adapter's visible items
 * and its full allItems list. Searching runs FriendFilter over allItems and replaces the visible
 * items with the matches. Accept and refuse send a request, flag the row locally at once, and
 * reload the list when the server answers with code 200. A successful accept also sets
 * resultChanged, which makes finish return RESULT_OK.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.FriendItem;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.CircleTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.XListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友列表
 */
public class NewFriendActivity extends BaseActivity {

    private Button backBtn;
    private Button addFriendBtn;
    private EditText searchInput;
    private XListView friendList;
    private ImageView clearSearchBtn;
    private TextView searchBtn;
    private FriendAdapter adapter;
    private RelativeLayout emptyLayout;

    /**
     * Holds the latest fetched data. The adapter keeps its own copies, so changing this list alone
     * does not change the screen.
     */
    private List<FriendItem> friends = new ArrayList<FriendItem>();

    /**
     * Set in onAcceptSuccess and read by finish to report RESULT_OK to the caller.
     */
    public boolean resultChanged = false;


    /**
     * Keeps two lists of the data: items is what the list shows and may be a filtered subset,
     * while allItems is the full set that every filtering pass starts from.
     */
    class FriendAdapter extends BaseAdapter {

        private Context context;
        private FriendFilter filter;

        /**
         * This is the list passed to the constructor. It is cleared and refilled in place and
         * never replaced, so the caller's list shows the same contents.
         */
        private List<FriendItem> items = null;
        private List<FriendItem> allItems = null;
        /**
         * Reused by each filtering pass and handed out as the filter result; publishResults copies
         * its contents into items.
         */
        private List<FriendItem> filteredItems = null;

        public FriendAdapter(Context context, List<FriendItem> items) {
            this.context = context;
            allItems = new ArrayList<FriendItem>();
            filteredItems = new ArrayList<FriendItem>();
            this.items = items;
            allItems.addAll(items);
        }


        /**
         * Created on first use and then reused, so repeated searches share one filter.
         */
        public Filter getFilter() {
            if (filter == null) {
                filter = new	FriendFilter();
            }
            return filter;
        }

        public FriendItem getFriend(int index) {
            return items!= null ? items.get(index) : null;
        }

        public void setItems(List<FriendItem> items) {
            // Copies before clearing because callers pass items itself, as the accept and refuse
            // handlers do. Clearing first would empty the source and leave the list blank.
            List<FriendItem> copy = new ArrayList<FriendItem>(items);
            this.items.clear();
            this.items.addAll(copy);
        }

        public void setAllItems(List<FriendItem> items) {
            // Same copy-then-clear order as setItems, so that passing allItems itself keeps its
            // contents.
            List<FriendItem> copy = new ArrayList<FriendItem>(items);
            this.allItems.clear();
            this.allItems.addAll(copy);
        }

        @Override
        public int getCount() {
            return items!= null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getFriend(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class FriendViewHolder {
            TextView nameText;
            TextView tipsText;
            TextView acceptedText;
            Button acceptBtn;
            TextView refusedText;
            Button refuseBtn;
            HexagonIconView avatarView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mm_friend_newfriend_list_item, null);
                holder = new FriendViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.mm_friend_newfriend_list_name);
                holder.tipsText = (TextView) convertView.findViewById(R.id.mm_friend_newfriend_list_tips);
                holder.acceptedText = (TextView) convertView.findViewById(R.id.mm_friend_newfriend_list_item_acceptedText);
                holder.acceptBtn = (Button) convertView.findViewById(R.id.mm_friend_newfriend_list_item_acceptBtn);
                holder.refusedText = (TextView) convertView.findViewById(R.id.mm_friend_newfriend_list_item_refuseedText);
                holder.refuseBtn = (Button) convertView.findViewById(R.id.mm_friend_newfriend_list_item_refuseBtn);
                holder.avatarView = (HexagonIconView) convertView.findViewById(R.id.mm_friend_newfriend_list_item_hexagon);
                convertView.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
            }

            bindAcceptClick(holder, position);
            bindRefuseClick(holder, position);
            // An accepted row shows the accepted label instead of the button. Both branches set
            // visibility, because a recycled row may still hold the other state.
            if (items.get(position).isAccepted()) {
                holder.acceptedText.setVisibility(View.VISIBLE);
                holder.acceptBtn.setVisibility(View.GONE);
            } else {
                holder.acceptedText.setVisibility(View.GONE);
                holder.acceptBtn.setVisibility(View.VISIBLE);
            }

            // 检索文字高亮
            SpannableStringBuilder nameTextBuilder = new SpannableStringBuilder(items.get(position).getNickName());
            // Highlights the first case-insensitive match of the search text in the nickname. For
            // example, nickname "DragonKing" with search "king" colors characters 6 to 10. If
            // setting the span throws, the exception is printed and the name is shown without a
            // highlight.
            if (searchInput != null && !searchInput.getText().equals("")) {
                if (items.get(position).getNickName().toLowerCase().contains(searchInput.getText().toString().toLowerCase())){
                    try {
                        nameTextBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mm_friends_dialog_item_confirm_bg)),
                                items.get(position).getNickName().toLowerCase().indexOf(searchInput.getText().toString().toLowerCase()),
                                items.get(position).getNickName().toLowerCase().indexOf(searchInput.getText().toString().toLowerCase()) + searchInput.getText().toString().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.nameText.setText(nameTextBuilder);
            final FriendViewHolder targetHolder = holder;
            // A recycled row may still have a pending avatar load for its old position; cancelling
            // that Target stops the old image from landing on this row.
            Object oldTarget = holder.avatarView.getTag();
            if (oldTarget instanceof Target) {
                Picasso.with(context).cancelRequest((Target) oldTarget);
            }
            // Without an avatar URL, the default image goes through the same circle transform, so
            // every avatar is drawn alike.
            if (org.apache.commons.lang3.StringUtils.isEmpty(items.get(position).getAvatarUrl())) {
                Picasso.with(context).load(R.drawable.avarta_default_big)
                    .transform(new CircleTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            targetHolder.avatarView.setBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            targetHolder.avatarView.setBitmap(null);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            targetHolder.avatarView.setBitmap(null);
                        }
                    });
            } else {
                // The Target is kept in the view's tag, so a later bind of this row can cancel it
                // and the view holds a reference to it while the request runs.
                holder.avatarView.setTag(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Logger.d("---dev---onBitmapLoaded");
                        targetHolder.avatarView.setBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Logger.d("---dev---onBitmapFailed");
                        targetHolder.avatarView.setBitmap(null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        Logger.d("---dev---onPrepareLoad");
                        targetHolder.avatarView.setBitmap(null);
                    }
                });

                Picasso.with(context).load(items.get(position).getAvatarUrl())
                    .transform(new CircleTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .into((Target) holder.avatarView.getTag());
            }

            return convertView;
        }

        /**
         * Set again on every getView, so the listener uses the row's current position.
         */
        private void bindAcceptClick(FriendViewHolder holder, final int position) {
            holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAcceptClick(position, holder, v);
                }
            });
        }

        /**
         * Does nothing while the list is empty. Otherwise it marks the row accepted at once
         * instead of waiting for the server; the response only triggers a reload. The user id is
         * narrowed to int for the API call.
         */
        final void onAcceptClick(int position, FriendViewHolder holder, View v) {
            if (items == null || items.size() == 0) {
                return;
            }
            NewFriendActivity.this.addSubscription(FriendApi.acceptFriend(UserManager.getInstance().getUserId(), (int)items.get(position).getUserId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onAcceptSuccess, Throwable::printStackTrace));
            items.get(position).setAccepted(true);
            setItems(items);
            for (int i = 0; i < allItems.size(); i++) {
                if (holder.nameText.equals(allItems.get(i).getNickName())) {
                    allItems.get(i).setAccepted(true);
                    break;
                }
            }
            setAllItems(allItems);
            notifyDataSetChanged();
        }

        /**
         * Runs on the main thread because of observeOn. resultChanged is set whatever code the
         * server returns, but only code 200 records the event and reloads the list from the
         * server.
         */
        private void onAcceptSuccess(BaseFriendResp baseFriendResp) {
            Logger.d("---dev---");
            resultChanged = true;
            if (baseFriendResp.getCode() == 200) {
                //埋点
                EventReporter2.onEvent("app_friend_accept_apply");
                loadFriendList();
            }
        }

        private void bindRefuseClick(FriendViewHolder holder, final int position) {
            holder.refuseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefuseClick(position, holder, v);
                }
            });
        }

        /**
         * Mirrors onAcceptClick but clears the accepted flag, so the accept button shows again. A
         * refusal never sets resultChanged.
         */
        final void onRefuseClick(int position, FriendViewHolder holder, View v) {
            if (items == null || items.size() == 0) {
                return;
            }
            NewFriendActivity.this.addSubscription(FriendApi.refuseFriend(UserManager.getInstance().getUserId(), (int)items.get(position).getUserId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onRefuseSuccess, Throwable::printStackTrace));
            items.get(position).setAccepted(false);
            setItems(items);
            for (int i = 0; i < allItems.size(); i++) {
                if (holder.nameText.equals(allItems.get(i).getNickName())) {
                    allItems.get(i).setAccepted(false);
                    break;
                }
            }
            setAllItems(allItems);
            notifyDataSetChanged();
        }

        private void onRefuseSuccess(BaseFriendResp baseFriendResp) {
            Logger.d("---dev---");
            if (baseFriendResp.getCode() == 200) {
                //埋点
                EventReporter2.onEvent("app_friend_refuse_apply");
                loadFriendList();
            }
        }


        class FriendFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    filteredItems.clear();
                    for (FriendItem friendItem : allItems) {
                        if (friendItem.getNickName().toLowerCase().contains(constraint.toString().toLowerCase())
                                || String.valueOf(friendItem.getUserId()).equals(constraint.toString().trim().toLowerCase())) {
                            filteredItems.add(friendItem);
                        }
                    }
                } else {
                    filteredItems.clear();
                    filteredItems.addAll(allItems);
                }

                results.values = filteredItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Logger.d("tester newFriend Search : %d", ((List<FriendItem>) results.values).size());
                items.clear();
                items.addAll((List<FriendItem>) results.values);
                if (items.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    items.addAll(allItems);
                    notifyDataSetChanged();
                }
            }
        }
    }

    final void onAddFriendClick(View v) {
        startActivity(new Intent(this, MyAddFriendActivity.class));
    }

    final void onBackClick(View v) {
        finish();
    }

    /**
     * Filtering runs asynchronously: the keyboard hides at once, and the list updates later when
     * publishResults runs.
     */
    void onSearchClick(View v) {
        if (searchInput != null) {
            adapter.getFilter().filter(searchInput.getText().toString());
        }
        hideKeyboard();
    }

    /**
     * Clearing the text and filtering on "" brings back every entry; the text watcher then hides
     * this button.
     */
    private void onClearSearchClick(View v) {
        searchInput.setText("");
        adapter.getFilter().filter("");
        hideKeyboard();
    }

    /**
     * The response is delivered on the main thread. Success goes to showFriendList and any error
     * shows a network-error toast.
     */
    private void loadFriendList() {
        this.addSubscription(FriendApi.getFriendList(UserManager.getInstance().getUserId(), 0)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showFriendList, this::showNetworkError));
    }

    void showNetworkError(Throwable e) {
        ToastUtils.showShortText(getString(R.string.mm_network_error));
    }

    /**
     * Only code 200 changes anything; other codes leave the current list as it is. Each entry is
     * rebuilt from the server's avatar URL, user id and online nickname. Both adapter lists get
     * the new data, so a later search sees it, and any filter in effect is dropped until the next
     * search.
     */
    void showFriendList(FriendListInfo info) {
        if (info.getCode() == 200) {
            friends.clear();
            for (int i = 0; i < info.getData().size(); i++) {
                FriendItem friendItem = new FriendItem();
                FriendListInfo.UserInfo user = info.getData().get(i);
                friendItem.setAvatarUrl(user.getAvatarUrl());
                friendItem.setUserId(user.getUserId());
                friendItem.setNickName(user.getOnlineNickName());
                friends.add(friendItem);
            }
            adapter.setItems(friends);
            adapter.setAllItems(friends);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter starts over an empty list, so the empty layout shows until data arrives.
     * Pull-to-load and pull-to-refresh are turned off, so fetches happen only in onCreate and
     * after a successful accept or refuse.
     */
    private void initViews() {
        friendList = (XListView) findViewById(R.id.mm_friend_newfriend_list);
        addFriendBtn = (Button) findViewById(R.id.mm_friends_newfriends_title_add_friends);
        searchInput = (EditText) findViewById(R.id.mm_friend_newfriends_list_search);
        clearSearchBtn = (ImageView) findViewById(R.id.mm_friend_newfriends_list_search_delete);
        searchBtn = (TextView) findViewById(R.id.mm_friends_newfriend_search_button);
        emptyLayout = (RelativeLayout) findViewById(R.id.friends_newfriend_no_message);
        friendList.setPullLoadEnable(false);
        friendList.setPullRefreshEnable(false);
        clearSearchBtn.setVisibility(View.GONE);
        adapter = new FriendAdapter(this, new ArrayList<FriendItem>());
        friendList.setAdapter(adapter);
        friendList.setEmptyView(emptyLayout);
        backBtn = (Button) findViewById(R.id.mm_friend_newfriend_title_backBt);

    }

    private void bindListeners() {
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        addFriendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddFriendClick(v);
            }
        });

        clearSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearSearchClick(v);
            }
        });

        searchBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSearchClick(v);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is visible only while the search box has text.
                if (s.length() == 0) {
                    clearSearchBtn.setVisibility(View.GONE);
                } else {
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * When the input method is active, hides the keyboard from the window of the currently focused
     * view.
     */
    private void hideKeyboard() {
        if (((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        // initViews must run first, because loadFriendList's handler uses adapter and
        // bindListeners uses the views that initViews finds.
        initViews();
        loadFriendList();
        bindListeners();
    }


}
