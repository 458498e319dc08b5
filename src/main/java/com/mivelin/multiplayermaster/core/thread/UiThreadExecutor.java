package com.mivelin.multiplayermaster.core.thread;

public class UiThreadExecutor {
}
