/*
 * Loads a skin bitmap, classifies its layout and renders a front, side or other face view of all
 * its body parts. init runs once from a constructor: it stores the bitmap, decides the
 * single-layer and slim flags, and fills bodyParts with parts built from those flags. preview then
 * draws the parts' chosen face in list order onto one new canvas. destroy recycles the shared
 * bitmap when the caller is done.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Skin
{

    public static final CharSequence[] items = { "Helmet", "Jacket", "Pants" };

    public static final String LOG_TAG = "Skin";

    public static final int PREVIEW_HEIGHT = 32;
    public static final int PREVIEW_WIDTH = 16;

    private Bitmap skin;

    private List<BodyPart> bodyParts = new ArrayList<BodyPart>();

    public Skin(Bitmap skin)
    {
        init(skin);
    }

    /**
     * A null stream leaves skin null and bodyParts empty. If decoding yields null, init logs a
     * warning and returns, so previews come out blank.
     */
    public Skin(InputStream is)
    {
        if (is != null)
        {
            try
            {
                skin = BitmapFactory.decodeStream(is);
                init(skin);
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, String.format("WTEF?! I haz an exception when I haz loaded the files", e.getMessage()));
            }
        }
    }

    /**
     * Reads width*height pixels starting at (x, y), using width as the row stride. It returns true
     * only if every alpha is 0, for example all 8 pixels of a 2-by-4 area. A zero-size area
     * returns true. An area outside the bitmap makes getPixels throw.
     */
    public static boolean checkPngAreaIsTrans(Bitmap bitmap, int x, int y, int width, int height)
    {
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, x, y, width, height);

        // check the alpha channel
        boolean ret = true;
        for (int i = 0; i < data.length; i++)
        {
            if (Color.alpha(data[i]) != 0)
            {
                ret = false;
                break;
            }
        }

        return ret;
    }

    private void init(Bitmap skin)
    {
        if(skin == null)
        {
            Log.w(LOG_TAG, "Warning!  skin is null!");
            return;
        }

        try
        {
            this.skin = skin;

            boolean isSingleSkin = false;
            boolean isSlimArmedSkin = false;

            // A 64x32 image counts as single-layer, and a 64x64 one does not.
            if (Integer.valueOf(this.skin.getHeight()).intValue() <= 32)
            {
                isSingleSkin = true;
            }

            // a skin is slim-armed when the arm texture columns unused by slim arms are fully transparent
            boolean whethersSlimArmedSkin_Test1 = checkPngAreaIsTrans(this.skin, 50, 16, 2, 4);
            // If the bitmap is too small for these areas, getPixels throws and the catch below
            // runs before any part is added.
            boolean whethersSlimArmedSkin_Test2 = checkPngAreaIsTrans(this.skin, 54, 20, 2, 12);

            isSlimArmedSkin = whethersSlimArmedSkin_Test1 && whethersSlimArmedSkin_Test2;

            // Parts are drawn in list order, so entries added later paint over earlier ones.
            bodyParts.add(new BodyPartHead(null));
            bodyParts.add(new BodyPartBody(null));
            bodyParts.add(new BodyPartArmorBody());

            bodyParts.add(new BodyPartRightArm(isSingleSkin, isSlimArmedSkin));
            bodyParts.add(new BodyPartLeftArm(isSingleSkin, isSlimArmedSkin));

            // No flags are passed here, because BodyPartRightLeg's layout ignores them.
            bodyParts.add(new BodyPartRightLeg(null));
            bodyParts.add(new BodyPartLeftLeg(isSingleSkin));

            bodyParts.add(new BodyPartHelmet());
            // The arm and leg overlay parts are added only for taller, two-layer skins.
            if (!isSingleSkin)
            {
                bodyParts.add(new BodyPartArmorRightArm(isSlimArmedSkin));
                bodyParts.add(new BodyPartArmorLeftArm(isSlimArmedSkin));
                bodyParts.add(new BodyPartArmorRightLeg());
                bodyParts.add(new BodyPartArmorLeftLeg());
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Fail to decode skin data!", e);
        }
    }

    /**
     * Draws every part whose type equals the requested one, so a type listed twice would be drawn
     * twice.
     */
    private void preview(Canvas g, BodyPartType bodyPartType, FaceType face, int scale, boolean isArmor, boolean isSteveModel)
    {
        for (BodyPart bp : this.bodyParts)
        {
            if (bp.getType() == bodyPartType)
            {
                bp.preview(g, this.skin, scale, face);
            }
        }
    }

    protected Bitmap createImage(int w, int h)
    {
        // ARGB_8888 keeps per-pixel alpha, so areas no part covers stay transparent.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public void destroy()
    {
        // The isRecycled check makes repeated calls harmless.
        if(this.skin != null && !this.skin.isRecycled())
        {
            this.skin.recycle();

        }
    }

    public List<BodyPart> getBodyParts()
    {
        return bodyParts;
    }

    public Bitmap preview(FaceType face, int scale, boolean isSteveModel, boolean showArmor, boolean isSlim)
    {
        // At scale 4 the canvas is 136 by 272 pixels.
        Bitmap bitmap = createImage(34 * scale, 68 * scale);
        Canvas g = new Canvas(bitmap);

        // Each entry's type triggers a draw of all parts of that type, which keeps the draw order
        // of bodyParts.
        for (int i = 0; i < getBodyParts().size(); i++)
        {
            preview(g, getBodyParts().get(i).getType(), face, scale, showArmor, isSlim);
        }
        return bitmap;
    }

}
