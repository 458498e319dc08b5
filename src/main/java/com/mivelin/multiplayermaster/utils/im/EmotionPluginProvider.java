/*
 * Adds a stickers entry to the RongIM input extension panel and supplies its icon and title. A
 * click does not open anything here; it posts a ValueBoxes.MutableInt holding 1 on the event bus,
 * and a subscriber decides what happens next.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class EmotionPluginProvider extends InputProvider.ExtendProvider {


    /**
     * 构造方法
     *
     * @param context 融云上下文，详见 {@link io.rong.imkit.RongContext}
     */
    public EmotionPluginProvider(RongContext context) {
        super(context);
    }

    /**
     * Builds the provider on the shared RongContext instance.
     */
    public static EmotionPluginProvider create() {
        return new EmotionPluginProvider(RongContext.getInstance());
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // ContextCompat resolves the selector drawable with the given context's theme on every API
        // level.
        return android.support.v4.content.ContextCompat.getDrawable(context,
                R.drawable.im_choose_emotion_selector);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return AppContext.getString2(R.string.mm_romgim_stickers);
    }

    @Override
    public void onPluginClick(View view) {
        EventBusUtils.postEvent(new ValueBoxes.MutableInt(1));
    }

}
