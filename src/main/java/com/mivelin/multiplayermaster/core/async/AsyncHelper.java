package com.mivelin.multiplayermaster.core.async;

public class AsyncHelper {
}
