/*
 * Click listener for the stamp dialog's stamp button. It starts StampActivity from the dialog's
 * context, read through its package-private field, and then closes the dialog through
 * dismissDialog(). The factory hides the constructor.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.ui.StampActivity;

final class StampButtonClickListener implements View.OnClickListener {

    private final StampDialog owner;

    private StampButtonClickListener(StampDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(StampDialog owner) {
        return new StampButtonClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        // stamp button will lead user to stamp page
        Intent intent = new Intent(owner.context, StampActivity.class);
        owner.context.startActivity(intent);
        owner.dismissDialog();
    }
}
