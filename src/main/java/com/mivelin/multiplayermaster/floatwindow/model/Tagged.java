package com.mivelin.multiplayermaster.floatwindow.model;

// Marker interface; declares no members.
public interface Tagged {

}
