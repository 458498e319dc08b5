/*
 * Shows one main comment with its replies and lets the user post a reply to it. The main comment's
 * id, author and text come from intent extras, which onCreate reads before building the views
 * because initViews fills the header from them. Replies are fetched five at a time through
 * CommentApi and appended to the replies list, which is handed to the adapter, and the list's
 * load-more pull asks for the next page. Sending needs a ready, non-syncing core and otherwise
 * opens LoginActivity. A successful send clears the list and reloads from page 1.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.CommentListAdapter;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentApi;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentDetailModel;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.XListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BattleAllCommentActivity extends BaseActivity implements CommentListAdapter.OnCommentClickListener, XListView.XListViewListener {
    private Button backButton;
    private Button sendButton;
    int limit;
    int offset;
    EditText commentEditText;
    CommentListAdapter adapter;
    XListView listView;
    private RelativeLayout replyIconLayout;
    private RelativeLayout frameLayout;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    /**
     * Every reply loaded so far, in load order. Each successful page is appended and the whole
     * list is given back to the adapter. Only a successful send clears it.
     */
    List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> replies = new ArrayList<>();
    /**
     * Set by the layout listener when the hidden part of the window grows past 100 px, and cleared
     * when it falls below 100 px.
     */
    private boolean keyboardVisible;
    /**
     * Current page number, stored by loadComments. onLoadMore increments it before asking for the
     * next page.
     */
    private int page = 1;
    /**
     * Read by the layout listener so the plain comment hint comes back when the keyboard closes.
     * onReplyIconClick also clears it.
     */
    boolean replyMode;
    /**
     * Cleared when a request starts and set again only when a response with code 200 arrives.
     * Until then onLoadMore asks for nothing.
     */
    boolean canLoadMore = true;
    /**
     * Id of the main comment whose replies are listed, read from the MainCommentId extra. It stays
     * 0 when the intent has no extras.
     */
    long mainCommentId = 0;
    long commentUserId = 0;

    /**
     * Header data from the intent extras. These stay empty strings when no extras are given, and
     * an empty commentUserFace makes loadHeadIcon fall back to the default avatar.
     */
    String commentUserFace = "";
    String nickName = "";
    String commentContent = "";
    String createTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_battle_comment_allbattle);
        // Extras must be read first, because initViews writes nickName, createTime and
        // commentContent into the header and loads the avatar from commentUserFace.
        readIntentExtras();
        initViews();

        // Starting at page 1 resets offset to 0 and limit to 5.
        loadComments(1);
    }

    /**
     * Each page asks for 5 replies from offset; limit is where the window loaded so far ends.
     * Page 1 gives offset 0, limit 5. Page 2 gives offset 5, limit 10. Page 3 gives offset 10, limit 15.
     */
    private void loadComments(int page) {
        this.page = page;
        if (page > 1){
            offset = limit;
            limit = limit + 5;
        } else {
            offset = 0;
            limit = 5;
        }
        // Blocks onLoadMore and the list's load-more pull until a 200 response turns them back on,
        // so that two pages are not requested at the same time.
        canLoadMore = false;
        listView.setPullLoadEnable(false);
        // The page size sent is always 5, and only offset travels with it; limit is never sent.
        // Results are observed on the Android main thread, as view updates require.
        addSubscription(CommentApi.getCommentDetail(UserManager.getInstance().getUserId(), mainCommentId, 5, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentDetailSubscriber.create(this, page), ThrowableLogAction.getInstance()));
    }

    // The input field itself needs no click handling.
    static void onEditTextClick(View view) {
    }

    private void hideKeyboard(EditText commentEditText) {
        // Flags of 0 hide the keyboard even when the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
    }

    /**
     * Applies one page of results. Any code other than 200 is ignored, which leaves canLoadMore
     * false and the pull disabled. Only the first comment's reply list is used. On page 1, no
     * comment or fewer than 5 replies means there is nothing more to fetch: 3 replies keeps the
     * pull off, while exactly 5 turns it on. Later pages always turn the pull back on, even when
     * they bring fewer than 5 replies.
     */
    void onCommentDetailLoaded(int page, CommentDetailModel model) {
        if (model.code == 200) {
            canLoadMore = true;
            if (page == 1) {
                if (model.getResult().getComments().size() == 0
                        || model.getResult().getComments().get(0).getReply().size() < 5) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            } else {
                listView.setPullLoadEnable(true);
            }
            listView.stopLoadMore();
            if (model.getResult().getComments().size() != 0) {
                // Replies are appended rather than replaced, so a fresh page 1 after a send
                // depends on the clear done in onSendClick.
                replies.addAll(model.getResult().getComments().get(0).getReply());
            }
            adapter.setReplies(replies);
        }
    }

    void onReplyIconClick(View view) {
        // Leaves reply mode and puts back the plain comment hint.
        replyMode = false;
        commentEditText.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));
    }

    private void loadHeadIcon(final HexagonIconView headIcon) {

        // The Target is stored as the view's tag so the view holds a strong reference to it.
        // Picasso keeps only a weak reference to a Target, and an unreferenced one could be
        // collected before the image arrives.
        final Target t = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                headIcon.setBitmap(bitmap);
            }

            // The error and placeholder drawables Picasso passes in are ignored; the icon is
            // simply cleared.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                headIcon.setBitmap(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                headIcon.setBitmap(null);
            }
        };

        // With no avatar URL, the default image is loaded into the same Target, stored as the tag.
        if (StringUtils.isEmpty(commentUserFace)){
            headIcon.setTag(t);
            Picasso.with(this).load(R.drawable.avarta_default_big)
                    .transform(new RoundedTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .into(t);
            return;
        }

        headIcon.setTag(t);

        // The remote image is loaded into the same Target, read back from the tag.
        Picasso.with(this).load(commentUserFace)
                .transform(new RoundedTransform(0.0F))
                .placeholder(R.drawable.avarta_default_big)
                .error(R.drawable.avarta_default_big)
                .into((Target)headIcon.getTag());
    }

    /**
     * Shows the error's toString text as a short toast. It uses no activity state.
     */
    static void onLoadError(Throwable throwable) {
        ToastUtils.showShortText(throwable.toString());
    }

    /**
     * Posts the trimmed text from the edit field as a reply to the main comment, addressed to that
     * comment's author. If the core is not ready or is still syncing, the user is sent to
     * LoginActivity instead. Blank or whitespace-only text does nothing.
     */
    void onSendClick(View view) {
        if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
            com.debug.log.Logger2.d("jdoe comment edit : " + commentEditText.getText().toString());
            if (!StringUtils.isEmpty(commentEditText.getText().toString().trim())) {
                commentEditText.getText().toString().trim();
                hideKeyboard(commentEditText);
                addSubscription(CommentApi.commitReComment(UserManager.getInstance().getUserId(),
                        commentEditText.getText().toString().trim(), 0, 0, (int) mainCommentId, (int) commentUserId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseRsp>() {
                            @Override
                            public void call(BaseRsp rsp) {
                                // The field is cleared on any response, whether it succeeded or
                                // not. An error leaves the text in place.
                                commentEditText.setText("");
                                if (rsp.code == 200) {
                                    // Clearing before the page-1 reload stops the fresh first page
                                    // from being appended after the old replies.
                                    replies.clear();
                                    ToastUtils.showShortText(getResources().getString(R.string.mm_battle_comment_send_success));
                                    loadComments(1);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.showShortText(throwable.toString());
                            }
                        }));
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void onBackClick(View view) {
        finish();
    }

    private void readIntentExtras() {
        // When extras exist, all six keys must be present, because get returns null for a missing
        // key and toString on null throws NullPointerException. Both ids must also parse as long,
        // or Long.valueOf throws NumberFormatException.
        if (getIntent().getExtras() != null){
            this.mainCommentId = Long.valueOf(getIntent().getExtras().get("MainCommentId").toString());
            this.commentUserId = Long.valueOf(getIntent().getExtras().get("CommentUserId").toString());
            this.commentUserFace = getIntent().getExtras().get("CommentUserFace").toString();
            this.nickName = getIntent().getExtras().get("NickName").toString();
            this.commentContent = getIntent().getExtras().get("CommentContent").toString();
            this.createTime = getIntent().getExtras().get("CreateTime").toString();

        }
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.mm_battle_allcomment_back);
        sendButton = (Button) findViewById(R.id.mm_battle_allcomment_send);
        commentEditText = (EditText) findViewById(R.id.mm_battle_allcomment_edit);

        nameView = (TextView)findViewById(R.id.mm_battle_allcomment_item_name);
        nameView.setText(nickName);
        timeView = (TextView)findViewById(R.id.mm_battle_allcomment_item_time);
        timeView.setText(createTime);
        contentView = (TextView)findViewById(R.id.mm_battle_allcomment_content);
        HexagonIconView headIconView = (HexagonIconView)findViewById(R.id.mm_battle_allcomment_item_head);
        loadHeadIcon(headIconView);
        contentView.setText(commentContent);

        replyIconLayout = (RelativeLayout) findViewById(R.id.mm_battle_allcomment_reply_icon);
        frameLayout = (RelativeLayout) findViewById(R.id.mm_battle_allcomment_framelayout);
        listView = (XListView)findViewById(R.id.mm_battle_allcomment_list);
        // Pull-to-refresh is off and only load-more is used. loadComments turns load-more off
        // again at once, and it stays off until the first page arrives.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new CommentListAdapter(this);
        adapter.setOnCommentClickListener(this);
        listView.setAdapter(adapter);

        commentEditText.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));

        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(CommentClickListener.create(this));
        sendButton.setOnClickListener(CommentViewClickListener.create(this));
        commentEditText.setOnClickListener(FinishClickListener.getInstance());
        replyIconLayout.setOnClickListener(CommentItemClickListener.create(this));


        // Detects the soft keyboard on each layout pass from the gap between the root view height
        // and the visible frame height. For example, a 1920 px root with a visible frame from 0 to
        // 1100 gives a gap of 820, which is over 100, so the keyboard counts as shown. A gap of
        // exactly 100 changes nothing.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rootViewVisibleDisplayFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rootViewVisibleDisplayFrame);

                final int heightDiff = getWindow().getDecorView().getRootView().getHeight() - (rootViewVisibleDisplayFrame.bottom - rootViewVisibleDisplayFrame.top);

                if (!keyboardVisible && heightDiff > 100) {
                    keyboardVisible = true;
                } else if (keyboardVisible && heightDiff < 100) {
                    // When the keyboard closes while in reply mode, the plain comment hint comes
                    // back and reply mode ends.
                    if (replyMode) {
                        commentEditText.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));
                        replyMode = false;
                    }
                    keyboardVisible = false;
                }
            }
        });
    }

    /**
     * Pull-to-refresh is disabled in initViews, so nothing needs to happen here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Asks for the next page only when at least 5 replies are loaded and canLoadMore is set. For
     * example, with 5 replies on page 1, page becomes 2 and loadComments asks for offset 5.
     */
    @Override
    public void onLoadMore() {
        if (replies.size() >= 5 && canLoadMore) {
            page +=1;
            loadComments(page);
        }
    }
}
