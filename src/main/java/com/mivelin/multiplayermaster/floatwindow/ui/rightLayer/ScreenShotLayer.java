/*
 * Float-window panel that takes screenshots of the game's GL surface. Two check boxes set fields:
 * the GUI switch sets guiEnabled, and the float switch sets useLogo, where checked means no logo.
 * The shot button sends an analytics click, then calls CommonBridge.notifyRuntimeReady with
 * guiEnabled and a callback that starts ScreenCapture.captureGlSurfaceAsync with either the
 * float-logo bitmap or null. show and hide toggle visibility.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

public class ScreenShotLayer extends LinearLayout {

    public ScreenShotLayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScreenShotLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The three-argument LinearLayout constructor needs API 11, and the annotation only silences
     * lint.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScreenShotLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScreenShotLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }
    
    /**
     * Declared after the constructors, but field initializers run before constructor bodies, so
     * this null never overwrites the context the constructors assign.
     */
    Context context = null;
    private View contentView = null;

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.screen_shot_layer, null);
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindListeners();
    }

    /**
     * These change only in the listeners below. Until a box is toggled, a click uses these
     * defaults whatever the boxes' initial state in the layout.
     */
    boolean guiEnabled = false;
    boolean useLogo = true;

    private void bindListeners(){
        Button shotBtn = (Button) contentView.findViewById(AppResources.IdRes.screen_shot_btn);
        CheckBox guiCB = (CheckBox) contentView.findViewById(AppResources.IdRes.gui_switch);
        CheckBox logoOrText = (CheckBox) contentView.findViewById(AppResources.IdRes.float_switch);

        logoOrText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Inverted: checking the float switch turns the logo off, so an unchecked box
                // means the logo is used.
                useLogo = !isChecked;
            }
        });
        guiCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                guiEnabled = isChecked;
            }
        });
        shotBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                ServiceHelper.sendParams("floatwin_screen_shot_click","floatwin_screen_shot_click", "click_quick_shot");
                if(useLogo){
                    // The bitmap is read from the resource on each click. The cast throws
                    // ClassCastException unless mm_float_logo is a BitmapDrawable.
                    Bitmap bmp = ((BitmapDrawable)(context.getResources().getDrawable(AppResources.DrawableRes.mm_float_logo))).getBitmap();
                    // guiEnabled is read at click time. The capture runs only when CommonBridge
                    // invokes the callback, so it can happen after this method returns.
                    CommonBridge.notifyRuntimeReady(guiEnabled, () -> ScreenCapture.captureGlSurfaceAsync("screen_shot", true, bmp, false));
                }else{
                    CommonBridge.notifyRuntimeReady(guiEnabled, () -> ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, false));
                }
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);;
    }
}
