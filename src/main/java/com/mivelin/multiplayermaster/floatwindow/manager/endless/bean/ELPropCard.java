/*
 * Prop card record with its id, name and owned count; PropCardDialog reads count to choose between
 * the buy and use buttons.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

@Keep
@KeepClassMemberNames
public class ELPropCard {

    public int id;

    public String name;

    public int count;
}
