/*
 * Shows a small floating window holding up to two skill items for the current hero. The window's
 * size and visibility follow the skill count reported by EndlessHeroManager. After
 * registerEventBus, each Hero event (including the last sticky one, delivered at once on
 * registration) arrives on the main thread and runs refreshSkills. refreshSkills hides the window
 * when there are no skills, or shows it, fills one or two items and resizes it. Both items get
 * DragTouchHandler instances that share one press timestamp, so holding a finger past 100 ms drags
 * the window. The context must be an Activity, because show anchors the window to its decor view.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.model.endless.EndlessSkill;
import com.mivelin.multiplayermaster.core.model.endless.Hero;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessHeroManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndlessSkillPopup
{
    private Context context = null;
    private View contentView = null;
    private PopupWindow popupWindow;
    private EndlessSkillItem skillOne = null;
    private EndlessSkillItem skillTwo = null;

    public EndlessSkillPopup(Context context)
    {
        this.context = context;
        initView();
    }

    private void initView()
    {
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.endless_skill_view_layer, null);
        contentView.setFocusableInTouchMode(true);
        skillOne = (EndlessSkillItem) contentView.findViewById(AppResources.IdRes.skill_one);
        skillTwo = (EndlessSkillItem) contentView.findViewById(AppResources.IdRes.skill_two);


        // The layout params only carry the scaled width and height. For example, a scale of 2
        // gives 104 by 340 pixels, which is the two-skill size.
        layoutParams = new WindowManager.LayoutParams();

        // 设置悬浮窗的长得宽
        layoutParams.width = (int)(52 * ScreenUtils.getScale(context));
        layoutParams.height = (int)(170 * ScreenUtils.getScale(context));

        // The window starts at the two-skill height, and refreshSkills shrinks it to 90 scaled
        // units when there is only one skill.
        popupWindow = new PopupWindow(layoutParams.width, layoutParams.height);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        popupWindow.setContentView(contentView);

        // Each item gets its own handler instance, but they all read and write the outer
        // lastTouchTime and move the same window.
        skillOne.setOnTouchEvent(new DragTouchHandler());
        skillTwo.setOnTouchEvent(new DragTouchHandler());
    }

    private void refreshSkills()
    {
        // Skips the refresh when the window or context is missing.
        if(popupWindow == null || context == null)
        {
            return;
        }

        // Any count other than zero, one or two calls show but leaves the items and the size as
        // they were.
        int skillCount = EndlessHeroManager.getInstance().getSkillCount();
        if(skillCount == 0)
        {
            hide();
        }
        else
        {
            // show does nothing if the window is already visible, so repeated Hero events only
            // refill the items and resize.
            show();

            if(skillCount == 1)
            {
                skillOne.setVisibility(View.VISIBLE);
                skillOne.setSkillInfo((EndlessSkill) EndlessHeroManager.getInstance().getSkills().get(0));
                skillTwo.setVisibility(View.GONE);
                popupWindow.update((int)(52 * ScreenUtils.getScale(context)), (int)(90 * ScreenUtils.getScale(context)));
            }
            else if(skillCount == 2)
            {
                skillOne.setVisibility(View.VISIBLE);
                skillTwo.setVisibility(View.VISIBLE);
                skillOne.setSkillInfo((EndlessSkill) EndlessHeroManager.getInstance().getSkills().get(0));
                skillTwo.setSkillInfo((EndlessSkill) EndlessHeroManager.getInstance().getSkills().get(1));
                popupWindow.update((int)(52 * ScreenUtils.getScale(context)), (int)(170 * ScreenUtils.getScale(context)));
            }
        }
    }

    public void show()
    {
        // The window is placed only when it is hidden and at least one skill exists. A window that
        // is already showing keeps its dragged position.
        if(!popupWindow.isShowing() && EndlessHeroManager.getInstance().getSkillCount() > 0)
        {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            int screenWidth  = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();

            // 默认横坐标：屏幕宽度的四分之三处
            int defaultX = (int) (screenWidth - screenWidth*0.25f);
            // 默认初始位置在屏幕一半的位置
            int defaultY = (int) (screenHeight - screenHeight*0.5f - contentView.getHeight()/2);
            // The cast fails with ClassCastException unless the context given to the constructor
            // is an Activity.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, defaultX, defaultY);

            // Undoes the GONE set by hide, because the same content view is reused on every show.
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hide()
    {
        // The content is hidden before dismissing, and show later turns it visible again.
        contentView.setVisibility(View.GONE);
        if(popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    public void registerEventBus()
    {
        EventBusUtils.registerSubscriber(this);
    }

    public void unregisterEventBus()
    {
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * The Hero payload is ignored; refreshSkills reads the skill count and skills from
     * EndlessHeroManager instead.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Hero hero){

        refreshSkills();
    }

    private WindowManager.LayoutParams layoutParams;
    // 记录手指按下的时间
    private long lastTouchTime = 0;

    /**
     * 拖动悬浮窗
     */
    private class DragTouchHandler implements EndlessSkillItem.TouchListener
    {
        @Override
        public void onTouch(View v, MotionEvent event) {
            // Only down and move are handled, so a release or cancel leaves the window where the
            // last move put it.
            switch (event.getAction()) {
                // 手指按下屏幕
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    break;

                // 手指在屏幕上移动
                case MotionEvent.ACTION_MOVE:
                    // Moves within 100 ms of the press are ignored. For a press at t, a move at
                    // t+50 does nothing and a move at t+150 drags.
                    if(System.currentTimeMillis()  - lastTouchTime > 100) {
                        // Centers the window under the finger in screen coordinates, and -1 keeps
                        // the size. For example, rawX 500 with a width of 104 gives x 448.
                        popupWindow.update((int) event.getRawX() - contentView.getWidth()/2, (int) event.getRawY() - contentView.getHeight()/2, -1, -1);
                    }

                    break;
            }
        }
    }
}
