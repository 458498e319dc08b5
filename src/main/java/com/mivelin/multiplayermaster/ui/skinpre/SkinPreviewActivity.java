/*
 * Previews a skin: onCreate reads the skin path and encryption type from the launching intent,
 * builds and prepares a SkinModel, hands it to a SkinGLView and lays a close button over the
 * top-right corner that finishes the activity. Pause and resume are passed on to the GL view. Both
 * values are saved to the state bundle and read back from it under the same keys as the intent
 * extras.
 */
package com.mivelin.multiplayermaster.ui.skinpre;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.skinpreview.model.SkinModel;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.RendererActivity;

public class SkinPreviewActivity extends RendererActivity {

    private SkinGLView skinView;

    private String skinPath;

    private int encryptType;

    Activity activity;
    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        skinPath = getIntent().getStringExtra("skin");
        // With no extra, the encryption type is 0; it goes to SkinModel together with the path.
        encryptType = getIntent().getIntExtra("encryptType", 0);
        activity = this;

        FrameLayout frameLayout = new FrameLayout(this);
        this.skinView = new SkinGLView(this);

        SkinModel im = new SkinModel(this.skinPath,encryptType);
        // The model is built before setSkin, so the renderer starts with a complete model.
        im.makeModel();
        this.skinView.setSkin(im);

        frameLayout.addView(this.skinView);

        ImageView clear = new ImageView(this);
        clear.setImageResource(R.drawable.clear);
        clear.setPadding(30, 30, 30, 30);
        // A 50 dp square is converted to pixels. The FrameLayout params copy its width and height
        // and place the button at the top right, and the 30 px padding shrinks the image inside
        // it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(50.0F), DensityUtil.dpToPx(50.0F));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams);
        layoutParams1.gravity = Gravity.TOP | Gravity.RIGHT;
        clear.setLayoutParams(layoutParams1);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               activity.finish();
            }
        });
        frameLayout.addView(clear);
        this.setContentView(frameLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.skinView != null){
            // GLSurfaceView needs the activity's onPause and onResume to pause and resume its
            // render thread and GL context.
            this.skinView.onPause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle aSavedInstanceState) {
        // This runs after onCreate has already built the model from the intent extras, so the
        // restored values only update these fields.
        skinPath = aSavedInstanceState.getString("skin");
        encryptType = aSavedInstanceState.getInt("encryptType");
        super.onRestoreInstanceState(aSavedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.skinView != null){
            this.skinView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle anOutState) {
        // Saved under the same keys as the intent extras, and read back in onRestoreInstanceState.
        anOutState.putString("skin", this.skinPath);
        anOutState.putInt("encryptType", this.encryptType);
        super.onSaveInstanceState(anOutState);
    }

}
