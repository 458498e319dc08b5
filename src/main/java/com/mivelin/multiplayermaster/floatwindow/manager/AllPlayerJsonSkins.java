/*
 * Holder for one public string-to-string map; the Keep annotations stop ProGuard from removing or
 * renaming it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.HashMap;
import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class AllPlayerJsonSkins {
    public Map<String, String> allPlayerJsonSkins = new HashMap();
}
