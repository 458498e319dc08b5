package com.mivelin.multiplayermaster.core.storage;

public class LocalDataStore {
}
