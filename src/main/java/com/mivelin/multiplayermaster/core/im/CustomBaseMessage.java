package com.mivelin.multiplayermaster.core.im;

public class CustomBaseMessage {
}
