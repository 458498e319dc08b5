/*
 * Thin wrapper that shows a GuideOverlay with a title, a button and a ChoiceListener, and records
 * in a static flag that a choice is showing.
 */
package com.mivelin.multiplayermaster.ui;

import android.app.Activity;

public class ChoiceDialog{
    private GuideOverlay helper;
    private Activity activity;
    /**
     * Static, so it is shared by every instance; showChoices sets it to true.
     */
    public static boolean showing = false;

    public ChoiceDialog(Activity activity) {
        this.helper = new GuideOverlay(activity);
        this.activity = activity;

    }


    public ChoiceDialog showChoices(int title, int button, ChoiceListener listener) {
        showing = true;
        this.helper.show(title, button, listener);
        return this;
    }

    public ChoiceDialog setListener(ChoiceListener listener) {
        return this;
    }

    public interface ChoiceListener{
         void onSelected(int choice);
    }
}
