/*
 * Contract for a window object that is bound to an Activity, can be expanded, shown and hidden,
 * and is released at the end.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import android.app.Activity;

public interface WindowListener {

	void bindActivity( Activity act );
	void setExpanded( boolean expand );
	void show();
	void hide();
	void release();

}
