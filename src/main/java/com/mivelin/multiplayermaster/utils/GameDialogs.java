/*
 * Static helpers for dialogs, avatar loading and joining a game room. Joining first makes sure a
 * real user is signed in, logging in a visitor when the current user id is 0. It then runs a chain
 * of check and connect states in a FiniteStateMachine, and the activity keeps that machine as a
 * subscription. The app-update dialog is kept in the static updateDialog, which
 * DismissClickListener closes. lastJoinTime is shared state that throttles join attempts from all
 * callers.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.model.JoinRoomErrorEvent;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.statemachine.FiniteStateMachine;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.SlidingMenuFragment;
import com.mivelin.multiplayermaster.utils.createroom.VersionWarningPrompt;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;
import com.mivelin.multiplayermaster.utils.connect.LoginCheckTask;
import com.mivelin.multiplayermaster.utils.connect.GameModeStatTask;
import com.mivelin.multiplayermaster.utils.connect.JoinRoomTask;
import com.mivelin.multiplayermaster.utils.connect.NetworkCheckTask;
import com.mivelin.multiplayermaster.utils.connect.PasswordPromptTask;
import com.mivelin.multiplayermaster.utils.connect.ResultCallbackTask;
import com.mivelin.multiplayermaster.utils.connect.RoomCapacityCheckTask;
import com.mivelin.multiplayermaster.utils.connect.ServerConnectTask;
import com.mivelin.multiplayermaster.utils.connect.StartGameTask;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GameDialogs {

    /**
     * Wall-clock time in milliseconds of the last join that passed the one-second throttle; the
     * starting value of 0 lets the first join through.
     */
    private static long lastJoinTime = 0L;
    /**
     * Package-visible so DismissClickListener can dismiss it; null until showAppUpdateDialog first
     * builds a dialog.
     */
    static AlertDialog updateDialog;

    /**
     * Shows a dialog that back and outside touches cannot cancel; its OK button opens the app
     * store. A null context shows nothing.
     */
    public static void showUpdateDialog(Context context, String minimumVer) {
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyDefaultDialog).create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            Window window = alertDialog.getWindow();
            window.setContentView(view);
            Button okBtn = (Button) view.findViewById(R.id.ok_button);
            TextView textView = (TextView) view.findViewById(R.id.msg_textview);
            // The minimumVer argument becomes the whole message text.
            textView.setText(minimumVer);
            okBtn.setOnClickListener(UpdateClickListener.create(context));
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Swallows the search key so it cannot close or interact with
                    // the dialog; every other key keeps default handling.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Loads the avatar URL into hexaAvatar through Picasso, falling back to the bundled default
     * image when the URL is empty or the load fails, and sets the name text. callback is called
     * only when a bitmap arrives, which also happens for the default image.
     */
    public static void loadAvatar(final Context context, final String avatar, String name, final HexagonIconView hexaAvatar, TextView userName, final SlidingMenuFragment.AvatarLoadCallback callback) {
        final Target target1 = new Target() {
            @Override
            public void onPrepareLoad(Drawable arg0) {
                hexaAvatar.setBitmap(null);
            }

            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom arg1) {
                hexaAvatar.setBitmap(bmp);

                callback.onAvatarLoaded(bmp);
            }

            @Override
            public void onBitmapFailed(Drawable arg0) {
                hexaAvatar.setBitmap(null);
            }
        };

        // Picasso holds Targets only by weak reference, so each Target is stored as the view's tag
        // to keep it reachable until loading ends. An empty or null URL is reported as an event,
        // and the default drawable is loaded instead.
        if (org.apache.commons.lang3.StringUtils.isEmpty(avatar)) {
            EventReporter2.onEvent("e_avatar_url_empty");
            hexaAvatar.setTag(new Target() {
                        @Override
                        public void onPrepareLoad(Drawable arg0) {
                            hexaAvatar.setBitmap(null);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom arg1) {
                            hexaAvatar.setBitmap(bmp);

                            callback.onAvatarLoaded(bmp);
                        }

                        @Override
                        public void onBitmapFailed(Drawable arg0) {
                            hexaAvatar.setBitmap(null);
                        }
                    });
            Picasso.with(context)
                    .load(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .placeholder(R.drawable.avarta_default_big)
                    .into((Target) hexaAvatar.getTag());
        } else {
            hexaAvatar.setTag(target1);
            Picasso.with(context).load(avatar).error(R.drawable.avarta_default_big)
                    .placeholder(R.drawable.avarta_default_big)
                    .into((Target) hexaAvatar.getTag());
        }
        // The name is set at once, without waiting for the image.
        userName.setText(name);
    }

    public static void joinGame(BaseActivity activity, GameInfo gameInfo) {
        joinGameWithCallback(activity, gameInfo, false, null);
    }

    /**
     * A stored user with id 0 is logged out and replaced by a visitor login before joining; a null
     * user goes straight to joinRoom. Friends are refreshed on every call.
     */
    public static void joinGameWithCallback(final BaseActivity activity, final GameInfo gameInfo,
                                            final boolean disablePassword, final ResultCallback callback) {


        UserSimple userSimple = UserManager.getInstance().getUser();
        FriendManager.getInstance().refreshFriends();
        if (userSimple != null && userSimple.getUserId() == 0L) {
            UserManager.getInstance().logout();
            ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
                @Override
                public void onSuccess() {
                    UserSimple user = UserManager.getInstance().getUser();
                    // If the visitor login still leaves id 0, the join is abandoned through the
                    // failure path: a network-error toast and a JoinRoomErrorEvent, with no call
                    // to the callback.
                    if (user != null && user.getUserId() == 0L) {
                        onFailure();
                    } else {
                        joinRoom(activity, gameInfo, disablePassword, callback);
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.showShortText(AppContext.getString2(R.string.mm_network_error));
                    EventBusUtils.postEvent(new JoinRoomErrorEvent());

                }
            });
        } else {
            joinRoom(activity, gameInfo, disablePassword, callback);
        }


    }

    /**
     * Does nothing for a null context or an empty message, or while an earlier update dialog is
     * still showing, so repeated calls do not stack dialogs.
     */
    public static void showAppUpdateDialog(Context context, String message) {
        if (context == null) {
            return;
        }

        if (org.apache.commons.lang3.StringUtils.isEmpty(message)) {
            return;
        }

        if (updateDialog == null || !updateDialog.isShowing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
            updateDialog = new AlertDialog.Builder(context, R.style.MyDefaultDialog).create();
            // The window is sized to the full display width with wrapped height, and these
            // attributes are set before show().
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = updateDialog.getWindow().getAttributes();

            layoutParams.width = display.getWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            updateDialog.getWindow().setAttributes(layoutParams);
            updateDialog.show();
            updateDialog.setCanceledOnTouchOutside(false);
            Window window = updateDialog.getWindow();
            window.setContentView(view);
            TextView titleView = (TextView) view.findViewById(R.id.title_view);
            titleView.setText(context.getResources().getString(R.string.mm_create_game_dialog_title));
            Button upgradeButton = (Button) view.findViewById(R.id.ok_button2);
            Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
            TextView messageView = (TextView) view.findViewById(R.id.msg_textview);
            upgradeButton.setText(context.getResources().getString(R.string.mm_update_Upgrade));
            messageView.setText(message);
            // Upgrade opens the app store; cancel dismisses through the shared listener that reads
            // updateDialog.
            upgradeButton.setOnClickListener(ExitClickListener.create(context));
            cancelButton.setOnClickListener(DismissClickListener.getInstance());
        }


    }


    /**
     * Calls within 1000 ms of the last accepted call are dropped. For example, a call accepted at
     * 5000 sets the mark; a call at 5600 returns because 600 < 1000; a call at 6100 runs and
     * becomes the new mark. Dropped calls leave the mark unchanged and never reach the callback.
     */
    private static void joinRoom(final BaseActivity activity, final GameInfo gameInfo, final boolean disablePassword, final ResultCallback callback) {
        // ignore repeated join requests within one second
        if (System.currentTimeMillis() - lastJoinTime < 1000) return;
        lastJoinTime = System.currentTimeMillis();
        // Id 8 is the red/blue entry in GameModeHelper, and joins to that mode are reported with
        // their own event.
        if (gameInfo.newGameMode == 8) {
            EventReporter2.reportRedBlueGameJoin("red_blue_game_join");
        }

        // States are added in the order the join walks through them. Errors go to
        // ResultCallbackTask with the caller's callback, and a timeout goes to a StartGameTask
        // built with false instead of true. The object returned by reset() is what the activity
        // stores as a subscription.
        activity.addSubscription(FiniteStateMachine.create()
                .addState(new GameInstallCheckTask(activity))
                .addState(new LoginCheckTask(activity))
                .addState(new RoomCapacityCheckTask(activity, gameInfo))
                .addState(new VersionWarningPrompt(activity))
                .addState(new NetworkCheckTask(activity, gameInfo))
                .addState(new State() {
                    @Override
                    public void onEnter() {
                        // With disablePassword set, the machine jumps to the state named
                        // "pass_password", skipping the password prompt, the first StartGameTask
                        // and ServerConnectTask; otherwise it moves on to PasswordPromptTask.
                        if (disablePassword) {
                            goTo("pass_password");
                        } else {
                            advance();
                        }

                    }
                })
                .addState(new PasswordPromptTask(activity, gameInfo))
                .addState(new StartGameTask(activity, gameInfo, true))
                .addState(new ServerConnectTask(activity, gameInfo, callback))
                .addNamedState("pass_password", new StartGameTask(activity, gameInfo, true))
                .addState(new JoinRoomTask(activity, gameInfo))
                .addState(new GameModeStatTask(activity, gameInfo, callback))
                .setErrorState(new ResultCallbackTask(activity, gameInfo, callback))
                .setTimeoutState(new StartGameTask(activity, gameInfo, false))
                .reset());
    }

    /**
     * Receives whether the join succeeded; it is handed to ServerConnectTask, GameModeStatTask and
     * ResultCallbackTask.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
