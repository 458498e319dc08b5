package com.mivelin.multiplayermaster.core.callback;

public class Events {
}
