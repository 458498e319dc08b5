/*
 * Holds two static integers; being non-final, any code can reassign them.
 */
package com.mivelin.multiplayermaster.floatwindow;

public class FloatConstants {
    public static int flagA = 97;
    public static int flagB = 259;
}
