/*
 * Full-screen pager for the pictures sent by PrivateServerImageClickListener. onCreate reads the
 * serialized LabelItem list and the start index from the intent. initViews then attaches an
 * adapter that builds one ImageView per item and loads its label as a URL with Picasso. The pager
 * moves to the start index only after the adapter is set, because a current item needs the
 * adapter's pages to exist.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.LabelItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PrivateServerImgActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private List<LabelItem> images;
    /**
     * Page shown first, and getIntExtra falls back to 0 when the intent carries no id.
     */
    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_img);
        images = (List<LabelItem>) getIntent().getSerializableExtra("imageList");
        startIndex = getIntent().getIntExtra("id", 0);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.private_server_images_pager);
        dotContainer = (LinearLayout) findViewById(R.id.private_server_game_dot);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);

    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(PrivateServerImgActivity.this);
            String parshUrl;
            // Every page, even one without a picture, gets the listener built by
            // CountdownTickAction for this activity.
            imageView.setOnClickListener(CountdownTickAction.create(PrivateServerImgActivity.this));
            // With a null list the count is 0, so the view is returned without being added to the
            // pager.
            if (position < getCount() && images != null) {
                parshUrl = images.get(position).getLabel();
                // A missing or empty label leaves the page without an image.
                if (parshUrl != null && !parshUrl.isEmpty()) {
                    parshUrl = images.get(position).getLabel();
                    Picasso.with(PrivateServerImgActivity.this).load(parshUrl).into(imageView);
                }
                ((ViewPager) container).addView(imageView, 0);

            }
            return imageView;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its ImageView itself, so identity decides the match.
            return arg0 == arg1;
        }

        /**
         * Takes out the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }
}
