package com.mivelin.multiplayermaster.core.listener;

public class IntBox {
}
