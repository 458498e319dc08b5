/*
 * Right-layer float-window panel with three invite buttons: Facebook, Twitter and a system share
 * chooser. Each constructor inflates the layout and binds one shared click listener. On a click,
 * the listener first fetches the game config again from the remote service into
 * GameSession.configParams. If that config is non-null, it sends an analytics event and gives the
 * config, the game id and the service address to ShareHelper for the chosen target. Otherwise it
 * shows a toast. hide() collapses the panel.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.share.ShareHelper;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;

public class InviteFriendLayer extends LinearLayout{
    
    /**
     * Used for inflation and also cast to Activity when sharing, so a click throws
     * ClassCastException unless this layer was created with an Activity context.
     */
    private Context context = null;
    private View contentView  = null;

    public InviteFriendLayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public InviteFriendLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public InviteFriendLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    
    private void initView(){
        // Inflating with a null parent ignores the XML root's layout params, and the MATCH_PARENT
        // params passed to addView make the content fill this layer.
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.invite_friend_layout,  null);
        addView(contentView,  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindButtons();
    }
    
    private View fbButton;
    private View twitterButton;
    private View otherButton;
    
    /**
     * The buttons are kept in fields because the shared listener identifies the clicked button by
     * comparing the view against them.
     */
    private void bindButtons(){
        fbButton = contentView.findViewById(AppResources.IdRes.fb_invite_btn);
        twitterButton = contentView.findViewById(AppResources.IdRes.tw_invite_btn);
        otherButton = contentView.findViewById(AppResources.IdRes.other_invite_btn);
        fbButton.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);
        otherButton.setOnClickListener(clickListener);
    }
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView calls bindButtons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The config is fetched again on every click. When the fetch fails, the click only
                // shows the param-failed toast.
                if(getGameParams()) {
                    if (view.equals(fbButton)) {
                        ServiceHelper.sendParams("floatwin_share_click","FloatWinShareClick", "click_FB");
                        Logger.d("trace InviteFriend click : %s", "fb");
                        // getAddress is a remote call. If it throws RemoteException, the analytics
                        // event and the log line have already run, but no share happens.
                        ShareHelper.shareToFacebook((Activity) context,  GameSession.configParams,  GameSession.getGameInfo().getGameId(),  ServiceHelper.getService().getAddress());
                    } else if (view.equals(otherButton)) {
                        ServiceHelper.sendParams("floatwin_share_click","FloatWinShareClick", "click_other");
                        Logger.d("trace InviteFriend click : %s", "others");
                        ShareHelper.shareToSystemChooser((Activity) context,  GameSession.configParams,  GameSession.getGameInfo().getGameId(), ServiceHelper.getService().getAddress());
                    } else if (view.equals(twitterButton)) {
                        ServiceHelper.sendParams("floatwin_share_click","FloatWinShareClick", "click_twitter");
                        Logger.d("trace InviteFriend click : %s", "tw");
                        ShareHelper.shareToTwitter((Activity) context,  GameSession.configParams,  GameSession.getGameInfo().getGameId(), ServiceHelper.getService().getAddress());
                    }
                }else{
                    ToastUtils.showShortToast(AppResources.StringRes.mm_toast_param_failed);
                }
            } catch (RemoteException e) {
                // The failure is only printed, and the user sees no feedback.
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes the fetched config into static GameSession.configParams, even when it is null.
     * Returns true only for a non-null config. Any exception from the fetch is printed and gives
     * false.
     */
    private boolean getGameParams(){
        try {
            GameSession.configParams = ServiceHelper.getService().getGameConfig();
            if(GameSession.configParams !=null){
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
