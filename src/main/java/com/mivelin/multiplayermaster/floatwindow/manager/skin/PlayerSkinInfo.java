/*
 * Batch of skins keyed by clientId. The type field tells SkinEntryCallback how to decode each
 * value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import java.util.HashMap;
import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class PlayerSkinInfo {

    /**
     * The default type means the values are raw bytes carried as strings.
     */
    String type = "send_skin_data_type";
    Map<String, String> clientId2Skin = new HashMap<>();

}
