/*
 * Maps one cuboid part of a player skin to rectangles of the skin texture, and either turns those
 * rectangles into texture coordinates or draws one of them flat on a canvas. Each subclass fills
 * the face list in setupCoords, which every constructor calls after storing the skin flags, so an
 * override can branch on them. getUV converts every face into four normalized corners. preview
 * looks up one face, picks a fixed spot for it in a flat front or back view and hands it to draw,
 * which copies the texture rectangle at double size times scale. Armor parts come out two units
 * larger so they overlap the part beneath.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BodyPart
        implements IBodyPart
{
    public static final String LOG_TAG = "BodyPart";
    /**
     * When true, draw adds two units to the destination's right and bottom edges; armor offsets in
     * preview sit one unit up and left of the matching part, so the overlay overhangs it by one
     * unit on every side.
     */
    public boolean isArmor;
    /**
     * addChild skips null, but setChildren installs the caller's list itself, and getChildren
     * hands out this live list.
     */
    private List<BodyPart> children = new ArrayList();
    /**
     * setupFace appends in call order, so getUV writes rows in this order and getFace returns the
     * first face of a given type.
     */
    List<Face> faces = new ArrayList();
    public boolean renderChildren = false;
    /**
     * In getUV this makes V be divided by 32 instead of 64 and mirrors the left arm and leg.
     */
    protected boolean isSingleSkin = false;
    protected boolean isSlimArmedSkin = false;

    public BodyPartType type;

    /**
     * Field initializers have already run here, so faces exists when setupCoords appends to it.
     */
    public BodyPart(BodyPartType type)
    {
        this.type = type;
        setupCoords();
    }

    public BodyPart(BodyPartType type, boolean isSingleSkin)
    {
        this.type = type;
        // Stored before setupCoords so the subclass override sees the flag while adding faces.
        this.isSingleSkin = isSingleSkin;
        setupCoords();
    }

    public BodyPart(BodyPartType type, boolean isSingleSkin, boolean isSlimArmedSkin)
    {
        this.type = type;
        this.isSingleSkin = isSingleSkin;
        // Slim-arm subclasses read this inside setupCoords to pick three-pixel-wide faces.
        this.isSlimArmedSkin = isSlimArmedSkin;
        setupCoords();
    }

    public void addChild(BodyPart part)
    {
        if (part != null)
            this.children.add(part);
    }

    protected void draw(Bitmap bitmap, Canvas canvas, int srcX, int srcY, int width, int height, int destX, int destY, int scale)
    {
        draw(bitmap, canvas, srcX, srcY, width, height, destX, destY, scale, false, false);
    }

    protected void draw(Bitmap bitmap, Canvas canvas, int srcX, int srcY, int width, int height, int destX, int destY, int scale, boolean mirror)
    {
        draw(bitmap, canvas, srcX, srcY, width, height, destX, destY, scale, mirror, true);
    }

    /**
     * The destination is twice the source size in units, times scale. Example: a head front face
     * 8x8 at 9,2 with scale 10 lands on 90,20 to 250,180. A helmet front 8x8 at 8,1 adds two units
     * of padding and lands on 80,10 to 260,190, one unit past the head on each side.
     */
    protected void draw(Bitmap bitmap, Canvas canvas, int srcX, int srcY, int width, int height, int destX, int destY, int scale, boolean mirror, boolean flag)
    {
        int left = destX * scale;
        int top = destY * scale;
        float armorPadding = 0.0F;
        if (this.isArmor)
            armorPadding = 2.0F;
        int right = (int)((destX + width * 2.0F + armorPadding) * scale);
        int bottom = (int)((armorPadding + (destY + height * 2.0F)) * scale);
        if (mirror)
        {
            // Flips only the cut-out source rectangle, so the copy is drawn from its own origin;
            // it is recycled immediately because nothing else holds it.
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0F, 1.0F);
            Bitmap mirrored = Bitmap.createBitmap(bitmap, srcX, srcY, width, height, matrix, true);
            canvas.drawBitmap(mirrored, new Rect(0, 0, width, height), new Rect(left, top, right, bottom), null);
            mirrored.recycle();
        }
        else
        {
            canvas.drawBitmap(bitmap, new Rect(srcX, srcY, srcX + width, srcY + height), new Rect(left, top, right, bottom), null);
        }
    }

    public List<BodyPart> getChildren()
    {
        return this.children;
    }

    /**
     * Linear scan over faces; returns null when no face has the type, which preview checks before
     * drawing.
     */
    public Face getFace(FaceType faceType)
    {
        Iterator iterator = this.faces.iterator();
        Face face;
        do
        {
            if (!iterator.hasNext())
            {
                face = null;
                break;
            }
            face = (Face)iterator.next();
        }
        while (face.getType() != faceType);
        return face;
    }

    public List<Face> getFaces()
    {
        return this.faces;
    }

    public BodyPartType getType() {
        return this.type;
    }

    /**
     * Returns six rows of eight floats, one row per face in list order, holding four (u, v)
     * corners. With fewer than six faces the remaining rows stay all zero; more than six would
     * index past the array.
     */
    public float[][] getUV()
    {
        float[][] uv = (float[][])Array.newInstance(Float.TYPE, new int[] { 6, 8 });
        List faceList = getFaces();
        int textureHeight;
        // U is always divided by 64, only V depends on texture height.
        if (this.isSingleSkin)
            textureHeight = 32;
        else
            textureHeight = 64;
        for (int index = 0; index < faceList.size(); index=index+1)
        {
            Face face = (Face)faceList.get(index);
            BodyPartType partType = getType();
            int x = face.getX();
            int y = face.getY();
            int w = face.getW();
            int h = face.getH();
            float[] faceUv = new float[8];
            // horizontal mirroring of the texture coordinates
            int mirrored = 0;
            // For single-skin textures the left arm and leg reuse the right-side pixels, so their
            // U corners are swapped.
            if ((this.isSingleSkin) && ((partType == BodyPartType.LEG_LEFT) || (partType == BodyPartType.ARM_LEFT)))
                mirrored = 1;
            // vertical flip, used for the bottom face
            int flipped;
            // Bottom faces always get the vertical flip and are also mirrored, except single-skin
            // left limbs, which end in the flip-only branch.
            if (face.getType() == FaceType.BOTTOM)
            {
                flipped = 1;
                mirrored = 1;
                if ((this.isSingleSkin) && ((partType == BodyPartType.LEG_RIGHT) || (partType == BodyPartType.ARM_RIGHT)))
                    mirrored = 1;
                else if ((this.isSingleSkin) && ((partType == BodyPartType.LEG_LEFT) || (partType == BodyPartType.ARM_LEFT)))
                    mirrored = 0;
            }
            else {
                flipped = 0;
            }
            // Corner 0 starts at (x, y+h) and corner 3 at (x, y), so rows run bottom to top while
            // columns keep their left-to-right order.
            if ((mirrored != 0) && (flipped != 0))
            {
                faceUv[6] = (x / 64.0F);
                faceUv[7] = ((float) y / textureHeight);
                faceUv[4] = ((x + w) / 64.0F);
                faceUv[5] = ((float) y / textureHeight);
                faceUv[2] = ((x + w) / 64.0F);
                faceUv[3] = ((float) (y + h) / textureHeight);
                faceUv[0] = (x / 64.0F);
                faceUv[1] = ((float) (y + h) / textureHeight);
            }
            else if (mirrored != 0)
            {
                faceUv[2] = (x / 64.0F);
                faceUv[3] = ((float) y / textureHeight);
                faceUv[0] = ((x + w) / 64.0F);
                faceUv[1] = ((float) y / textureHeight);
                faceUv[6] = ((x + w) / 64.0F);
                faceUv[7] = ((float) (y + h) / textureHeight);
                faceUv[4] = (x / 64.0F);
                faceUv[5] = ((float) (y + h) / textureHeight);
            }
            else if (flipped != 0)
            {
                faceUv[4] = (x / 64.0F);
                faceUv[5] = ((float) y / textureHeight);
                faceUv[6] = ((x + w) / 64.0F);
                faceUv[7] = ((float) y / textureHeight);
                faceUv[0] = ((x + w) / 64.0F);
                faceUv[1] = ((float) (y + h) / textureHeight);
                faceUv[2] = (x / 64.0F);
                faceUv[3] = ((float) (y + h) / textureHeight);
            }
            else
            {
                // Plain order is top-left, top-right, bottom-right, bottom-left. Example: body
                // front 20,20,8,12 on a 64-tall texture gives u 0.3125 to 0.4375 and v 0.3125 to
                // 0.5; with a 32-tall texture v becomes 0.625 to 1.0.
                faceUv[0] = (x / 64.0F);
                faceUv[1] = ((float) y / textureHeight);
                faceUv[2] = ((x + w) / 64.0F);
                faceUv[3] = ((float) y / textureHeight);
                faceUv[4] = ((x + w) / 64.0F);
                faceUv[5] = ((float) (y + h) / textureHeight);
                faceUv[6] = (x / 64.0F);
                faceUv[7] = ((float) (y + h) / textureHeight);
            }
            uv[index] = faceUv;
        }
        return uv;
    }

    public boolean isArmor() {
        return this.isArmor;
    }

    public boolean isRenderChildren() {
        return this.renderChildren;
    }

    /**
     * Offsets are in units that draw multiplies by scale, laying out a view 34 units wide and 66
     * tall: head 9 to 25 across, arms 1 to 9 and 25 to 33, legs 9 to 17 and 17 to 25 from y 42.
     * Any face type a part has no offset for leaves offsetX at -1 and nothing is drawn.
     */
    public void preview(Canvas canvas, Bitmap bitmap, int scale, FaceType faceType)
    {
        Integer height = bitmap.getHeight();
        // Textures 32 or fewer pixels tall count as the older single layout, which mirrors left
        // limbs below.
        boolean isSmallSkin = height.intValue() <= 32;
        Face face = getFace(faceType);
        if (face == null)
        {
            Log.v("BodyPart", "no face for type=" + faceType);
            return;
        }
        int faceW = face.w;
        int faceH = face.h;
        int offsetX = -1;
        int offsetY = -1;
        int mirror = 0;
        switch (getType())
        {
            // Head and helmet take one offset for every face type, top and bottom included, so any
            // face found is drawn.
            case HELMET:
                offsetX = 8;
                offsetY = 1;
                if ((face.getType() == FaceType.LEFT) || (face.getType() == FaceType.RIGHT))
                    mirror = 0;
                break;
            case HEAD:
                offsetX = 9;
                offsetY = 2;
                if ((face.getType() == FaceType.LEFT) || (face.getType() == FaceType.RIGHT))
                    mirror = 0;
                break;
            case ARMOR_BODY:
                if ((face.getType() == FaceType.FRONT) || (face.getType() == FaceType.BACK))
                {
                    offsetX = 8;
                    offsetY = 17;
                }
                else if ((face.getType() == FaceType.RIGHT) || (face.getType() == FaceType.LEFT))
                {
                    offsetX = 12;
                    offsetY = 17;
                }
                break;
            case BODY:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 9;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 9;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.LEFT)
                {
                    offsetX = 13;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.RIGHT)
                {
                    offsetX = 13;
                    offsetY = 18;
                }
                break;
            case ARM_RIGHT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 1;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    // Seen from the back the right arm sits on the opposite side, so front and
                    // back swap between x 1 and x 25; the side face at 13 is centered on the body
                    // column.
                    offsetX = 25;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.LEFT)
                {
                    offsetX = 13;
                    offsetY = 18;
                }
                break;
            case ARM_LEFT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 25;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 1;
                    offsetY = 18;
                }
                else if (face.getType() == FaceType.RIGHT)
                {
                    offsetX = 13;
                    offsetY = 18;
                }
                // Only left limbs are ever mirrored here, and only for small skins, matching the
                // mirroring in getUV.
                if (isSmallSkin)
                    mirror = 1;
                else
                    mirror = 0;
                break;
            case LEG_RIGHT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 9;
                    offsetY = 42;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 17;
                    offsetY = 42;
                }
                else if (face.getType() == FaceType.LEFT)
                {
                    offsetX = 13;
                    offsetY = 42;
                }
                break;
            case LEG_LEFT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 17;
                    offsetY = 42;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 9;
                    offsetY = 42;
                }
                else if (face.getType() == FaceType.RIGHT)
                {
                    offsetX = 13;
                    offsetY = 42;
                }
                if (isSmallSkin)
                    mirror = 1;
                else
                    mirror = 0;
                break;
            // Armor offsets are each one unit smaller than the matching body part's, which
            // together with the two-unit padding in draw centers the overlay.
            case ARMOR_ARM_RIGHT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 0;
                    offsetY = 17;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 24;
                    offsetY = 17;
                }
                else if (face.getType() == FaceType.LEFT)
                {
                    offsetX = 12;
                    offsetY = 17;
                }
                break;
            case ARMOR_ARM_LEFT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 24;
                    offsetY = 17;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 0;
                    offsetY = 17;
                }
                else if (face.getType() == FaceType.RIGHT)
                {
                    offsetX = 12;
                    offsetY = 17;
                }
                break;
            case ARMOR_LEG_RIGHT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 8;
                    offsetY = 41;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 16;
                    offsetY = 41;
                }
                else if (face.getType() == FaceType.LEFT)
                {
                    offsetX = 12;
                    offsetY = 41;
                }
                break;
            case ARMOR_LEG_LEFT:
                if (face.getType() == FaceType.FRONT)
                {
                    offsetX = 16;
                    offsetY = 41;
                }
                else if (face.getType() == FaceType.BACK)
                {
                    offsetX = 8;
                    offsetY = 41;
                }
                else if (face.getType() == FaceType.RIGHT)
                {
                    offsetX = 12;
                    offsetY = 41;
                }
                break;
            default:
                break;
        }
        // -1 marks a face this part does not show in the flat view.
        if (offsetX != -1)
            draw(bitmap, canvas, face.x, face.y, faceW, faceH, offsetX, offsetY, scale, mirror != 0);
    }

    /**
     * Replaces the list reference; later addChild calls append to the caller's list.
     */
    public void setChildren(List<BodyPart> children)
    {
        this.children = children;
    }

    /**
     * setupFace appends to whatever list is installed here.
     */
    public void setFaces(List<Face> faces)
    {
        this.faces = faces;
    }

    public void setIsArmor(boolean isArmor)
    {
        this.isArmor = isArmor;
    }

    public void setRenderChildren(boolean renderChildren)
    {
        this.renderChildren = renderChildren;
    }

    public void setType(BodyPartType type)
    {
        this.type = type;
    }

    public void setupFace(FaceType faceType, int x, int y, int w, int h)
    {
        this.faces.add(new Face(faceType, x, y, w, h));
    }
}
