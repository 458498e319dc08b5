package com.mivelin.multiplayermaster.core.events;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;

/**
 * The user's events under the side menu's name: the balance box (DoubleBox), the VIP refresh
 * (Sentinel) and the VIP change (Token) are the ValueBoxes events that the services post.
 */
public class UserEvents extends ValueBoxes {
}
