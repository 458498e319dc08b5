/*
 * Shows the detail page for one VIP privilege. onCreate reads a VipPower object and the current
 * level from the intent extras, binds the views and the back button, then fills title, icon, name
 * and introduction. For two privilege types the title or icon also depends on the level; without a
 * VipPower extra the layout stays as inflated.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.VipPower;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class VipPowerActivity extends BaseActivity {
    private TextView titleView;
    private ImageView iconView;
    private TextView nameView;
    private TextView introduceView;
    private ImageView introduceImageView;

    private VipPower vipPowerInfo;
    private int currentLevel;

    /**
     * Takes the activity as a parameter, so a separate listener object can invoke it; it only
     * finishes the page.
     */
    static void onBackClick(VipPowerActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip_power_view);

        // readExtras and bindViews must both precede refreshContent, which reads vipPowerInfo and
        // writes into the bound views.
        readExtras();
        bindViews();
        bindClickListeners();
        refreshContent();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vipPowerInfo = (VipPower) extras.get("vip_power_info_key");
            // getInt returns 0 when the key is absent, which lands in the default branches of
            // refreshContent.
            currentLevel = extras.getInt("vip_currentlevel_key");
        }
        if (vipPowerInfo != null) {
            // The detail-view event is reported only when a privilege object arrived, tagged with
            // its type.
            EventReporter2.reportPrivilegeDetailClick("privilegedetail_click", "type", vipPowerInfo.getType());
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.mm_about_title_tv);
        iconView = (ImageView) findViewById(R.id.open_vip_power_icon_iv);
        nameView = (TextView) findViewById(R.id.open_vip_power_title_tv);
        introduceView = (TextView) findViewById(R.id.open_vip_power_introduce_content_tv);
        introduceImageView = (ImageView) findViewById(R.id.open_vip_power_introduce_image_iv);
    }

    private void refreshContent() {
        if (vipPowerInfo == null) {
            return;
        }
        // For type "ft" the title comes from string resources keyed by level: 2, 3 and 4 each pick
        // their own text, and any other level, including 0, picks the fallback.
        if (vipPowerInfo.getType().equals("ft")) {
            switch (currentLevel) {
                case 2:
                    titleView.setText(AppContext.getString2(R.string.mm_vip_intros_1m_kick));
                    break;
                case 3:
                    titleView.setText(AppContext.getString2(R.string.mm_vip_intros_5m_kick));
                    break;
                case 4:
                    titleView.setText(AppContext.getString2(R.string.mm_vip_intros_no_kick));
                    break;
                default:
                    titleView.setText(AppContext.getString2(R.string.mm_vip_intros_Protect_kick));
                    break;
            }
        } else {
            titleView.setText(vipPowerInfo.getTitle());
        }

        // For type "badge" levels 1 to 4 pick a level-specific drawable; other levels fall back to
        // the object's icon resource, as do all other types.
        if (vipPowerInfo.getType().equals("badge")) {
            switch (currentLevel) {
                case 1:
                    iconView.setImageResource(R.drawable.vip_zgbz_icon1);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.vip_zgbz_icon_vip_2);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.vip_zgbz_icon_vip_3);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.vip_zgbz_icon_vip_4);
                    break;
                default:
                    iconView.setImageResource(vipPowerInfo.getIconRes());
                    break;
            }
        } else {
            iconView.setImageResource(vipPowerInfo.getIconRes());
        }

        // Copies whatever the title view ended up showing, so it must run after the title branch
        // above.
        nameView.setText(titleView.getText().toString());
        // A resource id of 0 means none is set, so the layout's own introduction text and image
        // stay in place.
        if (vipPowerInfo.getIntroduceRes() != 0) {
            introduceView.setText(vipPowerInfo.getIntroduceRes());
        }

        if (vipPowerInfo.getIntroduceImageRes() != 0) {
            introduceImageView.setImageResource(vipPowerInfo.getIntroduceImageRes());
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.mm_about_title_backBt).setOnClickListener(VipPowerClickListener.create(this));
    }
}
