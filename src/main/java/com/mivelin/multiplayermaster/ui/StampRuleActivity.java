/*
 * Static rules page opened from the stamp screen's rule link; its only behaviour is the back
 * button, which closes the activity.
 */
package com.mivelin.multiplayermaster.ui;

import android.os.Bundle;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;

public class StampRuleActivity extends BaseActivity {

    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_rule);

        initViews();
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.mm_stamp_rule_title_backBt);

        backButton.setOnClickListener(v -> finish());
    }
}
