/*
 * Placeholder page for the battle list pager. It only inflates a fixed layout and keeps no state,
 * and its other lifecycle overrides just call through to the superclass.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseFragment;

public class BattleDefaultFragment extends BaseFragment {

    private View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the pager's fragment manager adds the view to
        // the container itself.
        rootView = inflater.inflate(R.layout.mm_battle_defalut_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
