/*
 * Pairs a voice file id with its path; ProGuard keep annotations preserve both names.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class VoicePlayModel
{
  public int fileId;
  public String voicePath;
}
