package com.mivelin.multiplayermaster.core.share;

public class ShareSession {
}
