/*
 * Builds and shows an event notice made in code. The Builder collects a title, two texts and an
 * optional image resource, then build lays them out vertically above an OK button and shows the
 * dialog. The button's click goes through ButtonClickListener to onButtonClick. That method reads
 * the listener at click time, so a listener set after build still receives clicks.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Event notice: a title, a picture and two lines of text above one button. The Builder shows
 * the dialog when it builds it; the button hands its click to the listener (which 0).
 */
public class EventDialog extends AlertDialog {

    public interface OnButtonClickListener {
        void onClick(View view, int which);
    }

    /**
     * May stay null; clicks then do nothing.
     */
    private OnButtonClickListener listener;

    private EventDialog(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * which is always 0, as there is only one button.
     */
    final void onButtonClick(View view) {
        if (listener != null) {
            listener.onClick(view, 0);
        }
    }

    /**
     * Static and holding the dialog explicitly, so the button calls back into that one dialog.
     */
    private static final class ButtonClickListener implements View.OnClickListener {
        private final EventDialog dialog;

        ButtonClickListener(EventDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.onButtonClick(v);
        }
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String firstText;
        private String secondText;
        /**
         * 0 means no image; build skips the ImageView then.
         */
        private int imageRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFirstText(String text) {
            this.firstText = text;
            return this;
        }

        public Builder setSecondText(String text) {
            this.secondText = text;
            return this;
        }

        public Builder setImage(int resId) {
            this.imageRes = resId;
            return this;
        }

        /**
         * Layout top to bottom: title, optional image, first text, second text, OK button.
         */
        public EventDialog build() {
            EventDialog dialog = new EventDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(text(title));
            // A resource id of 0 is never a valid resource, so it serves as no image.
            if (imageRes != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(imageRes);
                layout.addView(image);
            }
            layout.addView(text(firstText));
            layout.addView(text(secondText));
            Button button = new Button(context);
            // The platform's own OK string.
            button.setText(android.R.string.ok);
            button.setOnClickListener(new ButtonClickListener(dialog));
            layout.addView(button);
            dialog.setView(layout);
            // build already shows the dialog, so callers must not expect to call show themselves
            // before it appears.
            dialog.show();
            return dialog;
        }

        /**
         * Each text becomes a centred TextView; a null value shows as empty text.
         */
        private TextView text(String value) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(value);
            return view;
        }
    }
}
