package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

public class TextureManager {
}
