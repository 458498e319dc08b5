package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class Face {
}
