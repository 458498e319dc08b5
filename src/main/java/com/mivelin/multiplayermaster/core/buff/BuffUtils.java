package com.mivelin.multiplayermaster.core.buff;

public class BuffUtils {
}
