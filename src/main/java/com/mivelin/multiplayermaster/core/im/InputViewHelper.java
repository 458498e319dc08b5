/*
 * Reaches private fields of the IM kit's InputView by reflection to swap the extend icon's image
 * and to hand out the plugins layout.
 */
package com.mivelin.multiplayermaster.core.im;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.core.ResourceIds;

import io.rong.imkit.widget.InputView;

import java.lang.reflect.Field;

/**
 * 通过反射访问InputView的私有控件。
 */
public class InputViewHelper {

    /**
     * getDeclaredField looks only at the runtime class itself, so a subclass of InputView or a
     * renamed field gives NoSuchFieldException. A field of another type gives ClassCastException.
     */
    public static void setDefaultExtendIcon(InputView inputView) throws NoSuchFieldException, IllegalAccessException {
        Field mIcon2 = inputView.getClass().getDeclaredField("mIcon2");
        mIcon2.setAccessible(true);
        ImageView mIcon2Imageview = (ImageView) mIcon2.get(inputView);
        // Puts back the app's default extend drawable; setExtendIcon does the same with a resource
        // id the caller chooses.
        mIcon2Imageview.setImageDrawable(inputView.getResources().getDrawable(ResourceIds.DrawableRes.rc_ic_extend));
    }

    public static void setExtendIcon(InputView inputView, int drawableId) throws NoSuchFieldException, IllegalAccessException {
        Field mIcon2 = inputView.getClass().getDeclaredField("mIcon2");
        mIcon2.setAccessible(true);
        ImageView mIcon2Imageview = (ImageView) mIcon2.get(inputView);
        mIcon2Imageview.setImageResource(drawableId);
    }

    /**
     * Returns the live layout held by the input view, so changes made to it show up directly on
     * screen.
     */
    public static LinearLayout getPluginsLayout(InputView inputView) throws NoSuchFieldException, IllegalAccessException {
        Field mPluginsLayout = inputView.getClass().getDeclaredField("mPluginsLayout");
        mPluginsLayout.setAccessible(true);
        return (LinearLayout) mPluginsLayout.get(inputView);
    }

}
