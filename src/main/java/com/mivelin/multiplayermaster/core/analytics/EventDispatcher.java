package com.mivelin.multiplayermaster.core.analytics;

public class EventDispatcher {
}
