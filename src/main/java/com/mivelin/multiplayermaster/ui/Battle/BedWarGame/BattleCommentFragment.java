/*
 * Shows a paged list of battle comments with a text box for posting a new comment or replying to
 * one. onActivityCreated runs initViews, which finds the views and wires the adapter and
 * listeners, then loads the first page. Each page request appends to the shared comments list,
 * which the adapter displays and onReplyClick indexes into. A layout listener watches for the soft
 * keyboard: it collapses the header while the keyboard is up and restores it afterward. A
 * successful send clears the list and reloads page one; users who are not ready are sent to
 * LoginActivity instead.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.CommentListAdapter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentApi;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentListModel;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.ViewAnimator;
import com.mivelin.multiplayermaster.view.BattleCommentListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives reply taps from the adapter and load-more requests from the list view.
 */
public class BattleCommentFragment extends BaseFragment implements CommentListAdapter2.OnReplyClickListener, BattleCommentListView.OnRefreshLoadListener {
    private View contentView;
    private View rootView;
    private FrameLayout commentFrame;
    /**
     * Both load callbacks call hideLoading on this without a null check, so it must be set before
     * the first load answers.
     */
    private LoadingListener listener;
    BattleCommentListView commentList;
    CommentListAdapter2 commentAdapter;
    EditText commentEdit;
    Button sendButton;
    RelativeLayout loadingLayout;
    /**
     * Tracks the keyboard state seen by the layout listener, so each show or hide animates the
     * header only once.
     */
    private boolean keyboardShown;
    /**
     * Zero means the header has not been measured yet; the first layout pass stores its height,
     * which is later the target when restoring it.
     */
    private int headHeight = 0;

    private RelativeLayout headLayout;
    /**
     * True while the header animation runs; layout passes in that time are ignored so intermediate
     * sizes cannot trigger another animation.
     */
    private boolean animating;
    /**
     * Decides whether the send button posts a reply to replyTarget or a new top-level comment.
     */
    boolean replying = false;

    int offset;
    int limit;
    /**
     * Holds every loaded page in order; adapter positions index into it, and it is cleared before
     * page one is reloaded after a successful post.
     */
    List<CommentListModel.ResultBean.CommentsBean> comments = new ArrayList<>();
    private int page = 1;
    boolean hasMore = true;
    CommentListModel.ResultBean.CommentsBean replyTarget = null;

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public interface LoadingListener {
        void hideLoading();
    }
    /**
     * Real display height minus the height available to the app, e.g. 1920 real and 1794 usable
     * gives 126.
     */
    public static int getNavBarHeight(Context c) {
        return getRealScreenHeight(c) - getVisibleScreenHeight(c);
    }

    /**
     * Views are looked up through the activity, so they must be in its hierarchy, and getView must
     * already be non-null, so this runs after onCreateView.
     */
    private void initViews() {
        loadingLayout = (RelativeLayout) getActivity().findViewById(R.id.mm_activity_loading_rl);
        commentList = (BattleCommentListView) getActivity().findViewById(R.id.mm_battle_comment_list);
        commentEdit = (EditText) getActivity().findViewById(R.id.mm_battle_comment_edit);
        sendButton = (Button) getActivity().findViewById(R.id.mm_battle_comment_send);
        commentFrame = (FrameLayout) getActivity().findViewById(R.id.mm_battle_comment_framelayout);
        commentAdapter = new CommentListAdapter2(getActivity());
        commentAdapter.setListener(this);
        rootView = getView().getRootView();
        headLayout = (RelativeLayout) rootView.findViewById(R.id.mm_battle_head_layout);
        commentList.setAdapter(commentAdapter);
        commentList.setPullRefreshEnable(false);
        commentList.setPullLoadEnable(true);
        // The header may not be measured yet here; the layout listener sets the top height again
        // once headHeight is known.
        commentList.setTopHeight(headLayout.getHeight());
        commentList.setBattleXListViewListener(this);
        commentEdit.setHint(getResources().getString(R.string.mm_battle_comment_keyboard_comment));
        setupListeners();
    }

    public LoadingListener getListener() {
        return listener;
    }

    @Override
    public void onReplyClick(int position) {
        // The target is stored before the login check, so it is set even when the user is sent to
        // log in.
        replyTarget = comments.get(position);
        if (CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing()) {
            replying = true;
            commentEdit.setText("");
            // Falls back to the position number as text when the entry at that position is null.
            commentEdit.setHint(String.format(getResources().getString(R.string.mm_battle_comment_keyboard_reply), null == replyTarget ? position + "" : replyTarget.getNickName()));
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            showKeyboard(commentEdit);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void showKeyboard(EditText target) {
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft input rather than forcing it, so the result depends on whether the
        // keyboard is already open.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard(EditText target) {
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    private void loadFirstPage() {
        loadComments(1);
    }

    private void loadComments(final int page) {
        // Stored so onLoadMore can advance from it and the error path can roll it back.
        this.page = page;
        if (page > 1) {
            // For pages after the first, the offset is the previous limit and the window
            // grows by 10. Starting from page 1 (offset 0, limit 10), page 2 requests offset 10
            // and sets limit to 20, page 3 requests offset 20 and sets limit to 30. The request
            // size itself is always 10.
            offset = limit;
            limit += 10;
        } else {
            offset = 0;
            limit = 10;
        }
        // Cleared before the request so onLoadMore cannot start a second page while this one is in
        // flight; it is set back to true on a 200 response or a failed request, so a non-200 load
        // leaves paging off.
        hasMore = false;
        addSubscription(CommentApi.getComment(UserManager.getInstance().getUserId(), 10, offset).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentListModel>() {
            @Override
            public void call(CommentListModel commentListModel) {
                if (commentListModel.code == 200) {
                    hasMore = true;
                    // Appends, so reloading page one depends on the caller clearing the list
                    // first.
                    comments.addAll(commentListModel.getResult().getComments());
                    if (page == 1) {

                        // A first page with fewer than 10 entries holds everything, so
                        // pull-to-load is turned off; later pages leave this flag unchanged.
                        if (commentListModel.getResult().getComments().size() < 10) {
                            commentList.setPullLoadEnable(false);
                        } else {
                            commentList.setPullLoadEnable(true);
                        }
                    }
                    commentAdapter.setComments(comments);
                    commentList.stopLoading();
                }
                // Runs for any response code, so the text, hint and reply mode reset even when the
                // server does not return 200.
                commentEdit.setText("");
                commentEdit.setHint(getActivity().getResources().getString(R.string.mm_battle_comment_keyboard_comment));
                replying = false;
                getListener().hideLoading();
                loadingLayout.setVisibility(View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showShortText2(throwable.toString());
                if (page > 1) {
                    // Undoes the window growth. If page 3 fails, limit goes back to 20 and page
                    // back to 2, so the next onLoadMore asks for offset 20 again.
                    limit -= 10;
                    BattleCommentFragment.this.page = page - 1;
                }
                hasMore = true;
                commentList.stopLoading();
                getListener().hideLoading();
                loadingLayout.setVisibility(View.GONE);
            }
        }));

    }

    private void setupListeners() {
        // Detects the soft keyboard by comparing the visible frame with the root view height.
        if (commentFrame != null)
            commentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Measurement is skipped while the header animates, because its changing
                    // height would distort the comparison.
                    Rect r = new Rect();
                    if (!animating) {
                        if (headHeight == 0) {
                            headHeight = headLayout.getHeight();
                            commentList.setTopHeight(headHeight);
                        }
                        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Root height minus the visible frame height minus the nav bar. For
                        // example, 1920 minus 1100 visible minus 126 gives 694, which means the
                        // keyboard is up; with no keyboard, 1920 minus 1794 minus 126 gives 0.
                        int heightDiff = getActivity().getWindow().getDecorView().getRootView().getHeight() - (r.bottom - r.top) - getNavBarHeight(getActivity());
                        if (!keyboardShown && heightDiff > 100) {
                            // Collapses the header to zero height and locks list scrolling while
                            // typing.
                            ViewAnimator.animateHeightWithListener(headLayout, 0, animationListener);
                            commentList.setCanScroll(false);
                            keyboardShown = true;
                        } else if (keyboardShown && heightDiff < 100) {
                            // Closing the keyboard drops reply mode, so the next send is a plain
                            // comment.
                            if (replying) {
                                commentEdit.setHint(getActivity().getResources().getString(R.string.mm_battle_comment_keyboard_comment));
                                replying = false;
                            }
                            commentList.setCanScroll(true);
                            keyboardShown = false;
                            ViewAnimator.animateHeightWithListener(headLayout, headHeight, animationListener);
                        }
                    }
                }
            });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing()) {
                    // Input that is only whitespace is ignored; otherwise the button stays
                    // disabled until a callback answers, which blocks duplicate posts.
                    if (!org.apache.commons.lang3.StringUtils.isEmpty(commentEdit.getText().toString().trim())) {
                        sendButton.setEnabled(false);
                        if (replying) {
                            String content = commentEdit.getText().toString().trim();
                            hideKeyboard(commentEdit);
                            if (replyTarget != null) {
                                // Sends the reply with the target comment's id and its author's
                                // id; the two zeros are passed through as given.
                                addSubscription(CommentApi.commitReComment(UserManager.getInstance().getUserId(), commentEdit.getText().toString().trim(), 0, 0, (int) replyTarget.getCommentId(), (int) replyTarget.getCommentUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseRsp>() {
                                    @Override
                                    public void call(BaseRsp baseRsp) {
                                        if (baseRsp.code == 200) {
                                            ToastUtils.showShortText2(getResources().getString(R.string.mm_battle_comment_send_success));
                                            // Clearing first makes the reload rebuild the list
                                            // from the server's first 10 entries instead of
                                            // appending duplicates.
                                            comments.clear();
                                            loadComments(1);
                                        }
                                        sendButton.setEnabled(true);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtils.showShortText2(throwable.toString());
                                        sendButton.setEnabled(true);
                                    }
                                }));
                            }
                        } else {
                            final String content = commentEdit.getText().toString().trim();
                            hideKeyboard(commentEdit);
                            // The trimmed text is captured before the keyboard is hidden and then
                            // posted as a new comment.
                            addSubscription(CommentApi.commitComment(UserManager.getInstance().getUserId(), content).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseRsp>() {
                                @Override
                                public void call(BaseRsp baseRsp) {
                                    if (baseRsp.code == 200) {
                                        comments.clear();
                                        ToastUtils.showShortText2(getResources().getString(R.string.mm_battle_comment_send_success));
                                        loadComments(1);
                                    }
                                    sendButton.setEnabled(true);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showShortText2(throwable.toString());
                                    sendButton.setEnabled(true);
                                }
                            }));
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Tapping the box when not ready or while syncing opens the login screen; onResume also
        // makes the box unfocusable in that state.
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CoreStatus.isCoreReadyFor(getActivity()) || CoreStatus.isCoreSyncing()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Brackets each header animation with the animating flag that the layout listener checks.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // A next page is fetched only if at least one full page of 10 is already loaded and no
        // load is pending or was answered with a non-200 code.
        if (comments.size() >= 10 && hasMore) {
            // For example, after a full first page of 10, page becomes 2 and the request uses
            // offset 10.
            page++;
            loadComments(page);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before the first load, because its callbacks write to them.
        initViews();
        loadFirstPage();
    }

    /**
     * Calls getRealMetrics by reflection, which gives the full display height including system
     * bars; if the lookup or the call throws, the result stays 0.
     */
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    public static int getVisibleScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the height usable by the app, which excludes the navigation bar,
        // unlike getRealMetrics.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the frame is inflated here; its child views are later found through the activity in
        // initViews.
        contentView = inflater.inflate(R.layout.mm_battle_comment_frame, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focusability is reapplied on each resume, so returning from the login screen enables
        // typing once the status check passes.
        if (!CoreStatus.isCoreReadyFor(getActivity()) || CoreStatus.isCoreSyncing()) {
            commentEdit.setFocusable(false);
        } else {
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
        }
    }
}
