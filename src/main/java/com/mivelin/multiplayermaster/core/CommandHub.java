package com.mivelin.multiplayermaster.core;

public class CommandHub {
}
