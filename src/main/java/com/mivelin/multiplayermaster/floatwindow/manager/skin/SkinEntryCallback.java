/*
 * Turns one clientId-to-skin entry of a PlayerSkinInfo batch into a SkinInfo and passes it to the
 * handler's applySkin. The batch type decides how the value is decoded: the default type or an
 * empty type means raw bytes stored as an ISO-8859-1 string, and any other type passes the string
 * unchanged.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import android.text.TextUtils;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class SkinEntryCallback implements rx.functions.Action1 {

    private final SkinHandlerBase handler;
    private final PlayerSkinInfo playerSkinInfo;

    private SkinEntryCallback(SkinHandlerBase handler, PlayerSkinInfo playerSkinInfo) {
        this.handler = handler;
        this.playerSkinInfo = playerSkinInfo;
    }

    public static rx.functions.Action1 create(SkinHandlerBase handler, PlayerSkinInfo playerSkinInfo) {
        return new SkinEntryCallback(handler, playerSkinInfo);
    }

    @Override
    public void call(Object o) {
        Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
        try {
            SkinInfo skinInfo = null;
            if (!TextUtils.isEmpty(playerSkinInfo.type) && !playerSkinInfo.type.equals("send_skin_data_type")) {
                skinInfo = new SkinInfo(entry.getKey(), entry.getValue());
            } else {
                // ISO-8859-1 maps each char from 0 to 255 onto one byte, which reverses the
                // bytes-to-string step done before sending.
                byte[] data = entry.getValue().getBytes("ISO8859-1");
                skinInfo = new SkinInfo(data, entry.getKey());
            }

            // The batch type is copied onto each SkinInfo so that applySkin can later decide
            // whether to run the processor.
            skinInfo.setSkinType(playerSkinInfo.type);
            handler.applySkin(entry.getKey(), skinInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
