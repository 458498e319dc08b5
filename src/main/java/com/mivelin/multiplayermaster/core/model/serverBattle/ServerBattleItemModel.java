/*
 * Item model for server battles with private fields and read-only getters, except for sound and
 * the used flag.
 */
package com.mivelin.multiplayermaster.core.model.serverBattle;

public class ServerBattleItemModel {
    /**
     * Only sound and isUsed have setters; the other fields have none, so outside the class they
     * keep their Java defaults (0, null, false) unless set through reflection.
     */
    private int count;
    private int damage;
    private int bullet_id;
    private int id;
    private String name;
    private String sound;
    private String texture;
    private String tag;
    private boolean isAim;
    private boolean isBursts;
    private boolean isUsed;

    public ServerBattleItemModel() {

    }

    public int getCount() {
        return count;
    }

    public int getDamage() {
        return damage;
    }

    public int getBullet_id() {
        return bullet_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTexture() {
        return texture;
    }

    public boolean isAim() {
        return isAim;
    }

    public boolean isBursts() {
        return isBursts;
    }

    public boolean isUsed() {
        return isUsed;
    }

    /**
     * Marking an item as used leaves count unchanged.
     */
    public void setUsed(boolean used) {
        isUsed = used;
    }

    public String getTag() {
        return tag;
    }

}
