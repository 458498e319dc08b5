/*
 * Callback receiving a saved file, its bitmap, a string and a position.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import android.graphics.Bitmap;

import java.io.File;

public interface SaveCallback {

	public void onSaved( File file, Bitmap bitmap, String s, int position );

}
