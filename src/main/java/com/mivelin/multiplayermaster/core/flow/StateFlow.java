package com.mivelin.multiplayermaster.core.flow;

public class StateFlow {
}
