/*
 * Checks SexPickerDialog's row mapping through Robolectric's AlertDialog shadow: setSex preselects
 * a row, clicking a row reports its sex value and dismisses, and the static indexOf gives -1 for a
 * value with no row.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.mivelin.multiplayermaster.utils.SexViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SexPickerDialogTest {

    static class Picked implements SexPickerDialog.OnSexSelectedListener {
        /**
         * -1 marks that onSexSelected was never called.
         */
        int sex = -1;

        @Override
        public void onSexSelected(int sex) {
            this.sex = sex;
        }
    }

    /** The current sex is preselected; a pick hands the chosen value on and closes the picker. */
    @Test
    public void pickHandsTheSexOnAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Picked picked = new Picked();
        AlertDialog dialog = new SexPickerDialog(activity).setSex(SexViewHelper.SEX_FEMALE)
                .setOnSexSelectedListener(picked).show();
        // SEX_FEMALE is expected on row 1 and, below, SEX_MALE on row 0, which fixes the row order
        // the picker must keep.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(SexViewHelper.SEX_MALE, picked.sex);
        assertFalse(dialog.isShowing());
    }

    /** A user with no sex set has no row preselected. */
    @Test
    public void unknownSexSelectsNoRow() {
        // -1 is the position ListView reports when no row is checked.
        assertEquals(-1, SexPickerDialog.indexOf(0));
    }
}
