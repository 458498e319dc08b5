/*
 * Shows the rules screen with three click targets. The background layout opens a video page, the
 * play button opens the create-game activity, and the title back button closes this screen.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class RedBlueRuleActivity extends BaseActivity {
    private Button backButton;
    private Button playButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because every findViewById below looks up views inside
        // it.
        setContentView(R.layout.activity_red_blue_rule);

        this.playButton = (Button) this.findViewById(R.id.mm_redblue_button);

        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.mm_redblue_rule_bg);
        layout.setOnClickListener(RedBlueRuleVideoClickListener.create(this));
        this.backButton = (Button) this.findViewById(R.id.mm_redblue_title_backBt);

        this.playButton.setOnClickListener(RedBlueRuleCreateClickListener.create(this));
        this.backButton.setOnClickListener(RedBlueRuleBackClickListener.create(this));
    }
}
