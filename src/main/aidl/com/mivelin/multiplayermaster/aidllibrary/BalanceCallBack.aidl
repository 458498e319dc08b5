package com.mivelin.multiplayermaster.aidllibrary;

interface BalanceCallBack {
    void onSuccess(String balance);
    void onFailure(String code);
}
