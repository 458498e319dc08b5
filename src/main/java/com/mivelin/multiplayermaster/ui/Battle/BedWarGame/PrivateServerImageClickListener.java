/*
 * Opens the full-screen picture viewer from a thumbnail tap, passing the activity's whole
 * imageList and the tapped picture's tag as the start position.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

final class PrivateServerImageClickListener implements View.OnClickListener {
    private final PrivateServerDetailActivity activity;
    private final ImageView imageView;

    private PrivateServerImageClickListener(PrivateServerDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public static View.OnClickListener create(PrivateServerDetailActivity activity, ImageView imageView) {
        return new PrivateServerImageClickListener(activity, imageView);
    }

    @Override
    public void onClick(View view) {
            Intent intent = new Intent(activity, PrivateServerImgActivity.class);
            intent.putExtra("imageList", (Serializable) activity.imageList);
            // The tag set in initImages is the loop index, so tapping the third thumbnail sends id
            // 2 and the viewer opens on page 2.
            intent.putExtra("id",(Integer) imageView.getTag());
            activity.startActivity(intent);

    }
}
