/*
 * Builds and animates a 3D preview of a player skin. makeModel decodes the skin bitmap only to
 * read its size, then loads the geometry from the same path and turns each cube of each rendered
 * bone into a BodyPartBox child of one root Box, sorting arm, leg and head parts into sets.
 * getScene wraps that root box with a light and a background color. update, meant to run once per
 * frame, can spin the root box about Y and always advances three bouncing angles that swing the
 * limb and head sets.
 */
package com.mivelin.multiplayermaster.core.skinpreview.model;

import android.graphics.Bitmap;
import android.opengl.GLES10;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.Utils;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Scene;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.objectPrimitives.BodyPartBox;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.objectPrimitives.Box;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Light;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Number3d;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.TextureVo;
import com.mivelin.multiplayermaster.core.skinpreview.util.GeometryUtil;
import com.mivelin.multiplayermaster.core.skinpreview.util.UvUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkinModel {

    private long sceneBackgroundColor = 0x7f000000;
    private float rotationY = 0;
    /**
     * Parts are grouped by limb so setBodyPartRotation can set the same angle on every box of a
     * group; the sets are filled by makeModel.
     */
    private Set<BodyPartBox> headSet;
    private Set<BodyPartBox> leftArmSet;
    private Set<BodyPartBox> rightArmSet;
    private Set<BodyPartBox> leftLegSet;
    private Set<BodyPartBox> rightLegSet;
    private Box box;
    private boolean autoRotation = true;
    private String skinPath;
    private int encryptType = 0;
    /**
     * Each wiggle uses an angle, a type (+1 while the angle grows, -1 while it shrinks) and a
     * direction whose sign flips each time the angle bounces off zero.
     */
    private float wiggleAngle = 0f;
    private int wiggleType = 1;
    private int wiggleDirection = 1;
    private float headWiggleAngle = 0f;
    private int headWiggleType = 1;
    private int headWiggleDirection = 1;
    private float headLRWiggleAngle = 0f;
    private int headLRWiggleType = 1;
    private int headLRWiggleDirection = -1;

    /**
     * Steps are added once per update, so the limb angle needs about 43 updates to climb from 0 to
     * 30 (30 / 0.7), the head nod 50 (10 / 0.2) and the head turn 100 (10 / 0.1).
     */
    private static final float HEAD_WIGGLE_STEP = 0.2f;
    private static final float HEAD_LR_WIGGLE_STEP = 0.1f;
    private static final float WIGGLE_STEP = 0.7f;

    private static final float MAX_WIGGLE_ANGLE = 30;
    private static final float HEAD_MAX_WIGGLE_ANGLE = 10;

    public SkinModel(String skinPath, int encryptType) {
        this.skinPath = skinPath;
        this.encryptType = encryptType;
        this.box = new Box(0, 0, 0);
        initBodyPartSet();
    }

    private float fixHeight(float origin) {
        // Returns its input unchanged; only the y position passes through it.
        return origin;
    }

    private float getSizeAfterInflate(float origin, float inflate) {
        // Inflate pads both sides, so size 8 with inflate 0.5 becomes 9.
        return origin + inflate * 2;
    }

    private Geometry getGeometry(String jsonPath, int textureHeight) {
        // Returns null when the JSON can't be read; the texture height is passed on to the
        // deserializer.
        String geometryContent;
        geometryContent = GeometryUtil.getJsonFileStr(GeometryUtil
                .getJsonInputStream(jsonPath));
        if (geometryContent != null) {
            return GeometryUtil.deserializerJson(geometryContent, textureHeight);
        }
        return null;
    }

    private void initBodyPartSet() {
        headSet = new HashSet<>();
        leftArmSet = new HashSet<>();
        rightArmSet = new HashSet<>();
        leftLegSet = new HashSet<>();
        rightLegSet = new HashSet<>();
    }

    // Converts a cube's corner coordinate into the center coordinate along that axis
    private float mcLocationTo3DLocation(float coordinate, float size) {
        // Example: coordinate -4 with size 8 gives -4 + 4 = 0, so a cube spanning -4..4 is
        // centered at 0.
        float center = coordinate + size / 2;
        return center;
    }

    /**
     * One white diffuse light placed above and in front of the model; ambient, specular and
     * emissive are zeroed.
     */
    private Light makeLight() {
        Light light = new Light();
        light.position.setAll(0f, 80f, 60f);
        light.diffuse.setAll(0xff, 0xff, 0xff, 0xff);
        light.ambient.setAll(0, 0, 0, 0);
        light.specular.setAll(0, 0, 0, 0);
        light.emissive.setAll(0, 0, 0, 0);
        return light;
    }

    /**
     * GL_MODULATE multiplies the texture by the lit color, and repeat is off on both axes;
     * makeModel shares one instance across all part boxes.
     */
    private TextureVo makeTexture() {
        TextureVo texture = new TextureVo("");
        texture.textureEnvs.get(0).param = GLES10.GL_MODULATE;
        texture.repeatU = false;
        texture.repeatV = false;
        return texture;
    }

    private void rotate() {
        // rotationY grows without bound and is kept apart from the box, so while auto rotation is
        // on, each update overwrites any y rotation set by setRotation or makeModel.
        rotationY += 0.3f;
        box.rotation().y = rotationY;
    }

    /**
     * Limbs only get an x rotation, while head parts get both x and y; an empty set is simply
     * skipped.
     */
    private void setBodyPartRotation(float leftArmX, float rightArmX,
                                     float leftLegX, float rightLegX,
                                     float headX, float headY) {
        for (BodyPartBox box : leftArmSet) {
            box.rotation().x = leftArmX;
        }
        for (BodyPartBox box : rightArmSet) {
            box.rotation().x = rightArmX;
        }
        for (BodyPartBox box : leftLegSet) {
            box.rotation().x = leftLegX;
        }
        for (BodyPartBox box : rightLegSet) {
            box.rotation().x = rightLegX;
        }
        for (BodyPartBox box : headSet) {
            box.rotation().x = headX;
            box.rotation().y = headY;
        }
    }

    private void walking() {
        // Each wiggle is a triangle wave: at 29.9 the limb angle steps to 30.6, which is over 30,
        // so the type turns to -1 and the step is undone back to 29.9. At 0.3 it steps to -0.4,
        // turns back to 0.3 and flips the direction, so the signed swing alternates between
        // positive and negative.
        headWiggleAngle += headWiggleType * HEAD_WIGGLE_STEP;
        if (headWiggleAngle > HEAD_MAX_WIGGLE_ANGLE) {
            headWiggleType = -1;
            headWiggleAngle += headWiggleType * HEAD_WIGGLE_STEP;
        } else if (headWiggleAngle < 0) {
            headWiggleType = 1;
            headWiggleAngle += headWiggleType * HEAD_WIGGLE_STEP;
            headWiggleDirection *= -1;
        }

        headLRWiggleAngle += headLRWiggleType * HEAD_LR_WIGGLE_STEP;
        if (headLRWiggleAngle > HEAD_MAX_WIGGLE_ANGLE) {
            headLRWiggleType = -1;
            headLRWiggleAngle += headLRWiggleType * HEAD_LR_WIGGLE_STEP;
        } else if (headLRWiggleAngle < 0) {
            headLRWiggleType = 1;
            headLRWiggleAngle += headLRWiggleType * HEAD_LR_WIGGLE_STEP;
            headLRWiggleDirection *= -1;
        }

        wiggleAngle += wiggleType * WIGGLE_STEP;
        if (wiggleAngle > MAX_WIGGLE_ANGLE) {
            wiggleType = -1;
            wiggleAngle += wiggleType * WIGGLE_STEP;
        } else if (wiggleAngle < 0) {
            wiggleType = 1;
            wiggleAngle += wiggleType * WIGGLE_STEP;
            wiggleDirection *= -1;
        }
        // Left arm and left leg get the same signed angle, and the right limbs get its negation,
        // so each side mirrors the other.
        setBodyPartRotation(wiggleDirection * wiggleAngle,
                wiggleDirection * -wiggleAngle,
                wiggleDirection * wiggleAngle,
                wiggleDirection * -wiggleAngle,
                headWiggleDirection * headWiggleAngle,
                headLRWiggleDirection * headLRWiggleAngle);
    }

    public Bitmap getBitmap() {
        // The skin is decoded using encryptType; a null result makes makeModel stop before
        // building anything.
        return Utils.makeBitmapFromPath(
                GeometryUtil.getSkinInputStream(this.skinPath), encryptType);
    }

    public Number3d getRotation() {
        // A zero vector is returned only when there is no root box, and the constructor always
        // creates one.
        Number3d rotation = new Number3d(0f, 0f, 0f);
        if (this.box != null) {
            rotation = this.box.rotation();
        }
        return rotation;
    }

    public Number3d getScale() {
        Number3d scale = new Number3d(0f, 0f, 0f);
        if (this.box != null) {
            scale = this.box.scale();
        }
        return scale;
    }

    public Scene getScene() {
        // Each call creates a new Scene around the same root box, adding one light.
        Scene scene = new Scene();
        scene.backgroundColor().setAll(this.sceneBackgroundColor);
        scene.addChild(box);
        scene.lights().add(makeLight());
        return scene;
    }

    public boolean isAutoRotation() {
        return this.autoRotation;
    }

    public void makeModel() {
        GeometryUtil.close();
        Bitmap skinBitmap = getBitmap();
        if (skinBitmap == null) {
            return;
        }
        int textureWidth = skinBitmap.getWidth();
        int textureHeight = skinBitmap.getHeight();
        // The bitmap is recycled right away because only its dimensions are needed here.
        skinBitmap.recycle();
        // The geometry is looked up from the same path as the skin.
        Geometry geometry = getGeometry(skinPath, textureHeight);

        if (geometry == null) {
            return;
        }
        TextureVo texture = makeTexture();
        for (int boneIndex = 0; boneIndex < geometry.bones.size(); boneIndex++) {
            Bone bone = geometry.bones.get(boneIndex);
            String boneName = bone.name;
            boolean mirror = bone.mirror;
            boolean neverRender = bone.neverRender;
            String parentBoneName = bone.parent;
            // Bones flagged neverRender, and bones without cubes, add nothing to the model.
            if (neverRender) {
                continue;
            }

            List<Cube> cubes = bone.cubes;
            if (cubes == null) {
                continue;
            }
            for (int index = 0; index < cubes.size(); index++) {
                Cube cube = cubes.get(index);
                List<Float> origin = cube.origin;
                List<Integer> size = cube.size;
                List<Integer> uvOrigin = cube.uv;
                List<Float> pivot = bone.pivot;
                float inflate = cube.inflate;
                int widthInt = size.get(0);
                float xOrigin = origin.get(0);
                List<Float> sizeAfterInflate = Arrays.asList(
                        getSizeAfterInflate(widthInt, inflate),
                        getSizeAfterInflate(size.get(1), inflate),
                        getSizeAfterInflate(size.get(2), inflate));
                float width = sizeAfterInflate.get(0);
                float height = sizeAfterInflate.get(1);
                float depth = sizeAfterInflate.get(2);

                // UVs come from the uninflated integer size, so an inflated cube still samples the
                // same texture region.
                float[][] uv = UvUtil.getUV(uvOrigin.get(0), uvOrigin.get(1),
                        size, textureWidth, textureHeight, mirror);
                BodyPartBox partBox = new BodyPartBox(width, height, depth, uv,
                        boneName, bone.parent);
                // Positions use inflate 0, and because inflate pads both sides equally the center
                // doesn't move. Example: origin (-4, 24, -2) with size (8, 8, 4) gives (0, 28,
                // -0), since z is negated.
                float[] locations = new float[]{
                        mcLocationTo3DLocation(
                                getSizeAfterInflate(xOrigin, 0),
                                getSizeAfterInflate(widthInt, 0)),
                        fixHeight(mcLocationTo3DLocation(
                                getSizeAfterInflate(origin.get(1), 0),
                                getSizeAfterInflate(size.get(1), 0))),
                        -mcLocationTo3DLocation(
                                getSizeAfterInflate(origin.get(2), 0),
                                getSizeAfterInflate(size.get(2), 0))};
                float pivotX = pivot.get(0);
                float pivotY = pivot.get(1);
                Number3d rotationCenter;
                // The first match wins, checking the bone's own name and then its direct parent
                // only. A bone reaching a parent check needs a non-null parent, because equals is
                // called on it.
                if (boneName.equals("leftArm")
                        || parentBoneName.equals("leftArm")) {
                    // Left parts keep the pivot x and right parts negate it; all limbs use z 0,
                    // while the head uses x 0 and z 1.
                    rotationCenter = new Number3d(pivotX, pivotY, 0);
                    leftArmSet.add(partBox);
                } else if (boneName.equals("rightArm")
                        || parentBoneName.equals("rightArm")) {
                    rotationCenter = new Number3d(-pivotX, pivotY, 0);
                    rightArmSet.add(partBox);
                } else if (boneName.equals("leftLeg")
                        || parentBoneName.equals("leftLeg")) {
                    rotationCenter = new Number3d(pivotX, pivotY, 0);
                    leftLegSet.add(partBox);
                } else if (boneName.equals("rightLeg")
                        || parentBoneName.equals("rightLeg")) {
                    rotationCenter = new Number3d(-pivotX, pivotY, 0);
                    rightLegSet.add(partBox);
                } else if (boneName.equals("head")
                        || parentBoneName.equals("head")) {
                    rotationCenter = new Number3d(0, pivotY, 1);
                    headSet.add(partBox);
                } else {
                    // Other parts rotate about the top of the cube. The half height uses integer
                    // division, so a height of 3 adds 1, not 1.5.
                    rotationCenter = new Number3d(locations[0],
                            locations[1] + size.get(1) / 2, locations[2]);
                }

                partBox.setRotationCenter(rotationCenter);
                partBox.position().setAll(locations[0], locations[1],
                        locations[2]);
                partBox.textures().add(texture, true);
                this.box.addChild(partBox);
            }
        }
        // After every part is added, the whole model is shrunk, lowered and its rotation reset to
        // zero.
        this.box.scale().setAll(0.08f, 0.08f, 0.08f);
        this.box.position().y = -1.2f;
        this.box.rotation().x = 0;
        this.box.rotation().y = 0;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setRotation(float x, float y, float z) {
        // All three axes are replaced, but y is overwritten on the next update while auto rotation
        // is on.
        if (this.box != null) {
            this.box.rotation().setAll(x, y, z);
        }
    }

    public void setScale(float x, float y, float z) {
        if (this.box != null) {
            this.box.scale().setAll(x, y, z);
        }
    }

    public void setSceneBackgroundColor(long color) {
        this.sceneBackgroundColor = color;
    }

    public void update() {
        // Rotation depends on the flag, while the walking animation runs on every call.
        if (autoRotation) {
            rotate();
        }
        walking();
    }
}
