package com.mivelin.multiplayermaster.utils;

/**
 * The login settings screen's name for SexViewHelper (showSex).
 */
public class SexDisplayUtils extends SexViewHelper {
}
