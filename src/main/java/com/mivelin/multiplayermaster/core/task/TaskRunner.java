package com.mivelin.multiplayermaster.core.task;

public class TaskRunner {
}
