/*
 * Plain holder for a voice message's sender nickname and the storage bucket and file name of its
 * audio, read and written through getters and setters; the fields are package-private and start
 * null.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class VoiceMessageInfo {
    String  nickName;
    String bucketName;
    String voiceFileName;

    public String getBucketName() {
        return bucketName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }
}
