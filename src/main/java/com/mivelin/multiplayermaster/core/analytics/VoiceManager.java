package com.mivelin.multiplayermaster.core.analytics;

public class VoiceManager {
}
