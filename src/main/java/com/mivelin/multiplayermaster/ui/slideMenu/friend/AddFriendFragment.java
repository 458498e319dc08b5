/*
 * Screen for finding users by name and sending them friend requests. onCreateView inflates the
 * layout, and onActivityCreated then wires the views and listeners. The small listener and action
 * classes in this package read and write the package-visible fields directly. A search asks the
 * server for pages of 20 rows, and SearchSuccessAction fills the shared results list that the
 * adapter shows. Paging continues through onLoadMore while canLoadMore and the list size allow it.
 * Tapping a row opens a FriendOptionsDialog kept in loadingDialog, which the request, success,
 * error and dismiss handlers all act on.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.FriendOptionsDialog;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.XListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends BaseFragment implements XListView.XListViewListener {
    private View rootView;
    /**
     * Current page, starting at 1. searchPage stores each requested page here and onLoadMore
     * increments it.
     */
    private int page=1;
    int startIndex;
    int rowCount;
    EditText searchEdit;
    private TextView searchButton;
    private ImageView clearButton;
    RelativeLayout emptyView;
    XListView resultList;
    SearchResultAdapter adapter;
    /**
     * This is the same list object the adapter holds. Adding to it or clearing it here or in the
     * action classes changes what the list shows after notifyDataSetChanged.
     */
    List<SearchResultItem> results;
    /**
     * Holds the FriendOptionsDialog most recently built by showAddDialog and is null until a row
     * is first tapped. The add-friend handlers act on whatever dialog it holds when they run.
     */
    FriendOptionsDialog loadingDialog;

    boolean canLoadMore=true;//Confirm whether to load more friends

    private void initViews(){
        // If onCreateView has not supplied a view, all setup is skipped and the view fields stay
        // null.
        if(rootView!=null){
            searchEdit=(EditText)rootView.findViewById(R.id.mm_friends_add_friend_search_edit);
            searchButton=(TextView) rootView.findViewById(R.id.mm_friends_add_friend_search_button);
            emptyView=(RelativeLayout) rootView.findViewById(R.id.friends_addfriend_no_message);
            clearButton=(ImageView)rootView.findViewById(R.id.mm_friend_addfriends_list_search_delete);
            resultList=(XListView) rootView.findViewById(R.id.mm_friend_addfriend_search_list);
            // Paging and pull-to-refresh start off. SearchSuccessAction turns paging on once a
            // first page holds 20 results.
            resultList.setPullLoadEnable(false);
            resultList.setPullRefreshEnable(false);
            resultList.setXListViewListener(this);
            // Hidden at first because the search box starts empty. The text watcher shows it once
            // text is typed.
            clearButton.setVisibility(View.GONE);
            results=new ArrayList<>();
            adapter=new SearchResultAdapter(getActivity(),results);
            resultList.setAdapter(adapter);
        }
    }

    /**
     * To request friend information by page.
     */
    void searchPage(int page){
        this.page=page;
        if(page>1){
            // Each page is 20 rows, so page 3 starts at (3-1)*20 = 40. Page 1, and any page number
            // below it, starts at 0.
            startIndex=(page-1)*20;
            rowCount=20;
        }
        else{
            startIndex=0;
            rowCount=20;
        }
        // Stops onLoadMore from starting another request until SearchSuccessAction sets this back
        // to true on a code-200 reply.
        canLoadMore=false;

        com.orhanobut.logger.Logger.i("---jkl----"+startIndex+"---rows"+rowCount);
        LoadingDialogHelper.showLoading(getActivity(),"Loading",null);
        // The query is the trimmed search text. The page number goes to SearchSuccessAction so it
        // can tell a fresh search from an appended page.
        addSubscription(FriendApi.searchFriends(
                searchEdit.getText().toString().trim(),
                startIndex,
                rowCount)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SearchSuccessAction.create(this, page), ErrorLogAction2.getInstance())
        );

    }

    /**
     * Shows the dialog for sending a friend request to the given search result.
     */
    void showAddDialog(SearchResultItem result){
        // Every call builds a new dialog and stores it in the shared field, replacing the
        // reference to any earlier one.
        loadingDialog = new FriendOptionsDialog(getActivity(),R.style.MyDefaultDialog);
        // The cast narrows the user id from long to int.
        loadingDialog.setId((int)result.getUserId());
        loadingDialog.setName(result.getNickName()).setSendText(getActivity().getResources().getString(R.string.mm_friends_addfriend_search_result_add))
                .setSendIcon(getActivity().getResources().getDrawable(R.drawable.mm_friend_dialog_add_friend))
                .setSendClickListener(AddFriendClickListener.create(this, result))
                .setCancelCallback(DismissCallback.create(this))
                .show();
    }

    /**
     * Set up button screening method, clear button monitoring method.
     */
    private void bindListeners(){
        // These fields exist only after initViews has run, so this method must run after it.
        searchButton.setOnClickListener(SearchClickListener.create(this));
        resultList.setOnItemClickListener(ItemClickListener.create(this));
        clearButton.setOnClickListener(ClearClickListener.create(this));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text. Clearing the text in code
                // also triggers this callback.
                if (s.length() == 0){
                    clearButton.setVisibility(View.GONE);
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * whent searching friends, hidden soft keyboard
     */
    final void hideKeyboard() {
        // The soft keyboard is hidden through the window token of the currently focused view, and
        // only when the input manager reports that it is active.
        if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The next page is requested only when at least one full page of 20 is loaded and no page
        // request is pending. For example, with 20 results on page 1, page becomes 2 and rows 20
        // to 39 are requested.
        if (results.size() >= 20 && canLoadMore) {
            page++;
            searchPage(page);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews needs the rootView set by onCreateView, and bindListeners needs the fields
        // that initViews sets, so this order matters.
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.mm_activity_addfriend_fragment,container,false);
        return rootView;
    }

    /**
     * Row adapter over the search results. It recycles row views through a ViewHolder and loads
     * each avatar with Picasso into a hexagon view.
     */
    class SearchResultAdapter extends BaseAdapter {
        private List<SearchResultItem> items;
        private Context context;
        public SearchResultAdapter(Context context,List<SearchResultItem> items) {
            this.items = items;
            this.context=context;
        }

        public SearchResultItem getItemAt(int position) {
            return items.get(position);
        }

        public void setItems(List<SearchResultItem> items){
            this.items=items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not follow a user from one search to the
            // next.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated once and its child views are cached in the tag. A
            // recycled view reuses that holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.mm_friend_addfriend_list_item,null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.mm_friend_addfriend_list_name);
                holder.avatarView= (HexagonIconView)convertView.findViewById(R.id.mm_friend_addfriend_list_item_hexagon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (getCount() > 0) {
                final ViewHolder finalHolder=holder;
                // Each bind gets a fresh Target. It writes the loaded bitmap into this row's
                // avatar view, and writes null while loading and on failure.
                Target target=new Target() {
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
                holder.nameView.setText(items.get(position).getNickName());

                // A recycled view may still have a request running for its earlier row. Cancelling
                // it stops that bitmap from landing in the row now shown.
                Object oldTarget=holder.avatarView.getTag();
                if(oldTarget instanceof Target){
                    Picasso.with(context).cancelRequest((Target)oldTarget);
                }
                // The tag also keeps the Target strongly reachable while Picasso loads, because
                // Picasso holds targets only weakly.
                holder.avatarView.setTag(target);
                // A null or empty URL loads the bundled default avatar, so every row goes through
                // the same Target path.
                if(org.apache.commons.lang3.StringUtils.isEmpty(items.get(position).getAvatarUrl())){
                    Picasso.with(context).load(R.drawable.avarta_default_big)
                            .transform(new RoundedTransform(0.0F))
                            .placeholder(R.drawable.avarta_default_big)
                            .error(R.drawable.avarta_default_big)
                            .into(target);
                }else{
                    holder.avatarView.setTag(target);
                    Picasso.with(context).load(items.get(position).getAvatarUrl())
                            .transform(new RoundedTransform(0.0F))
                            .placeholder(R.drawable.avarta_default_big)
                            .error(R.drawable.avarta_default_big)
                            .into((Target)holder.avatarView.getTag());
                }

            }
            return convertView;
        }
        class ViewHolder {
            TextView nameView;
            HexagonIconView avatarView;
        }
    }
    /**
     * Search result item class
     */
    class SearchResultItem{
        /**
         * Kept here as a long, but narrowed to int wherever it is sent to the server or set on the
         * dialog.
         */
        long userId;
        String avatarUrl;
        String nickName;

        public String getAvatarUrl() {
            return avatarUrl;
        }
        public void setUserId(long userId) {
            this.userId = userId;
        }
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
        public String getNickName() {
            return nickName;
        }
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userId;
        }
    }


}
