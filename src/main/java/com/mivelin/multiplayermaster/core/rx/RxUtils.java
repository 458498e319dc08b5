package com.mivelin.multiplayermaster.core.rx;

public class RxUtils {
}
