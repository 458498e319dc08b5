/*
 * Builds a vertical introduction page of five IntroItemView rows and a back button that closes the
 * screen. Each row pairs a remote image with the intro string at the same index. The texts array
 * must have at least as many entries as imageUrls, because the loop indexes both arrays by the URL
 * position.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.view.IntroItemView;
import com.squareup.picasso.Picasso;

public class PrivateServerIntroduction extends BaseActivity {
    private Button backButton;
    private LinearLayout container;
    private IntroItemView introItem;
    private WindowManager windowManager;
    private final String[] imageUrls = {"https://cdn.example/1.png",
            "https://cdn.example/2.png",
            "https://cdn.example/3.png",
            "https://cdn.example/4.png",
            "https://cdn.example/5.png"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_introduction);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initViews();
        loadIntroItems();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_private_intro_title_backBt);
        container = (LinearLayout) findViewById(R.id.mm_private_intro_scroll_ll);
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadIntroItems() {
        String[] introTexts = new String[]{
                getResources().getString(R.string.mm_private_intro_1),
                getResources().getString(R.string.mm_private_intro_2),
                getResources().getString(R.string.mm_private_intro_3),
                getResources().getString(R.string.mm_private_intro_4),
                getResources().getString(R.string.mm_private_intro_5)};
        // Rows fill the width and take the height of their content; the next two lines replace the
        // values passed to the constructor.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) ViewGroup.LayoutParams.FILL_PARENT, (int) ViewGroup.LayoutParams.FILL_PARENT);
        lp.height = (int) ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) ViewGroup.LayoutParams.FILL_PARENT;
        // Clearing first stops the rows from doubling up if the list is built again.
        container.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            introItem = new IntroItemView(this);
            // The image and text views are each checked for null, so an item missing either one is
            // still added.
            if (introItem.getImageView() != null) {
                Picasso.with(this).load(imageUrls[i]).into(introItem.getImageView());
            }
            if (introItem.getTextView() != null) {
                introItem.getTextView().setText(introTexts[i]);
            }
            // Only the final row is marked as the last item.
            if (i == imageUrls.length - 1) {
                introItem.setLastItem(true);
            }
            // Every row shares the same params object.
            container.addView(introItem, lp);
        }
    }
}
