/*
 * Mutable holder for a feedback submission: device, version, contact and network details alongside
 * the feedback text. Each field is set and read only through its plain getter and setter, with no
 * checks. Defaults are chosen so an object that is only partly filled still has usable values.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.bean;

public class FeedbackInfo {

    /**
     * Stays 0 until setAppType is called.
     */
    private int appType;
    /**
     * A long, unlike the int boxId fields in the other beans here; it stays 0 until set.
     */
    private long boxId;

    /**
     * -1 marks a type that was never set. Any real type is expected to come from setFeedbackType.
     */
    private int feedbackType = -1;
    /**
     * All string fields start as "" rather than null. Getters therefore return an empty string
     * when nothing was set, unless a setter was explicitly passed null.
     */
    private String nickname="";
    private String content="";            //	反馈内容
    private String gameVersion="";        //	游戏版本
    private String productVersion="";      // 产品版本
    private String androidVersion="";      //	安卓版本
    private String deviceName="";          //	手机名称
    private String email="";
    private String country="";
    private String language="";           //	系统语言
    private String network="";            //	网络情况
    private String IMEI="";            // 	IMEI
    private String IP="";

    public String getAndroidVersion() {
        return androidVersion;
    }

    public int getAppType() {
        return appType;
    }

    public long getBoxId() {
        return boxId;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmail() {
        return email;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getIP() {
        return IP;
    }

    public String getLanguage() {
        return language;
    }

    public String getNetwork() {
        return network;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProductVersion() {
        return productVersion;
    }

    /**
     * Setters store their argument as given, null included, with no trimming or length checks.
     */
    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Overwrites the -1 default. Nothing here restricts which values are accepted.
     */
    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
}
