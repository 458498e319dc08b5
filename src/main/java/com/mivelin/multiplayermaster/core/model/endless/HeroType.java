/*
 * Purchasable hero type: the BaseProduct fields plus a skin string and a list of heroes.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.tinygame.BaseProduct;
import com.mivelin.multiplayermaster.core.model.tinygame.GameProp;

import java.util.List;

public class HeroType extends BaseProduct {
    @SerializedName("skin")
    public String mSkin;

    @SerializedName("heros")
    public List<Hero> mHeros;

    /**
     * isUnlock and gameProp carry no SerializedName, so Gson matches them by their field names if
     * the JSON has them.
     */
    public boolean isUnlock;

    public GameProp gameProp;
}
