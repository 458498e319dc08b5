package com.mivelin.multiplayermaster.core.skinpreview.pre3d.interfaces;

/**
 * Whoever builds and updates the preview's scene.
 */
public interface ISceneController {
}
