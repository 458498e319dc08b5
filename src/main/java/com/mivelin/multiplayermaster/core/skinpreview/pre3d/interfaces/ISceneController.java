package com.mivelin.multiplayermaster.core.skinpreview.pre3d.interfaces;

public class ISceneController {
}
