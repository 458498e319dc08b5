/*
 * Class with no fields and only a no-argument constructor.
 */
package com.mivelin.multiplayermaster.core.listener;

public class EmptyMarker {
    public EmptyMarker() {
    }
}
