package com.mivelin.multiplayermaster.password;

public class PasswordProvider {
}
