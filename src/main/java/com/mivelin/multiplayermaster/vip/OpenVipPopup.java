/*
 * Builds and runs a popup at the bottom of an OpenVIPActivity for choosing and buying a VIP plan.
 * The constructor inflates the layouts and binds a ViewPager of four level pages, four plan
 * buttons and a buy button. setPlans groups plan data by VIP level. show, or swiping to a page,
 * fills the buttons with that level's plans and preselects the first one; selectPlan then updates
 * the highlight and the price text. Paging below the user's VIP level disables the buy button, and
 * the buy listener passes selectedPlan to the activity. Package-private fields are read by the
 * separate listener and action classes in this package.
 */
package com.mivelin.multiplayermaster.vip;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenVipPopup {
    /** 充值档位View */
    private Button oneYearButton; // 12个月
    private Button oneMonthButton; // 1个月
    private Button threeMonthsButton; // 3个月
    private Button sixMonthButton; // 6个月
    /**
     * This is the plan that the price text shows and that the buy button submits. It comes from
     * the selected button's tag and stays null while that tag is empty.
     */
    BaseVipReChargeRsp.DataBean selectedPlan;

    /** 立即购买按钮View */
    Button buyButton;

    /** 档位价格View */
    private TextView currentPriceText; // 当前价格(现价)
    private TextView originalPriceText; // 原来价格(原价)

    /** 记录当前用户信息 */
    private TextView peopleIdText;

    private ViewPager viewPager;
    /**
     * Recomputed on every page change from vipLevel, with 0 treated as 1. Pages below this level
     * disable the buy button.
     */
    private int lastLevel = 0; /* 上次VIP类型 */
    private int vipLevel = 0; /* 当前VIP类型，用于显示activity中的VIP等级 */
    /**
     * The 1-based level of the page being shown. setPlanBackground uses it to pick the highlight
     * drawable and the selected text color.
     */
    private int selectedLevel = 1; /* 当前选中VIP类型 */
    private CirclePageIndicator pageIndicator;

    private View popupView;
    private View rootView;
    /**
     * Package-private because BuyClickListener dismisses it directly.
     */
    PopupWindow popupWindow;
    OpenVIPActivity activity;

    private int selectedTextColor; /* 选中档位字体颜色 */
    private int titleTextColor; /* 档位字体颜色 */
    private String currentPriceFormat; /* 当前价格显示格式化 */
    private String originalPriceFormat; /* 原来价格显示格式化 */

    /** 显示的Views */
    private View pageVip1;
    private View pageVip2;
    private View pageVip3;
    private View pageVip4;

    /** VIP等级到可用档位列表 */
    private Map<Integer, List<BaseVipReChargeRsp.DataBean>> plansByLevel = new HashMap<>();

    /** 档位切换按钮 */
    private List<Button> planButtons = new ArrayList<>();

    /** 4个版本的页面 */
    private List<View> pageViews = new ArrayList<>();

    /**
     * The call order matters. info is set before init because refreshInfo reads it, and
     * createPopup must run before bindViews, which looks up views inside popupView. bindViews must
     * run before init and setClickListeners, which use the bound buttons. No plans exist yet, so
     * init leaves the plan buttons hidden until setPlans and show are called.
     */
    public OpenVipPopup(OpenVIPActivity activity, OpenVipInfo info, int viplevel) {
        this.activity = activity;
        this.info = info;
        this.vipLevel = viplevel;
        loadResources();
        createPopup();
        bindViews();
        init();
        setClickListeners();
    }

    /**
     * Changes the alpha of the whole activity window, not the popup. show passes 0.5 and
     * PopupDismissListener restores 1.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
            .getAttributes();
        lp.alpha = alpha;
        activity.getWindow()
            .setAttributes(lp);
    }

    /**
     * Every button is reset to the plain look and re-enabled. Then only the tapped button gets the
     * level-colored highlight and is disabled, so it ignores further taps until another plan is
     * chosen. A button with no tag sets selectedPlan to null and leaves the price text unchanged.
     */
    void selectPlan(View view) {
        selectedPlan = (BaseVipReChargeRsp.DataBean) view.getTag();
        oneYearButton.setTextColor(titleTextColor);
        oneYearButton.setBackgroundResource(R.drawable.mm_open_vip_plan_selected_false);
        oneYearButton.setEnabled(true);
        sixMonthButton.setTextColor(titleTextColor);
        sixMonthButton.setBackgroundResource(R.drawable.mm_open_vip_plan_selected_false);
        sixMonthButton.setEnabled(true);
        threeMonthsButton.setTextColor(titleTextColor);
        threeMonthsButton.setBackgroundResource(R.drawable.mm_open_vip_plan_selected_false);
        threeMonthsButton.setEnabled(true);
        oneMonthButton.setTextColor(titleTextColor);
        oneMonthButton.setBackgroundResource(R.drawable.mm_open_vip_plan_selected_false);
        oneMonthButton.setEnabled(true);

        setPlanBackground(view);
        ((Button) view).setTextColor(selectedTextColor);
        updatePrice(selectedPlan);
    }

    private void updatePrice(BaseVipReChargeRsp.DataBean plan) {
        // The original price is shown only when the guide price is nonzero and differs from the
        // hebi price. For example, guide 30 and hebi 25 shows 25 plus a struck-through 30, while
        // guide 25 or guide 0 clears the original price.
        if (plan != null) {
            int guidePrice = plan.getGuidePrice();
            int hebiPrice = plan.getHebiPrice();
            setPriceText("" + hebiPrice, guidePrice == hebiPrice || guidePrice == 0 ? null
                    : String.valueOf(guidePrice));
        }
    }

    private void setPriceText(String current, String origin) {
        // The current price is wrapped in a font tag, inserted into the current-price format
        // string and parsed as HTML. The original price is plain formatted text.
        String priceHtml = String.format("<font color=#ee1212 size=40px>%s</font>", current);
        String priceFull = String.format(currentPriceFormat, priceHtml);
        currentPriceText.setText(Html.fromHtml(priceFull));
        if (!TextUtils.isEmpty(origin)) {
            priceFull = String.format(originalPriceFormat, origin);
            originalPriceText.setText(priceFull);
        } else {
            originalPriceText.setText("");
        }
    }

    private void setPlanBackground(View view) {
        // Levels 1, 2, 3 and 4 each have their own drawable and text color. Any other
        // selectedLevel keeps the previous selectedTextColor and leaves the plain background set
        // by selectPlan.
        switch (selectedLevel) {
            case 1:
                view.setBackgroundResource(R.drawable.mm_open_vip1_plan_selected_true);
                selectedTextColor = activity.getResources()
                    .getColor(R.color.mm_vip_pop_vip1);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.mm_open_vip2_plan_selected_true);
                selectedTextColor = activity.getResources()
                    .getColor(R.color.mm_vip_pop_vip2);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.mm_open_vip3_plan_selected_true);
                selectedTextColor = activity.getResources()
                    .getColor(R.color.mm_vip_pop_vip3);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.mm_open_master_plan_selected_true);
                selectedTextColor = activity.getResources()
                    .getColor(R.color.mm_vip_pop_master);
                break;
            default:
                break;
        }
        // Disabled so the selected button stops reacting to taps; the next selectPlan call
        // re-enables it.
        view.setEnabled(false);
    }

    private String monthFormat;

    private View findView(int id) {
        return popupView.findViewById(id);
    }

    private void bindViews() {
        oneYearButton = (Button) findView(R.id.btn_vip_one_year);
        sixMonthButton = (Button) findView(R.id.btn_vip_six_month);
        threeMonthsButton = (Button) findView(R.id.btn_vip_three_months);
        oneMonthButton = (Button) findView(R.id.btn_vip_one_month);
        buyButton = (Button) findView(R.id.btn_immediately);
        currentPriceText = (TextView) findView(R.id.tv_current_price);
        originalPriceText = (TextView) findView(R.id.tv_original_price);
        peopleIdText = (TextView) findView(R.id.tv_open_vip_people_id);
        viewPager = (ViewPager) popupView.findViewById(R.id.mm_open_vip_viewpager);
        pageIndicator = (CirclePageIndicator) findView(R.id.mm_open_vip_progress);
        pageIndicator.setFillColor(activity.getResources()
            .getColor(R.color.mm_vip_pop_pager_tip));
        pageIndicator.setPageColor(0xffc8c8c8);
        pageIndicator.setStrokeColor(0xffc8c8c8);
        pageIndicator.setRadius(DensityUtil.dpToPx(20f));
        pageIndicator.setCentered(true);

        inflatePages();
        // A limit of 3 on each side keeps all four pages attached at once.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The page index is the level minus one, and level 0 opens the first page. For example,
        // level 3 opens page index 2 and sets selectedLevel to 3.
        viewPager.setCurrentItem(vipLevel == 0 ? 0 : vipLevel - 1);
        selectedLevel = vipLevel == 0 ? 1 : vipLevel;
        // The listener is added after the first setCurrentItem, so that first selection does not
        // reach it.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                Logger2.debug("huehn viplevel : "+position+vipLevel);
                lastLevel = vipLevel == 0 ? 1 : vipLevel ;
                selectedLevel = position + 1;
                Logger2.debug("huehn onPageSelect : " + selectedLevel);
                switch (selectedLevel) {
                    case 1:
                        showPlans(1);
                        activity.setSelectedVipLevel(1);
                        break;
                    case 2:
                        showPlans(2);
                        activity.setSelectedVipLevel(2);
                        break;
                    case 3:
                        showPlans(3);
                        activity.setSelectedVipLevel(3);
                        break;
                    case 4:
                        showPlans(4);
                        activity.setSelectedVipLevel(4);
                        break;
                    default:
                        break;
                }

                // Pages below the user's own level block buying. With vipLevel 3, lastLevel is 3,
                // so positions 0 and 1 disable the button and positions 2 and 3 enable it.
                if(position < lastLevel - 1){
                    disableBuyButton();
                }else{
                    enableBuyButton();
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageIndicator.setViewPager(viewPager);

        // This order maps plan i of a level to button i in showPlans. Because oneYearButton comes
        // first, it always carries the level's first plan.
        planButtons.add(oneYearButton);
        planButtons.add(sixMonthButton);
        planButtons.add(threeMonthsButton);
        planButtons.add(oneMonthButton);
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    private void disableBuyButton() {
        // The button change is wrapped in a Runnable and handed to SubscriptionUtils.runAsync
        // rather than applied here.
        SubscriptionUtils.runAsync(DisableBuyAction.create(this));
    }

    /**
     * Hides all buttons, then shows one button per plan, at most four, each tagged with its plan
     * and labelled with monthFormat and the plan's VIP type. Extra plans are ignored and unused
     * buttons stay hidden. If the level has no plans, every button stays hidden and selectedPlan
     * keeps its old value.
     */
    private void showPlans(int level) {
        List<BaseVipReChargeRsp.DataBean> plans = plansByLevel.get(level);
        resetPlanButtons();
        if (plans != null && plans.size() > 0) {
            BaseVipReChargeRsp.DataBean plan;
            selectedPlan = plans.get(0);
            for (int i = 0; i < plans.size() && i < 4; ++i) {
                Button button = planButtons.get(i);
                plan = plans.get(i);
                button.setVisibility(View.VISIBLE);
                button.setTag(plan);
                button.setText(String.format(monthFormat, plan.getVipType()));
            }
            // oneYearButton was tagged with plans.get(0), so this selects the first plan and
            // refreshes the price.
            selectPlan(oneYearButton);
        }
    }

    private void enableBuyButton() {
        SubscriptionUtils.runAsync(EnableBuyAction.create(this));
    }

    /**
     * Each plan listener forwards to selectPlan, and the buy listener reads selectedPlan.
     */
    private void setClickListeners() {
        oneYearButton.setOnClickListener(OneYearClickListener.create(this));
        sixMonthButton.setOnClickListener(SixMonthClickListener.create(this));
        threeMonthsButton.setOnClickListener(ThreeMonthsClickListener.create(this));
        oneMonthButton.setOnClickListener(OneMonthClickListener.create(this));
        buyButton.setOnClickListener(BuyClickListener.create(this));
    }

    private void inflatePages() {
        // Clearing first means a repeated call from setVipLevel leaves exactly four fresh pages,
        // where index i shows level i+1.
        pageViews.clear();
        pageVip1 = LayoutInflater.from(activity).inflate(R.layout.mm_openvip_vip1, null);
        pageVip2 = LayoutInflater.from(activity).inflate(R.layout.mm_openvip_vip2, null);
        pageVip3 = LayoutInflater.from(activity).inflate(R.layout.mm_openvip_vip3, null);
        pageVip4 = LayoutInflater.from(activity).inflate(R.layout.mm_openvip_vip4, null);
        pageViews.add(pageVip1);
        pageViews.add(pageVip2);
        pageViews.add(pageVip3);
        pageViews.add(pageVip4);
    }

    private void init() {
        originalPriceText.getPaint()
            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        originalPriceText.getPaint()
            .setAntiAlias(true);// 抗锯齒

        // plansByLevel is still empty at construction, so this only hides the plan buttons.
        showPlans(vipLevel == 0 ? 0 : vipLevel - 1);
        // The first button has no tag yet, so selectedPlan stays null and no price is drawn.
        selectPlan(oneYearButton);
        refreshInfo();
    }

    private void loadResources() {
        // showPlans needs monthFormat, and show anchors the popup to rootView.
        titleTextColor = ContextCompat.getColor(activity, R.color.mm_open_vip_pop_title_textcolor);
        selectedTextColor = ContextCompat.getColor(activity, R.color.mm_open_vip_pop_plan_select);
        currentPriceFormat = activity.getString(R.string.mm_vip_open_current_price);
        originalPriceFormat = activity.getString(R.string.mm_vip_open_original_price);
        rootView = LayoutInflater.from(activity)
            .inflate(R.layout.activity_open_vip, null);
        monthFormat = activity.getString(R.string.mm_vip_d_month);
    }

    private void createPopup() {
        popupView = LayoutInflater.from(activity)
            .inflate(R.layout.popwnd_open_vip_plan, null);
        popupWindow = new PopupWindow(popupView,
                                      ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT,
                                      true);
        popupWindow.setOutsideTouchable(true);
        // This overrides the focusable true passed to the PopupWindow constructor just above.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x5f000000));// 半透明背景
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);// 弹入弹出动画效果
        popupWindow.setOnDismissListener(PopupDismissListener.create(this)); // 当popupWindow消失时调用
    }

    private void resetPlanButtons() {
        for (Button button : planButtons) {
            // GONE rather than INVISIBLE, so hidden buttons take up no layout space.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the player id, or clears the field when info or its id is missing. The buy button
     * reads renew for current VIPs and open otherwise. setInfo does not call this method, so
     * callers refresh after changing info.
     */
    public void refreshInfo() {
        if (info != null && !TextUtils.isEmpty(info.playerId)) {
            peopleIdText.setText(info.playerId);
        } else {
            peopleIdText.setText("");
        }
        if (UserManager.getInstance()
            .isVip()) {
            buyButton.setText(R.string.mm_vip_open_vip_immediately_renew);
        } else {
            buyButton.setText(R.string.mm_vip_open_vip_immediately_open);
        }
    }

    public void selectPage(int level) {
        // Level 0 is treated as 1, and level n selects page n-1. onPageSelected runs only if that
        // changes the current page.
        if(level == 0){
            level = 1;
        }
        viewPager.setCurrentItem(level-1);
    }

    /**
     * Holds the player id that refreshInfo shows.
     */
    public static class OpenVipInfo {
        String playerId;

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }
    }

    private OpenVipInfo info;

    public void setInfo(OpenVipInfo info) {
        this.info = info;
    }

    public void setPlans(List<BaseVipReChargeRsp.DataBean> plans) {
        // Groups plans by their VIP level and keeps input order within each level. Plans are
        // appended to existing lists, so passing the same plans twice duplicates them. Null or
        // empty input changes nothing, and the buttons are not refreshed until show runs or the
        // page changes.
        if (plans != null && plans.size() > 0) {
            for (BaseVipReChargeRsp.DataBean plan : plans) {
                List<BaseVipReChargeRsp.DataBean> plansForLevel = plansByLevel.get(plan.getVipLevel());
                if (plansForLevel == null) {
                    plansForLevel = new ArrayList<>();
                    plansByLevel.put(plan.getVipLevel(), plansForLevel);
                }
                plansForLevel.add(plan);
            }
        }
    }

    public void show(int viplevel) {
        // The event is reported only for VIP users, tagged by whether the VIP has expired. Then
        // the window is dimmed, the buttons are filled for the given level with 0 treated as 1,
        // and the popup opens at the bottom center.
        if(UserManager.getInstance().isVip()) {
            if(UserManager.getInstance().getUser().isVipIsExpire()){
                EventReporter2.reportRePayVipUnlockButtonClick("Repayvip_unlockbutton_click", "type", "expired");
            }else{
                EventReporter2.reportRePayVipUnlockButtonClick("Repayvip_unlockbutton_click", "type", "nnexpired");
            }
        }
        setWindowAlpha(0.5f);
        if (viplevel == 0) {
            showPlans(1);
        } else {
            showPlans(viplevel);
        }
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setVipLevel(int viplevel) {
        // Only a changed level rebuilds the pages and notifies the adapter, but selectPage runs
        // either way. vipLevel also feeds lastLevel, so changing it moves the cutoff for the buy
        // button.
        if (viplevel != vipLevel) {
            vipLevel = viplevel;
            inflatePages();
            pagerAdapter.notifyDataSetChanged();
        }
        selectPage(viplevel);
    }

    /**
     * Serves the inflated pages straight from pageViews. instantiateItem adds the stored view and
     * returns that view as its own key, which isViewFromObject compares by identity.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    };
}
