/*
 * Shows a result dialog with an image loaded from a URL, a caption and two buttons, built through
 * its Builder. build() runs the constructor, which creates and shows an AlertDialog, sets its
 * layout on the window and sizes it to 85% of the display width. bindViews then looks up the
 * views. Both button handlers read the listener field at click time, so setListener can be chained
 * after build(); with no listener set, the buttons do nothing. dismiss closes the dialog only
 * while it is showing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.squareup.picasso.Picasso;

public class ChestResultDialog {

    private Builder builder;
    private String text;
    private String imageUrl;
    OnResultActionListener listener;
    private AlertDialog dialog;

    private Context context;
    private ImageView skinImage;
    private TextView skinText;
    private Button moreButton;
    private Button shareButton;

    public ChestResultDialog(Builder builder) {
        this.builder = builder;
        this.context = builder.context;
        this.text = builder.text;
        this.imageUrl = builder.imageUrl;
        dialog = new AlertDialog.Builder(context, R.style.NormalDialogStyle).create();
        dialog.setCancelable(true);
        // The dialog must already be showing before the window content is set and bindViews looks
        // up the views.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.mm_event_chest_result_dialog);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 720 px wide display the window width becomes (int)(720 * 0.85) = 612 px.
        lp.width = (int) (d.getWidth() * 0.85);
        window.setAttributes(lp);
        this.bindViews();
    }

    private void bindViews() {
        this.skinImage = (ImageView) dialog.findViewById(R.id.mm_event_result_skin);
        this.skinText = (TextView) dialog.findViewById(R.id.mm_event_result_skin_text);
        this.moreButton = (Button) dialog.findViewById(R.id.mm_event_result_more_btn);
        this.shareButton = (Button) dialog.findViewById(R.id.mm_event_result_share_btn);
        // Picasso loads the image asynchronously into the view. A null or empty URL skips the
        // request and leaves the layout's own image in place.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).into(skinImage);
        }
        // A null caption shows as empty text.
        this.skinText.setText(text);
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
    }

    /**
     * Returns this so it can be chained onto build().
     */
    public ChestResultDialog setListener(OnResultActionListener listener) {
        this.listener = listener;
        return this;
    }

    public static class Builder {
        private Context context;
        private String text;
        private String imageUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ChestResultDialog build() {
            return new ChestResultDialog(this);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

    }

    public interface OnResultActionListener {
        public void onMoreClick();

        public void onShareClick();
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
