package com.mivelin.multiplayermaster.core.message;

public class MessageSender {
}
