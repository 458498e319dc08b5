package com.mivelin.multiplayermaster.core.game;

public class GameState {
}
