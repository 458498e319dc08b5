/*
 * Builds the private-server introduction screen as a vertical list of PrivateServerItemView rows.
 * Each row pairs one picture URL, loaded with Picasso, with the intro string at the same index.
 * onCreate sets the layout, then initViews finds the back button and row container, and only then
 * does initIntroItems fill that container. The back button closes the screen through
 * PrivateServerIntroClickListener.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.view.PrivateServerItemView;
import com.squareup.picasso.Picasso;

public class PrivateServerIntroduction extends BaseActivity {
    private Button backButton;
    private LinearLayout container;
    private PrivateServerItemView introItem;
    private WindowManager windowManager;
/**
 * The length of this array sets the row count, and introTexts in initIntroItems is indexed with
 * the same i, so both must hold the same number of entries, five each.
 */
private final String[] imageUrls = new String[]{
        "https://images.example/1.png",
        "https://images.example/2.png",
        "https://images.example/3.png",
        "https://images.example/4.png",
        "https://images.example/5.png"};
    private void initViews() {
        backButton = ((Button) findViewById(R.id.mm_private_intro_title_backBt));
        container = ((LinearLayout) findViewById(R.id.mm_private_intro_scroll_ll));
        backButton.setOnClickListener(PrivateServerIntroClickListener.create(this));
    }

    private void initIntroItems() {
        String[] introTexts = new String[]{
                getResources().getString(R.string.mm_private_intro_1),
                getResources().getString(R.string.mm_private_intro_2),
                getResources().getString(R.string.mm_private_intro_3),
                getResources().getString(R.string.mm_private_intro_4),
                getResources().getString(R.string.mm_private_intro_5)
        };

        // One params object is shared by every row: full width, with height sized to the row's
        // content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Cleared first so that a repeat call does not add a second set of rows.
        container.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            introItem = new PrivateServerItemView(this);
            if (introItem.getImageView() != null)
                Picasso.with(this).load(imageUrls[i]).into(introItem.getImageView());
            if (introItem.getTextView() != null) {
                introItem.getTextView().setText(introTexts[i]);
            }
            // The last row, i == 4 for five URLs, hides its divider so nothing trails the final
            // row.
            if (i == imageUrls.length - 1) {
                introItem.setDividerHidden(true);
            }
            container.addView(introItem, lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_introduction);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        initViews();
        initIntroItems();
    }

}
