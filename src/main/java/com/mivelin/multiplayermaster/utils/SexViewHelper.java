/*
 * showSex picks the male or female string resource by comparing the code with the two constants,
 * and otherwise sets empty text.
 */
package com.mivelin.multiplayermaster.utils;

import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

/**
 * Shows a user's sex in a profile field: 1 is male, 2 is female, anything else leaves it blank.
 */
public class SexViewHelper {

	public static final int SEX_MALE = 1;
	public static final int SEX_FEMALE = 2;

	public static void showSex(TextView textView, int sex) {
		if (sex == SEX_MALE) {
			textView.setText(R.string.mm_user_sex_male);
		} else if (sex == SEX_FEMALE) {
			textView.setText(R.string.mm_user_sex_female);
		} else {
			// Setting empty text clears whatever the view showed before.
			textView.setText("");
		}
	}
}
