/*
 * Shows a single-choice list of male and female. The stored sex picks the preselected row through
 * indexOf. A tap maps the row index back through SEX_VALUES, stores the value, calls the listener
 * if one is set and dismisses the dialog. Setters return this so calls chain before show.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.utils.SexViewHelper;

/**
 * Single-choice picker of a user's sex (1 male, 2 female, as SexViewHelper shows it). The
 * current value is preselected; a pick calls the listener and closes the picker.
 */
public class SexPickerDialog {

    public interface OnSexSelectedListener {
        void onSexSelected(int sex);
    }

    /**
     * Same order as the labels in show, so a row index maps straight to a value.
     */
    private static final int[] SEX_VALUES = {SexViewHelper.SEX_MALE, SexViewHelper.SEX_FEMALE};

    private final Context context;
    /**
     * Male until setSex is called, so male is preselected by default.
     */
    private int sex = SexViewHelper.SEX_MALE;
    private OnSexSelectedListener listener;

    public SexPickerDialog(Context context) {
        this.context = context;
    }

    public SexPickerDialog setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public SexPickerDialog setOnSexSelectedListener(OnSexSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Index of the row to preselect; -1 (none) for a value that is neither male nor female.
     */
    static int indexOf(int sex) {
        for (int i = 0; i < SEX_VALUES.length; i++) {
            if (SEX_VALUES[i] == sex) {
                return i;
            }
        }
        return -1;
    }

    public AlertDialog show() {
        String[] labels = {context.getString(R.string.mm_user_sex_male),
                context.getString(R.string.mm_user_sex_female)};
        // A checked index of -1 shows the list with nothing selected.
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, indexOf(sex), new PickListener())
                .show();
    }

    /**
     * An inner class, not static, because it writes the picker's sex field.
     */
    private class PickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped row: row 1 sets the female value.
            sex = SEX_VALUES[which];
            if (listener != null) {
                listener.onSexSelected(sex);
            }
            // Dismissed after the listener runs, so the listener sees the dialog still open.
            dialog.dismiss();
        }
    }
}
