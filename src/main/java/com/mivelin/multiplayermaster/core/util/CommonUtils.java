package com.mivelin.multiplayermaster.core.util;

public class CommonUtils {
}
