/*
 * Cached skill choices of every client, one name array per clientId indexed by slot. Slots not yet
 * chosen hold null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import android.support.v4.util.ArrayMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class UserSkillSlotMap {

    // KEY: clientId
    // VALUE: skillName array
    public ArrayMap<String, String[]> mMySkillMap = new ArrayMap<>();

}
