/*
 * Base page that shows one centred TextView; each subclass picks its string resource.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page of SurvivorPriviegeActivity: names one VIP tier whose privileges the tab shows.
 */
abstract class PrivilegePageFragment extends Fragment {

    /**
     * Must return a string resource id; onCreateView passes it to setText(int).
     */
    abstract int tierNameRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        // setText(int) resolves a resource id, so an id that is not a string resource throws
        // instead of showing text.
        view.setText(tierNameRes());
        return view;
    }
}
