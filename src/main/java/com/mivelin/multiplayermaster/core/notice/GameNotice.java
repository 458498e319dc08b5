package com.mivelin.multiplayermaster.core.notice;

public class GameNotice {
    public static class SettingsTuple {
    }
}
