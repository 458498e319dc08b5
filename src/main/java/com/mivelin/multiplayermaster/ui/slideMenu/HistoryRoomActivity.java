/*
 * Hosts two switchable history panes, recently created rooms and recently joined rooms, on one
 * screen with a tab-style header. onCreate inflates the layout, and initViews looks up the views
 * and attaches a click handler to the back button and both headers. The intent's page number may
 * then pick the opening pane. showCreatedTab and showJoinedTab mirror each other: each highlights
 * one header label, shows its underline and frame, and hides the other tab's.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class HistoryRoomActivity extends BaseActivity {

    private Button backButton = null;
    private FrameLayout createRecentlyFragment = null;
    private FrameLayout joinRecentlyFragment = null;
    private RelativeLayout createRecentlyButton = null;
    private RelativeLayout joinRecentlyButton = null;
    private TextView createTipText = null;
    private TextView joinTipText = null;
    private View createTagLine = null;
    private View joinTagLine = null;
    /**
     * Page index read from the "which_page" extra: 0 means created and 1 means joined, with -1
     * when the extra is absent.
     */
    private int selectedPage;

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; the fields
     * stay null until this runs.
     */
    private void initViews() {
        createRecentlyFragment = (FrameLayout) findViewById(R.id.create_recently_fragment);
        joinRecentlyFragment = (FrameLayout) findViewById(R.id.join_recently_fragment);
        backButton = (Button) findViewById(R.id.back_btn);
        createRecentlyButton = (RelativeLayout) findViewById(R.id.create_recently_btn);
        joinRecentlyButton = (RelativeLayout) findViewById(R.id.join_recently_btn);
        createTipText = (TextView) findViewById(R.id.create_tip_text);
        joinTipText = (TextView) findViewById(R.id.join_tip_text);
        createTagLine = findViewById(R.id.select_tag_line_create);
        joinTagLine = findViewById(R.id.select_tag_line_join);


        // Each view gets its own listener instance, but all share the same id-based dispatch, so a
        // new header button also needs a case there.
        backButton.setOnClickListener(new ButtonClickListener());
        createRecentlyButton.setOnClickListener(new ButtonClickListener());
        joinRecentlyButton.setOnClickListener(new ButtonClickListener());
    }

    /**
     * Routes clicks by view id: the back button closes the screen, and each header button switches
     * to its pane.
     */
    private class ButtonClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.create_recently_btn:
                    showCreatedTab();
                    break;
                case R.id.join_recently_btn:
                    showJoinedTab();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the panes mutually exclusive by pairing every VISIBLE or highlight here with a GONE or
     * plain colour on the other tab's label, underline and frame.
     */
    private void showCreatedTab() {
        createTipText.setTextColor(getResources().getColor(R.color.mm_pop_history_tag_select_text));
        joinTipText.setTextColor(getResources().getColor(R.color.mm_pop_history_tag_text));

        createTagLine.setVisibility(View.VISIBLE);
        joinTagLine.setVisibility(View.GONE);

        createRecentlyFragment.setVisibility(View.VISIBLE);
        joinRecentlyFragment.setVisibility(View.GONE);
    }

    private void showJoinedTab() {
        createTipText.setTextColor(getResources().getColor(R.color.mm_pop_history_tag_text));
        joinTipText.setTextColor(getResources().getColor(R.color.mm_pop_history_tag_select_text));

        createTagLine.setVisibility(View.GONE);
        joinTagLine.setVisibility(View.VISIBLE);

        createRecentlyFragment.setVisibility(View.GONE);
        joinRecentlyFragment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_room);

        initViews();

        // Only the values 0 and 1 switch a pane; any other value, or an intent with no extras,
        // leaves the visibility the layout declares.
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedPage = getIntent().getIntExtra("which_page",-1);
            if (selectedPage == 0) {
                showCreatedTab();
            } else if (selectedPage == 1) {
                showJoinedTab();
            }
        }
    }
}
