/*
 * Shows the detailed battle rules as a vertical list of five items, each pairing a remotely loaded
 * image with a localized caption, plus a back button that closes the screen.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.view.PrivateServerItemView;
import com.squareup.picasso.Picasso;

public class BattleRuleDetailActivity extends BaseActivity {
    /**
     * Paired by index with the title array in loadIntroItems. The loop length comes from this
     * array, so it must not be longer than the titles.
     */
    private final String[] introImageUrls = {
            "https://assets.example/dts/1b.png ",
            "https://assets.example/dts/2b.png ",
            "https://assets.example/dts/3b.png ",
            "https://assets.example/dts/4b.png ",
            "https://assets.example/dts/5b.png ",

    };

    private PrivateServerItemView introItemView;
    private Button backButton;

    private LinearLayout introContainer;

    private void initViews(){

        backButton = (Button) findViewById(R.id.mm_battle_server_intro_title_backBt);
        introContainer = (LinearLayout)findViewById(R.id.mm_battle_server_intro_scroll_ll);
        backButton.setOnClickListener(view -> finish());
    }

    /**
     * Calls removeAllViews first, so a second call rebuilds the list instead of appending to it.
     * Picasso fills each image asynchronously after its item has been added.
     */
    private void loadIntroItems(){
        String[] title =
                {getResources().getString(R.string.mm_battle_battle_intro_detail1),
                getResources().getString(R.string.mm_battle_battle_intro_detail2),
                getResources().getString(R.string.mm_battle_battle_intro_detail3),
                getResources().getString(R.string.mm_battle_battle_intro_detail4),
                getResources().getString(R.string.mm_battle_battle_intro_detail5)};
        // The MATCH_PARENT height is overwritten below, leaving each item full width with content
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        introContainer.removeAllViews();
        for(int i= 0; i <introImageUrls.length; i++){
            introItemView = new PrivateServerItemView(this);
           if(introItemView.getImageView() != null){
               Picasso.with(this).load(introImageUrls[i]).into(introItemView.getImageView());
           }
            if(introItemView.getTextView() != null){
                introItemView.getTextView().setText(title[i]);
            }
            // The last item hides its divider so the list ends without a trailing line.
            if(i == introImageUrls.length -1){
                introItemView.setDividerHidden(true);;
            }
            introContainer.addView(introItemView,params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_battle_rule_detail);
        initViews();
        // initViews must run first so introContainer is found before any items are added.
        loadIntroItems();
    }
}
