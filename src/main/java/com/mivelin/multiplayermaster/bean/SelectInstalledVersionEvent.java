package com.mivelin.multiplayermaster.bean;

public class SelectInstalledVersionEvent {
}
