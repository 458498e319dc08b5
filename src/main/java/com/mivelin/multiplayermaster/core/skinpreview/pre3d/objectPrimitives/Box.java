package com.mivelin.multiplayermaster.core.skinpreview.pre3d.objectPrimitives;

public class Box {
}
