/*
 * Builds a full-screen AlertDialog that cannot be cancelled, with its layout and content view
 * chosen by resource ids. The chained setters must run before the dialog is first shown, because
 * onCreate reads both ids at that point. getContentView returns null until onCreate has run.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.floatwindow.R;

public class DialogFactory {

    public static FullScreenDialog create(Context context) {
        return new FullScreenDialog(context);
    }

    public static class FullScreenDialog extends AlertDialog {

        private int layoutId;

        private int viewId;

        private View contentView;

        protected FullScreenDialog(Context context) {
            super(context, R.style.NoTitleDialog);
        }

        public View getContentView() {
            return contentView;
        }

        public FullScreenDialog setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public FullScreenDialog setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(layoutId);

            contentView = findViewById(viewId);

            Window dialogWindow = getWindow();

            // The window size is set after the content so that the dialog fills the whole screen
            // instead of taking its default width.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(lp);
            // Back presses and outside touches do not dismiss the dialog, so code must close it.
            setCancelable(false);

        }

        @Override
        public void show() {
            super.show();
        }
    }

}
