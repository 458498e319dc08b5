/*
 * Dialog that shows a skin preview. onCreate inflates the layout, builds a SkinModel from the
 * stored skin path, adds a SkinGLView showing that model to the layout's container and makes the
 * close button dismiss the dialog. setSkinPath has to be called before the dialog is first shown,
 * because the path is read only when onCreate builds the model.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.core.skinpreview.model.SkinModel;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.ui.skinpre.SkinGLView;

public class ShopDownloadDialog extends AlertDialog{

    private RelativeLayout skinContainer = null;
    private SkinGLView skinView = null;
    private Activity activity = null;
    
    private String skinPath = null;
    
    
    public ShopDownloadDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    
    public void setSkinPath(String path) {
        this.skinPath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.fourd_skin_pre_layer);
        skinContainer = (RelativeLayout)findViewById(AppResources.IdRes.res_img);
        
        // The GL view is created with the activity, not the dialog, as its context.
        skinView = new SkinGLView(activity);
        skinView.setZOrderOnTop(true);
        SkinModel model = new SkinModel(skinPath,0);  
        model.setSceneBackgroundColor(0xffffff);  
        model.makeModel();
        skinView.setSkin(model);
        skinContainer.addView(skinView);
        
        Button closeBtn = (Button)findViewById(AppResources.IdRes.close_btn);
        closeBtn.setOnClickListener(DismissClickListener.create(this));
    }
}
