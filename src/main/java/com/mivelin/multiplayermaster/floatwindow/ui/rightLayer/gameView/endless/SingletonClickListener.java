/*
 * Stateless singleton click listener that forwards every clicked view to the static
 * EndlessMyInfoWindow.onSingletonClick, so one shared instance can be attached to any number of
 * views.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.View;

final class SingletonClickListener implements View.OnClickListener {
    private static final SingletonClickListener INSTANCE = new SingletonClickListener();
    private SingletonClickListener() {}
    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }
    @Override
    public void onClick(View view){
        EndlessMyInfoWindow.onSingletonClick(view);
    }
}
