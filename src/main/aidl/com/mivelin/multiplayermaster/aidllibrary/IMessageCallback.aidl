package com.mivelin.multiplayermaster.aidllibrary;

interface IMessageCallback {
    void onSuccess();
    void onFailure();
}
