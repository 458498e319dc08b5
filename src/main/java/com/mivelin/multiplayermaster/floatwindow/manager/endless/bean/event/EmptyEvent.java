/*
 * Field-less event whose class alone serves as the posted signal.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

public class EmptyEvent {
}
