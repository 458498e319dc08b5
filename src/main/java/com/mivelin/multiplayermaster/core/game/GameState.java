package com.mivelin.multiplayermaster.core.game;

/**
 * The float window's game state under another name: its fields are those of
 * floatwindow.players.GameState (inherited).
 */
public class GameState extends com.mivelin.multiplayermaster.floatwindow.players.GameState {
}
