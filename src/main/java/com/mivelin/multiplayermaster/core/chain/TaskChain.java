package com.mivelin.multiplayermaster.core.chain;

public class TaskChain {
}
