package com.mivelin.multiplayermaster.aidllibrary;

interface OnFloatPlayerInviteItemCallback {
    void onShow();
    void onDismiss();
}
