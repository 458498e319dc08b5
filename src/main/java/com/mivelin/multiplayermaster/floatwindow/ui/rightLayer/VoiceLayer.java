/*
 * Builds the voice panel, with one checkbox that turns voice on and one that turns the voice mask
 * on, and relays their changes to the event bus as FlagBox and BooleanBox events. The open
 * checkbox is limited by the expiry flag in GameState.personalInfo. In that case it is unchecked
 * and made unclickable, and a covering view is shown that replies to taps with a toast. The expiry
 * flag is read again when a TextBox event arrives whose value is not "VOICE".
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceLayer {
    public final String tag = "VOICE";
    public View rootView;

    private CheckBox openCheckBox;
    private CheckBox closeCheckBox;
    private View openView;
    Context context;

    /**
     * Mirrors the last expiry check. The open checkbox listener reads it to decide whether to show
     * the toast.
     */
    private boolean isVip = false;

    public VoiceLayer(Context context) {
        EventBusUtils.registerSubscriber(this);
        this.context = context;
        initView();
    }

    /**
     * An expired state forces the open checkbox off, makes it unclickable, and shows the cover. A
     * valid state hides the cover but does not change the checked state.
     */
    final void updateVipState(){
        if (GameState.personalInfo.isVipIsExpire()) {
            Logger.d("qarim float voice novip");
            // Once listeners are bound, this can fire the open checkbox listener and post
            // FlagBox(false) if the box was checked.
            openCheckBox.setChecked(false);
            openCheckBox.setClickable(false);
            isVip = false;
            openView.setVisibility(View.VISIBLE);
        } else {
            Logger.d("qarim float voice vip");
            openCheckBox.setClickable(true);
            isVip = true;
            openView.setVisibility(View.GONE);
        }
    }

    public void initView() {

        rootView = LayoutInflater.from(context).inflate(R.layout.mm_float_voice, null);

        openCheckBox = (CheckBox) rootView.findViewById(R.id.mm_float_voice_open_cb);
        closeCheckBox = (CheckBox) rootView.findViewById(R.id.mm_float_voice_close_cb);
        openView = rootView.findViewById(R.id.mm_float_voice_open_view);

        // Runs before bindListeners, so the first forced uncheck posts no event.
        updateVipState();

        bindListeners();
    }

    public void bindListeners() {
        // The cover view takes taps that would otherwise reach the disabled checkbox.
        openView.setOnClickListener(v -> {
            ToastUtils.showText(context.getResources().getString(R.string.mm_float_voice_novip), Toast.LENGTH_SHORT);
        });

        openCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without VIP the toast is shown, but the change is still posted below.
                if(!isVip){
                    ToastUtils.showText(context.getResources().getString(R.string.mm_float_voice_novip), Toast.LENGTH_SHORT);
                }

                if (isChecked) {
                    Logger.d("qarim voice layer FloatVoiceState true");
                    EventBusUtils.postEvent(new ValueBoxes.FlagBox(true));
                } else {
                    Logger.d("qarim voice layer FloatVoiceState false");
                    EventBusUtils.postEvent(new ValueBoxes.FlagBox(false));
                }
            }
        });

        // Independent of VIP state: every change posts its BooleanBox.
        closeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Logger.d("qarim voice layer FloatVoiceMask true");
                EventBusUtils.postEvent(new ValueBoxes.BooleanBox(true));
            } else {
                Logger.d("qarim voice layer FloatVoiceMask false");
                EventBusUtils.postEvent(new ValueBoxes.BooleanBox(false));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.TextBox key) {
        Logger.d("qarim voice layer floatOpenVipSuccess");
        if (rootView != null) {
            // TextBox events carrying this layer's own tag are ignored, and any other value
            // triggers a new VIP check.
            if (!tag.equals(key.getValue())) {
                updateVipState();
            }
        }
    }
}
