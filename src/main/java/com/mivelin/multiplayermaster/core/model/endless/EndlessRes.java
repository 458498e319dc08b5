/*
 * Response type that adds the endless payload, in field data, to whatever BaseRes already carries.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseRes;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class EndlessRes extends BaseRes {
    public EndlessData data;
}
