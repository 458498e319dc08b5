/*
 * Plain data for a selectable class: four armor pieces, a starting inventory, buffs, text, two
 * icons and a lock flag.
 */
package com.mivelin.multiplayermaster.core.model.wov;

import java.util.List;

public class Vocation {

    public String clientId;
    public String name;
    public String title;
    public Item helmet;
    public Item breastplate;
    public Item legging;
    public Item boots;
    public List<Item> inventory;
    public String des;
    public boolean lock;
    public String icon;
    public String icon2;
    public List<Buff> buff;
}
