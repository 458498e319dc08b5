/*
 * Privilege page whose centred text is the mm_vip_instro_vip3 string.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.R;

/**
 * Privilege page of the VIP 3 tier's tab.
 */
public class SecondPrivilegeFragment extends PrivilegePageFragment {

    @Override
    int tierNameRes() {
        return R.string.mm_vip_instro_vip3;
    }
}
