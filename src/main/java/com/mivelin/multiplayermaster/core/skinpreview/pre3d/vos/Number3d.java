package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

public class Number3d {
}
