package com.mivelin.multiplayermaster.core.event;

public class AppEvents {
}
