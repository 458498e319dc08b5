/*
 * Turns a skin texture bitmap into a flat front view of the character by copying each model part's
 * texture region to its place on a new bitmap. renderBitmap accepts widths 64–128 and heights
 * 32–128 and picks the 64-high or the 32-high model definition by the source height. renderBones
 * then builds a transparent 72×136 bitmap and fits the model's bounds into the 64×128 area inside
 * a 4-pixel padding. The fields scale, origin, srcRect and destRect are written per render and
 * read by the helpers, so calls on one instance must not overlap.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.mivelin.multiplayermaster.floatwindow.model.DefaultSkinModels;
import com.mivelin.multiplayermaster.floatwindow.model.ModelBox;
import com.mivelin.multiplayermaster.floatwindow.model.ModelDefinition;
import com.mivelin.multiplayermaster.floatwindow.model.ModelPart;

public class BoneBitmapRenderer {

    public DefaultSkinModels boneConfig = new DefaultSkinModels();
    final int minWidth = 64;
    final int maxWidth = 128;
    final int padding = 4;
    /**
     * 64 + 4 + 4 = 72 pixels; maxWidth is also used as the height limit, so the height is 128 + 4
     * + 4 = 136.
     */
    final int targetWidth = minWidth + padding + padding;
    final int targetHeight = maxWidth + padding + padding;
    /**
     * Reused for every part, so drawBone must use each rect before the next part overwrites it.
     */
    Rect srcRect = new Rect();
    Rect destRect = new Rect();
    final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    PointF origin;// 原点
    Paint paint;
    /**
     * Set by renderBones before any part is drawn and read by computeDestRect; it stays stale
     * until the first render.
     */
    float scale

            ;
    public BoneBitmapRenderer() {
        decodeOptions.inJustDecodeBounds = true;
        paint = new Paint();
        paint.setAntiAlias(false);
    }

    /**
     * Maps a model x to a bitmap x: with origin 36, pos -4 and scale 4 it gives 36 - 16 = 20.
     */
    private float computeOffset(float pos, float scale, float origin) {
        return origin + pos * scale;
    }

    /**
     * Takes the smaller of the two ratios so that both axes fit: a model 8 wide and 32 tall in a
     * 64×128 area gives 64/8 = 8 and 128/32 = 4, so the scale is 4.
     */
    private float computeScale(float free, float textureX, float realx, float realy) {
        float widthScale = free / realx;
        float heightScale = textureX / realy;
        // 取较小的那个
        float scale = widthScale < heightScale ? widthScale : heightScale;
        return scale;
    }

    /**
     * 输入皮肤图，输出皮肤的骨骼化图片
     *
     * @param orgin    原图
     */
    private Bitmap renderBones(Bitmap orgin, int targetWidth, int targetHeight, ModelDefinition modelDef) {
        // bitmap为结果图片
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);// 底色透明
        // The scale comes from the model dimensions [minX, minY, maxX, maxY], and the origin is
        // computed from that scale. Both are stored in fields before the part loop because
        // drawBone reads them through computeDestRect.
        Canvas canvas = new Canvas(bitmap);
        // 缩放比
        scale = computeScale(minWidth, maxWidth,
                modelDef.dimensions[2] - modelDef.dimensions[0], modelDef.dimensions[3] - modelDef.dimensions[1]);
        // 原点
        origin = computeOrigin(padding, padding, padding + minWidth, padding + maxWidth, scale,
                modelDef.dimensions[0], modelDef.dimensions[1], modelDef.dimensions[2], modelDef.dimensions[3]);
        // 画全部骨骼到canvas
        for (ModelPart part : modelDef.parts) {
            // 画单根骨头
            drawBone(canvas, orgin, part);
        }
        return bitmap;
    }

    private PointF computeOrigin(float xMin, float yMin, float xMax, float yMax, float scale,
                                 float cMinX, float cMinY, float cMaxX, float cMaxY) {
        PointF ret = new PointF();
        // x is the centre of the drawing area, (4 + 68) / 2 = 36, so the model is centred
        // horizontally whatever its x bounds are.
        ret.x = (xMin + xMax) * 0.5f;
        // With model y from 0 to 32 at scale 4 and an area from 4 to 132, this gives ((0 + 32) * 4
        // + 136) / 2 = 132, so model y 0 lands at the bottom (132) and y 32 at 132 - 128 = 4.
        ret.y = ((cMinY + cMaxY) * scale + (yMin + yMax)) * 0.5f;
        Log.d("getOriginInBitmap", "originx=" + ret.x + ",originy=" + ret.y);
        return ret;
    }
    // 计算得到单个骨骼在皮肤上的位置

    private Rect computeSrcRect(ModelPart part, Rect srcRect) {
        try {
            srcRect.setEmpty();
            // 只支持part下面有且仅有一个box
            if (part.boxes.size() > 0) {
                ModelBox box = part.boxes.get(0);
                // Skips the depth columns and rows to reach the front face: with an offset of (0,
                // 16) and a size of (4, 12, 4) the rect is left 4, top 20, right 8, bottom 32.
                srcRect.left = (int) (box.textureOffset[0] + box.size[2]);
                srcRect.top = (int) (box.textureOffset[1] + box.size[2]);
                srcRect.right = srcRect.left + (int) box.size[0];
                srcRect.bottom = srcRect.top + (int) box.size[1];
            }
        } catch (NullPointerException e) {
            srcRect.setEmpty();
            e.printStackTrace();
        }
        return srcRect;
    }// 画单根骨骼

    private void drawBone(Canvas canvas, Bitmap srcBitmap, ModelPart part) {
        computeSrcRect(part, srcRect);
        computeDestRect(part, destRect);
        // Parts whose source or destination rect is empty, including parts with no boxes, are
        // skipped.
        if (srcRect.isEmpty() || destRect.isEmpty()) {
            // 身体上没有找对应部位

        } else {
            canvas.drawBitmap(srcBitmap, srcRect, destRect, paint);
            Log.d("drawBone", "name="+part.name+",srcRect:"+srcRect.left+","+srcRect.top+","+
            srcRect.right+","+srcRect.bottom+";destRect:"+destRect.left+","+
                    destRect.top+","+destRect.right+","+destRect.bottom);
        }
    }// 是否有效尺寸的皮肤

    private boolean isValidSize(int width, int height) {
        // Accepts widths 64–128 and heights 32–128, so both 64×32 and 64×64 skins pass.
        return (width >= minWidth && width <= maxWidth && height >= 32 && height <= maxWidth);
    }

    private float computeDestCoord(float pos, float scale, float origin) {
        // Subtracts because model y grows upward while bitmap y grows downward.
        return origin - pos * scale;
    }

    /**
     * The box position is its minimum corner, and inflation grows every side by the same amount.
     * Because y is flipped, the larger model y (bottom) maps to the smaller bitmap y and becomes
     * rect.top: with box y 0–12, scale 4 and origin.y 132, top is 84 and bottom is 132.
     */
    private Rect computeDestRect(ModelPart part, Rect rect) {
        try {
            // 只支持part下面有且仅有一个box
            ModelBox box = part.boxes.get(0);
            float left = box.position[0];
            float top = box.position[1];
            float right = left + box.size[0];
            float bottom = top + box.size[1];
            left = left - box.inflation;
            right = right + box.inflation;
            top = top - box.inflation;
            bottom = bottom + box.inflation;
            rect.left = (int) computeOffset(left, scale, origin.x);
            rect.right = (int) computeOffset(right, scale, origin.x);
            rect.bottom = (int) computeDestCoord(top, scale, origin.y);
            rect.top = (int) computeDestCoord(bottom, scale, origin.y);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            rect.setEmpty();
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * Returns null for a null bitmap, for a size outside the accepted range, or when rendering
     * throws an exception or runs out of memory.
     */
    public Bitmap renderBitmap(Bitmap bitmap) {
        Bitmap result = null;
        //校验尺寸, 通过才去转化
        if (bitmap != null && isValidSize(bitmap.getWidth(), bitmap.getHeight()))
            try {
                // 把皮肤素材转化为骨骼图
                result = renderBones(bitmap, targetWidth, targetHeight,
                        bitmap.getHeight() >= 64 ? boneConfig.model64 : boneConfig.model32);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        return result;
    }
}
