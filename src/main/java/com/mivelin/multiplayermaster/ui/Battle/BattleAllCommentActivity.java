/*
 * Shows one main comment, with its author, time, text and avatar taken from the launching intent,
 * above a paged list of its replies, and lets the user post a new reply. onCreate reads the extras
 * before building the views, because the header text and avatar come from those fields, and then
 * requests page 1. The paging state (page, offset, limit, canLoadMore) is shared by loadComments,
 * onLoadMore and handleCommentDetail. Fetched replies build up in the replies list, which is
 * handed to the adapter after each load. A successful send clears that list and reloads from page
 * 1, and a global layout listener tracks whether the soft keyboard is up.
 */
package com.mivelin.multiplayermaster.ui.Battle;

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
import com.mivelin.multiplayermaster.adapter.CommentAdapter;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentApi;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentDetailModel;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CircleTransform;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.XListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's comment listener and as the list's pull listener; only load-more does
 * any work, since pull-to-refresh is turned off in initViews.
 */
public class BattleAllCommentActivity extends BaseActivity implements CommentAdapter.CommentAdapterListener, XListView.XListViewListener {
    private XListView commentList;
    private CommentAdapter commentAdapter;
    /**
     * Replies from all loaded pages, in the order they arrived; the adapter gets this same list
     * after every successful load.
     */
    private List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> replies = new ArrayList<>();
    private int page = 1;
    private Button backButton;
    private Button sendButton;
    private EditText commentEdit;
    private RelativeLayout replyIcon;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private RelativeLayout frameLayout;
    /**
     * False while a page request is pending and set back to true only by a 200 response, so
     * onLoadMore cannot start another request in the meantime.
     */
    private boolean canLoadMore = true;
    /**
     * Last keyboard state seen by the layout listener; the listener acts only when this state
     * changes.
     */
    private boolean keyboardShown;
    /**
     * When set, the default comment hint is put back once the keyboard closes.
     */
    private boolean hintChanged;

    /**
     * These fields are filled from the intent extras and keep these defaults when the activity
     * starts without extras.
     */
    long mainCommentId = 0;
    long commentUserId = 0;
    String commentUserFace = "";
    String nickName = "";
    String commentContent = "";
    String createTime = "";

    /**
     * limit marks the end of the reply window requested so far and offset marks its start;
     * loadComments moves both.
     */
    int limit;
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_battle_comment_allbattle);
        // Must run before initViews, which copies these fields into the header views and picks the
        // avatar source.
        readIntentExtras();
        initViews();
        loadComments(1);
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            // Each extra is read as an object and turned into text, so an id may arrive as any
            // type whose text parses as a long, for example the string "42" or an Integer 42.
            mainCommentId = Long.valueOf(getIntent().getExtras().get("MainCommentId")
                    .toString());
            commentUserId = Long.valueOf(getIntent().getExtras().get("CommentUserId")
                    .toString());
            commentUserFace = getIntent().getExtras().get("CommentUserFace").toString();
            nickName = getIntent().getExtras().get("NickName").toString();
            commentContent = getIntent().getExtras().get("CommentContent").toString();
            createTime = getIntent().getExtras().get("CreateTime").toString();
        }
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_battle_allcomment_back);
        sendButton = (Button) findViewById(R.id.mm_battle_allcomment_send);
        commentEdit = (EditText) findViewById(R.id.mm_battle_allcomment_edit);
        nameView = (TextView) findViewById(R.id.mm_battle_allcomment_item_name);
        nameView.setText(nickName);
        timeView = (TextView) findViewById(R.id.mm_battle_allcomment_item_time);
        timeView.setText(createTime);
        contentView = (TextView) findViewById(R.id.mm_battle_allcomment_content);
        HexagonIconView iconView = (HexagonIconView) findViewById(R.id.mm_battle_allcomment_item_head);
        loadHeadIcon(iconView);
        contentView.setText(commentContent);
        replyIcon = (RelativeLayout) findViewById(R.id.mm_battle_allcomment_reply_icon);
        frameLayout = (RelativeLayout) findViewById(R.id.mm_battle_allcomment_framelayout);
        commentList = (XListView) findViewById(R.id.mm_battle_allcomment_list);
        // Only loading at the bottom is used; pulling down does not refresh the list.
        commentList.setPullRefreshEnable(false);
        commentList.setPullLoadEnable(true);
        commentList.setXListViewListener(this);
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setOnCommentClickListener(this);
        commentList.setAdapter(commentAdapter);
        commentEdit.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        sendButton.setOnClickListener(view -> onSendClick(view));
        commentEdit.setOnClickListener(view -> onEmptyClick(view));
        replyIcon.setOnClickListener(view -> resetHint(view));
        // The keyboard state is inferred from layout changes of this frame.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                        // Gap between the root view height and the visible frame. For example, a
                        // 1920 px root with a visible frame from 0 to 1100 gives 820, which is
                        // above the 100 px threshold, so the keyboard counts as shown.
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        if (!keyboardShown && heightDifference > 100) {
                            keyboardShown = true;
                        } else if (keyboardShown && heightDifference < 100) {
                            if (hintChanged) {
                                commentEdit.setHint(getResources().getString
                                        (R.string.mm_battle_comment_keyboard_comment));
                                hintChanged = false;
                            }

                            keyboardShown = false;
                        }
                    }
                });
    }

    private void loadHeadIcon(HexagonIconView iconView) {
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                iconView.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                iconView.setBitmap(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                iconView.setBitmap(null);
            }
        };
        // An empty avatar URL loads the default drawable through the same circle transform, so
        // both branches produce the same kind of bitmap.
        if (org.apache.commons.lang3.StringUtils.isEmpty(commentUserFace)) {
            // The target is stored as the view's tag so that it stays strongly referenced; Picasso
            // keeps only a weak reference to a Target, and a collected target would never get the
            // bitmap.
            iconView.setTag(target);
            Picasso.with(this)
                    .load(R.drawable.avarta_default_big)
                    .transform(new CircleTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .into(target);
        } else {
            iconView.setTag(target);
            Picasso.with(this)
                    .load(commentUserFace)
                    .transform(new CircleTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .into((Target) iconView.getTag());
        }
    }

    final void onBackClick(View view) {
        finish();
    }

    final void onSendClick(View view) {
        // Posting needs the core to be ready and not syncing; otherwise the user is sent to the
        // login screen.
        if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
            com.orhanobut.logger.Logger.d("tester comment edit : " + commentEdit.getText().toString());
            // Whitespace-only input is dropped without any message.
            if (org.apache.commons.lang3.StringUtils.isEmpty(commentEdit.getText().toString().trim())) {
                return;
            }
            String s = commentEdit.getText().toString().trim();
            hideKeyboard(commentEdit);
            // The trimmed text is posted as a reply to mainCommentId, addressed to commentUserId;
            // both ids are narrowed to int for this call.
            addSubscription(CommentApi.commitReComment(UserManager.getInstance().getUserId(), commentEdit.getText().toString().trim(),
                    0, 0, (int) mainCommentId, (int) commentUserId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<BaseRsp>() {
                        @Override
                        public void call(BaseRsp rsp) {
                            // The input is cleared whatever the response code, but the replies are
                            // reloaded only on 200.
                            commentEdit.setText("");

                            if (rsp.code == 200) {
                                // Cleared before reloading page 1 because handleCommentDetail
                                // appends to this list rather than replacing it.
                                replies.clear();
                                ToastUtils.showShortText(getResources().getString
                                        (R.string.mm_battle_comment_send_success));
                                loadComments(1);
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logError(throwable);
                        }
                    }));


        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Does nothing; tapping the edit box gets only the default focus and keyboard behaviour.
     */
    static void onEmptyClick(View view) {
    }

    /**
     * Errors appear only as a short toast showing the throwable's text.
     */
    private static void logError(Throwable throwable) {
        ToastUtils.showShortText(throwable.toString());
    }

    private void resetHint(View view) {
        hintChanged = false;
        commentEdit.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Needs at least one full page of 5 replies loaded and no request pending.
        if (replies.size() >= 5 && canLoadMore) {
            page++;
            loadComments(page);
        }
    }

    /**
     * Page 1 resets the window to offset 0, limit 5. Each later page sets offset to the old limit
     * and grows limit by five: page 2 gives offset 5, limit 10; page 3 gives offset 10,
     * limit 15. Each request asks for 5 replies from offset.
     */
    private void loadComments(int page) {
        // Stores the page so that later onLoadMore calls count on from it.
        this.page = page;
        if (page > 1) {
            offset = limit;
            limit += 5;
        } else {
            offset = 0;
            limit = 5;
        }
        // Load-more stays off while the request runs; handleCommentDetail turns it back on.
        canLoadMore = false;
        commentList.setPullLoadEnable(false);
        // Always asks for 5 replies starting at offset; the limit field itself is never sent.
        addSubscription(CommentApi.getCommentDetail(UserManager.getInstance().getUserId(), mainCommentId, 5, offset)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(model -> handleCommentDetail(page, (CommentDetailModel) model),
                        throwable -> logError((Throwable) throwable)));

    }

    /**
     * Non-200 responses are ignored entirely, which leaves canLoadMore false and the list's
     * load-more off.
     */
    final void handleCommentDetail(int requestPage, CommentDetailModel model) {
        if (model.code == 200) {
            canLoadMore = true;
            if (requestPage == 1) {
                // A first page with fewer than 5 replies means there is nothing more to fetch, so
                // pull-to-load stays off; later pages always turn it back on.
                if (model.getResult().getComments().get(0).getReply().size() < 5) {
                    commentList.setPullLoadEnable(false);
                } else {
                    commentList.setPullLoadEnable(true);
                }
            } else {
                commentList.setPullLoadEnable(true);
            }
            commentList.stopLoadMore();
            if (model.getResult().getComments().size() != 0) {
                // Only the first comment's replies are used, and they are appended after the
                // replies from earlier pages.
                replies.addAll(model.getResult().getComments().get(0).getReply());
            }
            commentAdapter.setReplies(replies);
        }
    }
}
