/*
 * Adds no fields to ELMonster; only its type marks boss entries.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import android.support.annotation.Keep;

import proguard.annotation.KeepClassMemberNames;

@Keep
@KeepClassMemberNames
public class ELBossMonster extends ELMonster {

}
