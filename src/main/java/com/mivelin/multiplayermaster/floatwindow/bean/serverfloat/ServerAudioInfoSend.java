package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing voice message: a token plus a payload, created up front, naming the sender and the
 * storage bucket and file holding the recording.
 */
public class ServerAudioInfoSend extends ServerMsgPackageBase {
    public DataInfo data = new DataInfo();
    public String token;//类似用户的SID的唯一标识

    public class DataInfo {
        public String nickName;//昵称
        public String bucketName;//桶名
        public String voiceFileName;//文件名称
    }
}
