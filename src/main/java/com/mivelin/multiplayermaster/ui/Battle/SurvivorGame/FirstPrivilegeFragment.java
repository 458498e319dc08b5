/*
 * Privilege page whose centred text is the mm_vip_instro_vip2 string.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.R;

/**
 * Privilege page of the VIP 2 tier's tab.
 */
public class FirstPrivilegeFragment extends PrivilegePageFragment {

    @Override
    int tierNameRes() {
        return R.string.mm_vip_instro_vip2;
    }
}
