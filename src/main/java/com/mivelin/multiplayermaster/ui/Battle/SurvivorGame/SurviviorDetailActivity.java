/*
 * Shows a fixed introduction for the survivor game: a back button that closes the screen, and a
 * vertical list of items, each pairing a remote image loaded with Picasso with a matching intro
 * string. onCreate sets the layout, then initViews finds the views, then populateIntro fills the
 * list, so the views must be found before the list is built.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.view.PrivateServerItemView;
import com.squareup.picasso.Picasso;

public class SurviviorDetailActivity extends android.support.v7.app.AppCompatActivity {
    private Button backButton;
    private LinearLayout scrollLayout;
    private PrivateServerItemView introItemView;
    /**
     * Each index here pairs with the same index in populateIntro's five intro strings, so both
     * arrays must stay the same length; a longer URL array would read past the end of the texts.
     */
    private final String[] imageUrls;

    public SurviviorDetailActivity() {
        imageUrls = new String[]{"https://assets.example/s1.png", "https://assets.example/s2.png", "https://assets.example/s3.png", "https://assets.example/s4.png", "https://assets.example/s5.png"};
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_survivor_intro_title_backBt);
        scrollLayout = (LinearLayout) findViewById(R.id.mm_survivor_intro_scroll_ll);
        backButton.setOnClickListener(view -> finish());
    }

    private void populateIntro() {
        String[] introTexts = {getResources().getString(R.string.mm_survivor_detail_intro1), getResources().getString(R.string.mm_survivor_detail_intro2), getResources().getString(R.string.mm_survivor_detail_intro3), getResources().getString(R.string.mm_survivor_detail_intro4), getResources().getString(R.string.mm_survivor_detail_intro5)};
        int count = 0;
        // The MATCH_PARENT height passed here is overwritten below: each item ends up MATCH_PARENT
        // wide and WRAP_CONTENT tall.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Clearing first means a second call rebuilds the list instead of appending to it.
        scrollLayout.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            introItemView = new PrivateServerItemView(this);
            // The image and the text are each set only when the item view provides them; a missing
            // child is skipped rather than failing.
            if (introItemView.getImageView() != null) {
                Picasso.with(this).load(imageUrls[i]).into(introItemView.getImageView());
            }
            if (introItemView.getTextView() != null) {
                introItemView.getTextView().setText(introTexts[i]);
            }
            // This is the last index, 4 for five URLs, so only the final item hides its divider.
            count = imageUrls.length - 1;
            if (i == count) {
                introItemView.setDividerHidden(true);
            }
            scrollLayout.addView(introItemView, params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survivior_detail);
        initViews();
        populateIntro();
    }
}
