package com.mivelin.multiplayermaster.core.events;

public class UserEvents {
}
