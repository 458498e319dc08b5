/*
 * Response holding a code, a message and a list of props, with a lookup by prop id that isUnShelve
 * builds on.
 */
package com.mivelin.multiplayermaster.core.model.tinygame;

import java.util.Iterator;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class GamePropRes {

    public int code;

    public String message;

    public List<GameProp> data;

    /**
     * Linear scan that returns the first prop whose int propsId, widened to long, equals propId;
     * it returns null for a null or empty list or when nothing matches.
     */
    public GameProp getGameProp(long propId) {
        if (data == null || data.size() == 0) return null;
        for (GameProp gameProp : data) {
            if (gameProp.propsId == propId) {
                return gameProp;
            }
        }

        return null;
    }

    /**
     * Returns true only for a found prop with status 0; for example, status 1 or an unknown id
     * gives false.
     */
    public boolean isUnShelve(long propId) {
        GameProp gameProp = getGameProp(propId);
        if (gameProp != null && gameProp.status == 0) {
            return true;
        }

        return false;
    }
}
