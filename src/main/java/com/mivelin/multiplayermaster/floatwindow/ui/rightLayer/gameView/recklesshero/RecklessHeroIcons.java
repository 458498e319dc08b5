/*
 * Maps a skill name to its icon drawable, loaded through the application context's resources; each
 * name matches exactly one case, and any other name yields null.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.graphics.drawable.Drawable;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class RecklessHeroIcons {
    public static Drawable getHeroIcon(final String skillName) {
        Drawable drawable = null;
        // Switching on a String calls hashCode on it, so a null skillName throws
        // NullPointerException rather than returning null.
        switch (skillName) {
            // Names match exactly and case-sensitively, suffix included: "MageAid" gives mage1 but
            // "mageaid" gives nothing.
            case "MageAid":
                // Nothing is cached here; each call asks Resources again.
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.mage1);
                break;
            // Versioned skills map their suffix to the drawable number: BravePower_v2 gives
            // brave2, and CrazyBuilder and SuperRager follow the same pattern.
            case "BravePower_v1":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.brave1);
                break;
            case "BravePower_v2":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.brave2);
                break;
            case "BravePower_v3":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.brave3);
                break;
            case "CrazyBuilder_v1":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.build1);
                break;
            case "CrazyBuilder_v2":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.build2);
                break;
            case "CrazyBuilder_v3":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.build3);
                break;
            // Single-level skills use their family's first drawable, as NinjaBelief gives ninja1
            // and WizardSpells gives spell1.
            case "NinjaBelief":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.ninja1);
                break;
            case "SuperRager_v1":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.rage1);
                break;
            case "SuperRager_v2":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.rage2);
                break;
            case "SuperRager_v3":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.rage3);
                break;
            case "WizardSpells":
                drawable = AppContext.getApplication()
                                     .getResources()
                                     .getDrawable(AppResources.DrawableRes.spell1);
                break;
        }
        // Null for any unmatched name, so callers must check the result before using it as a
        // drawable.
        return drawable;
    }
}
