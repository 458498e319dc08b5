/*
 * Every getter reloads its resource array through AppContext.getResources2, and all lookups share
 * one index. The names, descriptions, icons and images arrays must therefore list emotions in the
 * same order, and getEmotionCount counts the names array only.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.mainexport.AppContext;

/**
 * The chat's emotion set, kept in resources: by index, each emotion has a name (sent as "/name"
 * text), a description, a small icon for the picker and a picture for the message. The first
 * mm_emotion_free_count emotions are free; the rest are for VIP users.
 */
public class EmotionUtil {

    public static int getEmotionCount() {
        return res().getStringArray(R.array.mm_emotion_names).length;
    }

    public static int getFreeEmotionCount() {
        return res().getInteger(R.integer.mm_emotion_free_count);
    }

    /**
     * An index outside the names or descriptions array throws ArrayIndexOutOfBoundsException.
     */
    public static String getEmotionName(int index) {
        return res().getStringArray(R.array.mm_emotion_names)[index];
    }

    public static String getEmotionDesc(int index) {
        return res().getStringArray(R.array.mm_emotion_descs)[index];
    }

    public static int getEmotionIconRes(int index) {
        return drawableAt(R.array.mm_emotion_icons, index);
    }

    public static int getEmotionRes(int index) {
        return drawableAt(R.array.mm_emotion_images, index);
    }

    private static int drawableAt(int arrayId, int index) {
        // The TypedArray is recycled in finally, even when the lookup throws; an entry that is not
        // a resource yields 0.
        TypedArray array = res().obtainTypedArray(arrayId);
        try {
            return array.getResourceId(index, 0);
        } finally {
            array.recycle();
        }
    }

    private static Resources res() {
        return AppContext.getResources2();
    }
}
