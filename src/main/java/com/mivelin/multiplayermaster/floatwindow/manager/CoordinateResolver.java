/*
 * One-method lookup from a client id to its transport coordinate.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Gives the coordinate that a transport request for the given client should go to.
 */
public interface CoordinateResolver {
    TransportCoordinate resolveCoordinate(String clientId);
}
