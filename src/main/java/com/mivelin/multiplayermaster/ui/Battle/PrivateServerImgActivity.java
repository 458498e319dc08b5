/*
 * Full-screen viewer for the image list passed by the detail screen, opened at the index given
 * under "id", or at 0 when that extra is absent. Each page is a plain ImageView loaded with
 * Picasso, and tapping any image closes the activity.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ImageBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PrivateServerImgActivity extends android.support.v7.app.AppCompatActivity {
    private ViewPager pager;
    private LinearLayout dotContainer;
    private List<ImageBean> images;
    private int startIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_img);
        // Unchecked cast; a missing extra leaves images null, and getCount then reports zero
        // pages.
        images = (List<ImageBean>) getIntent().getSerializableExtra("imageList");
        startIndex = getIntent().getIntExtra("id", 0);
        initViews();
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.private_server_images_pager);
        dotContainer = (LinearLayout) findViewById(R.id.private_server_game_dot);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        // Opens at the tapped image; ViewPager clamps an index outside 0 to count-1.
        pager.setCurrentItem(startIndex);
    }

    class ImagePagerAdapter extends PagerAdapter {
        public ImagePagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns and
            // destroyItem removes.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(PrivateServerImgActivity.this);
            imageView.setOnClickListener(view -> onBackClick(view));
            // The view is added to the pager only when an image exists for the position.
            if (position < getCount() && images != null) {
                String url = images.get(position).getUrl();
                url = url != null && url != "" ? images.get(position).getUrl() : url;
                Picasso.with(PrivateServerImgActivity.this).load(url).into(imageView);
                ((ViewPager) container).addView(imageView, 0);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        final void onBackClick(View view) {
            finish();
        }
    }
}
