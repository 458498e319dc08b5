/*
 * An empty class with no fields or methods.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

public class McBuffer {
}
